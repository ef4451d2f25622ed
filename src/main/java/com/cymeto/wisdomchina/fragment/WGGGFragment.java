/*
 * Fetches one fixed list of up to six CommonNewsListBean items once the view is created and shows
 * them in a plain ListView through WGJG_Adapter. The request goes through
 * ContributorPresenter.getCommonNewsList with skip 0, limit 6 and flag HOME_NEWS. The reply comes
 * back in onLoadContributorSuccess, which sets a new adapter only when the code is "200" and the
 * list is non-empty. There is no paging or refresh, and the start, complete and error callbacks do
 * nothing.
 */
package com.cymeto.wisdomchina.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.JsonTools;
import com.cymeto.wisdomchina.adapter.WGJG_Adapter;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.constant.Constant;
import com.cymeto.wisdomchina.javaBean.CommonNewsListBean;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;

import java.util.List;

public class WGGGFragment extends Fragment implements ContributorView {

    /**
     * Filled only by onLoadContributorSuccess, which gives it a new adapter for each usable reply.
     */
    private ListView fragment_wgjg_listView;
    private ContributorPresenter contributorPresenter;
    private final String HOME_NEWS="HOME_NEWS";
    private Context mcontext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wggg, container, false);
        mcontext= getActivity();
        contributorPresenter= new ContributorPresenter(this,mcontext);
        initView(view);
        showData();
        return view;
    }

    private void initView(View view) {
        fragment_wgjg_listView = (ListView) view.findViewById(R.id.fragment_wgjg_listView);

    }

    private void showData() {
        // Fixed offset 0 and page size 6 make this a single first page that is never extended.
        contributorPresenter.getCommonNewsList("4841273695", Constant.CIDNUMBER, "网格机构", 0, 6, HOME_NEWS);
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            // Only replies tagged HOME_NEWS are parsed. Any exception while parsing is caught and
            // ignored.
            if (flag.equals(HOME_NEWS)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                if (code.equals("200")) {
                    if (object != null) {
                        String jsonMessage = JsonTools.objectToJsonString(object);
                        List<CommonNewsListBean> homeNewsItem = JsonTools.jsonStringToList(jsonMessage, CommonNewsListBean.class);
                        // An empty or failed reply leaves the list's adapter as it was, which on
                        // the first load means the list has no adapter at all.
                        if (homeNewsItem != null && homeNewsItem.size() > 0) {
                            fragment_wgjg_listView.setAdapter(new WGJG_Adapter(mcontext,homeNewsItem));
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {

    }

    @Override
    public void onLoadContributorError(String error, String flag) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause mark this screen for MobclickAgent under the
        // class's simple name.
        MobclickAgent.onPageStart(WGGGFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(WGGGFragment.class.getSimpleName());
    }
}
