/*
 * Shows a paged list of entries loaded through ContributorPresenter.getLouYuFaBu for the user id
 * kept in shared preferences. Pull-down sets isfresh, resets skip to 0 and replaces both the list
 * and the adapter. Pull-up clears isfresh, advances skip and appends to the same list.
 * onLoadContributorSuccess chooses between replacing and appending from isfresh. An empty page, a
 * non-200 code or an error callback during a pull-up steps skip back, so the next pull-up asks for
 * the same page again. Tapping a row opens FloorInfoDetailActivity with that entry's id.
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
import com.cymeto.wisdomchina.activitity.fourmodule.FloorInfoDetailActivity;
import com.cymeto.wisdomchina.adapter.WDFB_LYFB_Adapter;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.javaBean.LouYuFaBuListBean;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;

import java.util.List;

public class LouYuFaBuFragment extends Fragment implements ContributorView {

    private PullToRefreshListView lv_today_information;
    // 查看更多
    private ListView actualListView;
    private WDFB_LYFB_Adapter quanBuAdapter;
    // 异步加载
    private ProgressBar pb_todayInfo;

    // 翻页
    private int skip = 0;
    /**
     * Page size sent to the server, and the pull-up step.
     */
    private final int limit = 6;
    /**
     * Feeds the adapter: a refresh swaps in the new list with a new adapter, while a pull-up
     * appends in place. It stays null until the first successful reply.
     */
    private List<LouYuFaBuListBean> homeNewsList;

    private ContributorPresenter contributorPresenter;
    private final String HOME_NEWS = "HOME_NEWS";

    private Context mcontext;
    /**
     * True for the first load and for pull-down, false for pull-up. It decides between replacing
     * and appending, and whether skip is rolled back on failure.
     */
    private boolean isfresh = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hotnewsfragment_layout, container, false);
        mcontext = getActivity();
        contributorPresenter = new ContributorPresenter(this, mcontext);
        initView(view);
        // The first page is requested as soon as the view exists, with skip 0 and isfresh true.
        showData();
        return view;
    }

    private void initView(View view) {
        lv_today_information = (PullToRefreshListView) view.findViewById(R.id.lv_today_information);
        // BOTH enables pull-down and pull-up; onRefresh tells them apart by the current mode.
        lv_today_information.setMode(PullToRefreshBase.Mode.BOTH);
        pb_todayInfo = (ProgressBar) view.findViewById(R.id.pb_todayInfo);

        actualListView = lv_today_information.getRefreshableView();
        actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        Tools.showRefreshView(lv_today_information);

        lv_today_information.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新
                if (refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    isfresh = true;
                    Tools.showRefreshView(lv_today_information);
                    skip = 0;
                    showData();
                } else {// 上拉刷新
                    isfresh = false;
                    Tools.showRefreshView(lv_today_information);
                    // Advances by one page, e.g. skip 0 → 6 → 12. A failed or empty reply leaves
                    // the list unchanged and takes skip back.
                    skip += limit;
                    showData();
                }
            }
        });
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(mcontext, FloorInfoDetailActivity.class);
                // position is shifted by one here, so a tap reported at position 1 opens entry 0
                // of homeNewsList.
                intent.putExtra("bid", homeNewsList.get(position - 1).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * @description:从网络加载数据
     */
    private void showData() {
        // The user id is read again on each request, so every page uses whatever id shared
        // preferences hold at that moment.
        String uid = Tools.getSharedPreferencesStrings("SharePreferenceUserid", "", mcontext);
        contributorPresenter.getLouYuFaBu(uid, skip, limit, HOME_NEWS);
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
                if (code.equals("200") && object != null) {
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    List<LouYuFaBuListBean> homeNewsItem = JsonTools.jsonStringToList(jsonMessage, LouYuFaBuListBean.class);
                    // A pull-up appends to homeNewsList, so the list must already have been set by
                    // a successful refresh. A refresh with zero items still passes this check and
                    // shows an empty list.
                    if (homeNewsItem != null && (isfresh || homeNewsItem.size() > 0)) {
                        if (isfresh) {
                            homeNewsList = homeNewsItem;
                            quanBuAdapter = new WDFB_LYFB_Adapter(mcontext,  homeNewsList);
                            actualListView.setAdapter(quanBuAdapter);
                        } else {
                            homeNewsList.addAll(homeNewsItem);
                            quanBuAdapter.notifyDataSetChanged();
                        }
                    } else if (!isfresh) {
                        skip -= limit;
                    }
                } else if (!isfresh) {
                    // A non-200 code or a null message on pull-up is handled like an empty page.
                    // For example, skip 0 becomes 6 on pull-up, and a reply with code "500" takes
                    // it back to 0.
                    skip -= limit;
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {
        // Stops the pull animation and hides the progress bar after the request finishes.
        lv_today_information.onRefreshComplete();
        pb_todayInfo.setVisibility(View.GONE);
    }

    @Override
    public void onLoadContributorError(String error, String flag) {
        // Only a pull-up moved skip forward, so only a pull-up is undone; a failed refresh leaves
        // skip at 0.
        if (!isfresh) {
            skip -= limit;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and page end calls mark the span this list is in front for MobclickAgent.
        MobclickAgent.onPageStart(LouYuFaBuFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(LouYuFaBuFragment.class.getSimpleName());
    }

}
