/*
 * Shows a paged list of entries loaded through ContributorPresenter.getBuilDingSignUP for the user
 * id kept in shared preferences. The first load and every pull-down set isfresh, restart at skip 0
 * and install a fresh WodeBaoming_Adapter. Every pull-up clears isfresh, moves skip forward by
 * limit and appends rows to the existing list. The success handler picks its path from isfresh.
 * The error callback and non-200 replies undo the step a pull-up made, so skip keeps pointing at
 * the last page actually shown. Tapping a row opens FloorEventDetailActivity for that entry.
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
import com.cymeto.wisdomchina.activitity.fourmodule.FloorEventDetailActivity;
import com.cymeto.wisdomchina.adapter.WodeBaoming_Adapter;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.javaBean.LouYuHuoDongListBean;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;

import java.util.List;

public class LouYuHuoDongFragment extends Fragment implements ContributorView {

    private PullToRefreshListView lv_today_information;
    // 查看更多
    private ListView actualListView;
    private WodeBaoming_Adapter quanBuAdapter;
    // 异步加载
    private ProgressBar pb_todayInfo;
    // 翻页
    private int skip = 0;
    /**
     * Page size per request, and the pull-up step.
     */
    private final int limit = 6;
    /**
     * Rows shown by the adapter. Each refresh replaces the whole list, while each pull-up grows
     * the same list object that the adapter already holds.
     */
    private List<LouYuHuoDongListBean> homeNewsList;

    private ContributorPresenter contributorPresenter;
    private final String HOME_NEWS = "HOME_NEWS";

    private Context mcontext;
    /**
     * Set before each request and read when the reply arrives. It decides whether rows are
     * replaced or appended, and whether skip must be stepped back.
     */
    private boolean isfresh = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hotnewsfragment_layout, container, false);
        mcontext = getActivity();
        contributorPresenter = new ContributorPresenter(this, mcontext);
        initView(view);
        // Loads the first page right after the views are set up, at skip 0 with isfresh still
        // true.
        showData();
        return view;
    }

    private void initView(View view) {
        lv_today_information = (PullToRefreshListView) view.findViewById(R.id.lv_today_information);
        // BOTH enables pulling from the top and from the bottom; the listener branches on the mode
        // in use.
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
                    // Moves to the next page, e.g. skip 6 requests items 7–12. skip goes back
                    // when the reply fails or turns out to be empty.
                    skip += limit;
                    showData();
                }
            }
        });

        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(mcontext, FloorEventDetailActivity.class);
                // The tap position counts one row before the data, so position 1 maps to entry 0
                // of homeNewsList.
                intent.putExtra("bid", homeNewsList.get(position - 1).getId());
                // The detail screen here is also given "delete" set to true.
                intent.putExtra("delete", true);
                startActivity(intent);
            }
        });
    }

    /**
     * @description:从网络加载数据
     */
    private void showData() {
        // The user id is fetched from shared preferences on every call, and the request carries
        // the current skip and limit.
        String uid = Tools.getSharedPreferencesStrings("SharePreferenceUserid", "", mcontext);
        contributorPresenter.getBuilDingSignUP(uid, skip, limit, HOME_NEWS);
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
                // A reply with any code other than "200", or with a null message, falls to the
                // else branch. There a pull-up gives back its step, for example skip 12 returns to
                // 6.
                if (code.equals("200") && object != null) {
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    List<LouYuHuoDongListBean> homeNewsItem = JsonTools.jsonStringToList(jsonMessage, LouYuHuoDongListBean.class);
                    // An empty page on pull-up changes nothing, so the list keeps its earlier rows;
                    // an empty refresh empties it.
                    if (homeNewsItem != null && (isfresh || homeNewsItem.size() > 0)) {
                        if (isfresh) {
                            // The new list object replaces the old one, and a new adapter is built
                            // around it so the view shows exactly this page.
                            homeNewsList = homeNewsItem;
                            quanBuAdapter = new WodeBaoming_Adapter(mcontext, homeNewsList);
                            actualListView.setAdapter(quanBuAdapter);
                        } else {
                            // Appending to the list the adapter already holds, then notifying it,
                            // keeps the rows already on screen and adds the new ones below.
                            homeNewsList.addAll(homeNewsItem);
                            quanBuAdapter.notifyDataSetChanged();
                        }
                    } else if (!isfresh) {
                        skip = skip - limit;
                    }
                } else if (!isfresh) {
                    skip = skip - limit;
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {
        // Ends the pull gesture's refresh state and hides the progress bar once the request is
        // done.
        lv_today_information.onRefreshComplete();
        pb_todayInfo.setVisibility(View.GONE);
    }

    @Override
    public void onLoadContributorError(String error, String flag) {
        // Only a pull-up advanced skip, so an error during a refresh leaves skip at 0.
        if (!isfresh) {
            skip = skip - limit;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and page end calls mark the span this list is in front for MobclickAgent.
        MobclickAgent.onPageStart(LouYuHuoDongFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(LouYuHuoDongFragment.class.getSimpleName());
    }

}
