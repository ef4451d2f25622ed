/*
 * Shows a paged pull-to-refresh list of CommonNewsListBean items, requested through
 * ContributorPresenter.getCommonNewsList with fixed arguments that change only in skip and limit.
 * The first page loads as soon as the view is built. Pull-down reloads from skip 0 and pull-up
 * moves skip on by six. Replies come back through the ContributorView callbacks with flag
 * HOME_NEWS: a fresh page replaces the list and adapter, a later page is appended, and a failed or
 * empty pull-up rolls skip back. Tapping a row opens InfoDetailActivity with that row's fid,
 * isInfo set to true, and the CIDNUMBER constant.
 */
package com.cymeto.wisdomchina.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.JsonTools;
import com.cymeto.wisdomchina.Tools.Tools;
import com.cymeto.wisdomchina.activitity.InfoDetailActivity;
import com.cymeto.wisdomchina.adapter.ShowAdapter;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.constant.Constant;
import com.cymeto.wisdomchina.javaBean.CommonNewsListBean;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;

import java.util.List;

public class ShowFragment extends Fragment implements ContributorView {
    private ListView actualListView;

    private ProgressBar pb_todayInfo;
    private ContributorPresenter contributorPresenter;
    private List<CommonNewsListBean> homeNewsList;
    private PullToRefreshListView lv_today_information;
    private Context mcontext;
    private final String HOME_NEWS = "HOME_NEWS";
    /**
     * True for the first load and for pull-downs, false for pull-ups. The success and error
     * callbacks read it when the reply arrives.
     */
    private boolean isfresh = true;
    /**
     * Six items per page, so skip runs 0, 6, 12 and so on, and each failure after a pull-up takes
     * one step back.
     */
    private final int limit = 6;
    private int skip = 0;
    private ShowAdapter quanBuAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hotnewsfragment_layout, container, false);
        mcontext = getActivity();
        contributorPresenter = new ContributorPresenter(this, mcontext);
        initView(view);
        // Requests the first page as soon as the view exists, with skip 0 and isfresh true.
        showData();
        return view;
    }

    private void initView(View view) {
        lv_today_information = (PullToRefreshListView) view.findViewById(R.id.lv_today_information);
        // Mode BOTH turns on pulling from both ends. onRefresh tells them apart by getCurrentMode.
        lv_today_information.setMode(PullToRefreshBase.Mode.BOTH);
        pb_todayInfo = (ProgressBar) view.findViewById(R.id.pb_todayInfo);
        actualListView = lv_today_information.getRefreshableView();
        actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        actualListView.setDivider(null);
        Tools.showRefreshView(lv_today_information);
        lv_today_information.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    isfresh = true;
                    Tools.showRefreshView(lv_today_information);
                    skip = 0;
                    showData();

                } else {
                    isfresh = false;
                    Tools.showRefreshView(lv_today_information);
                    // skip moves forward before the reply and back when the page fails or is
                    // empty, so the next pull asks for it again.
                    skip = skip + limit;
                    showData();
                }
            }
        });
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mcontext, InfoDetailActivity.class);
                // The list view's positions include the pull-to-refresh header row, so position -
                // 1 is the index into homeNewsList.
                intent.putExtra("id", homeNewsList.get(position - 1).getFid());
                intent.putExtra("isInfo", true);
                intent.putExtra("cid", Constant.CIDNUMBER);
                startActivity(intent);
            }
        });
    }

    private void showData() {
        // Every argument except skip and limit is fixed, so all pages come from the same list and
        // only the offset differs between requests.
        contributorPresenter.getCommonNewsList("1167598243", Constant.CIDNUMBER, "演出", skip, limit, HOME_NEWS);
    }

    @Override
    public void onLoadContributorStart(String flag) {
    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            if (flag.equals(HOME_NEWS)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                if (code.equals("200")) {
                    if (object != null) {
                        String jsonMessage = JsonTools.objectToJsonString(object);
                        List<CommonNewsListBean> homeNewsItem = JsonTools.jsonStringToList(jsonMessage, CommonNewsListBean.class);
                        // A pull-up reply counts only if it has at least one item. A fresh reply
                        // counts even when empty, and then the rows are cleared.
                        if (homeNewsItem != null && (isfresh || homeNewsItem.size() > 0)) {
                            // Fresh load (or a first page with no list yet): new list and adapter.
                            // Append: the shared list grows, and the adapter is told the data
                            // changed.
                            if (isfresh || homeNewsList == null) {
                                homeNewsList = homeNewsItem;
                                quanBuAdapter = new ShowAdapter(mcontext, homeNewsList);
                                actualListView.setAdapter(quanBuAdapter);
                            } else {
                                homeNewsList.addAll(homeNewsItem);
                                quanBuAdapter.notifyDataSetChanged();
                            }
                        } else if (!isfresh) {
                            skip = skip - limit;
                        }
                    } else if (!isfresh) {
                        skip = skip - limit;
                    }
                } else if (!isfresh) {
                    // A reply other than "200" after a pull-up undoes that pull-up's advance, for
                    // example from 12 back to 6.
                    skip = skip - limit;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {
        lv_today_information.onRefreshComplete();
        // Nothing in this class shows the progress bar again, so it stays hidden once the first
        // request finishes.
        pb_todayInfo.setVisibility(View.GONE);
    }

    @Override
    public void onLoadContributorError(String error, String flag) {
        // Only a pull-up moved skip forward, so only a pull-up is undone. A fresh load already
        // asked for offset 0.
        if (!isfresh) {
            skip = skip - limit;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause mark this screen for MobclickAgent under the
        // class's simple name.
        MobclickAgent.onPageStart(ShowFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(ShowFragment.class.getSimpleName());
    }
}
