/*
 * Shows one channel's news in a pull-to-refresh list, where the channel id comes from the fragment
 * arguments. Pull-down and onResume set skip to 0 and request the first page, while pull-up moves
 * skip on by limit and requests the next page. Both go through ContributorPresenter with flag
 * HOME_NEWS. The presenter answers through the ContributorView callbacks: success replaces or
 * extends homeNewsList, an error or unusable page rolls skip back, and completion ends the refresh
 * animation. isfresh records which kind of request was made last, and the callbacks read it to
 * choose between replacing and appending.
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
import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.JsonTools;
import com.cymeto.wisdomchina.Tools.Tools;
import com.cymeto.wisdomchina.activitity.InfoDetailActivity;
import com.cymeto.wisdomchina.adapter.QuanBuAdapter;
import com.cymeto.wisdomchina.application.MyApplication;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.constant.Constant;
import com.cymeto.wisdomchina.javaBean.HomeNews;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;

import java.util.List;

/**
 * 资讯左右滑动的一级栏目标签对应的fragment
 */
public class SelectedIndustryFragment extends Fragment implements ContributorView {

    private PullToRefreshListView lv_today_information;
    private ProgressBar pb_todayInfo;
    /**
     * Channel id read in onCreate. It is sent with every request and joined to the class name to
     * form the tag that onResume compares.
     */
    private String id;
    /**
     * Page size. skip only ever changes by this amount or is reset to 0, so it stays a multiple of
     * 20, for example 40 after two pull-ups.
     */
    private final int limit = 20;
    private int skip = 0;
    private ListView actualListView;
    private ContributorPresenter contributorPresenter;
    /**
     * Sent with each request and checked in onLoadContributorSuccess, so only replies tagged
     * HOME_NEWS are parsed.
     */
    private final String HOME_NEWS = "HOME_NEWS";
    private QuanBuAdapter quanBuAdapter;
    private List<HomeNews> homeNewsList;
    private Context mcontext;
    /**
     * True after a pull-down or onResume reload and false after a pull-up. The callbacks read
     * whatever value it holds when the reply arrives.
     */
    private boolean isfresh = true;

    private MyApplication myApplication;
    /**
     * Joined with id in onResume and compared with the value the application keeps for the
     * selected fragment.
     */
    private final String selectedIndustryFragmentTag = SelectedIndustryFragment.class.getSimpleName();

    /**
     * The bundle must hold a string under "id", which onCreate reads with getArguments().
     */
    static SelectedIndustryFragment newInstance(Bundle b) {
        SelectedIndustryFragment selectedOneFragment = new SelectedIndustryFragment();
        selectedOneFragment.setArguments(b);
        return selectedOneFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getArguments().getString("id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hotnewsfragment_layout, container, false);
        mcontext= getActivity();
        myApplication = (MyApplication) getActivity().getApplication();
        // The presenter receives this fragment as its ContributorView, so its results arrive in
        // the onLoadContributor callbacks below. No request is made here; the first load starts in
        // onResume.
        contributorPresenter = new ContributorPresenter(this, mcontext);
        initView(view);
        return view;
    }

    private void initView(View view) {
        lv_today_information = (PullToRefreshListView) view.findViewById(R.id.lv_today_information);
        // Mode BOTH turns on both pull-down and pull-up, and onRefresh tells them apart by
        // getCurrentMode.
        lv_today_information.setMode(PullToRefreshBase.Mode.BOTH);
        pb_todayInfo = (ProgressBar) view.findViewById(R.id.pb_todayInfo);
        actualListView = lv_today_information.getRefreshableView();
        actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        actualListView.setDivider(null);
        Tools.showRefreshView(lv_today_information);
        lv_today_information.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down reloads from offset 0, and the reply replaces the list.
                if (refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    isfresh = true;
                    Tools.showRefreshView(lv_today_information);
                    skip = 0;
                    showData();

                } else {
                    isfresh = false;
                    Tools.showRefreshView(lv_today_information);
                    // skip is advanced before the reply arrives and taken back if that page fails
                    // or is empty, so the next pull-up asks for it again.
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
                intent.putExtra("id", homeNewsList.get(position-1).getFid());
                intent.putExtra("isInfo", true);
                intent.putExtra("cid",Constant.CIDNUMBER);
                startActivity(intent);
            }
        });
    }

    private void showData() {
        // Asks for limit items starting at skip for this channel. The reply comes back to the
        // callbacks tagged with HOME_NEWS.
        contributorPresenter.getHomeNews(Constant.CIDNUMBER,id, skip, limit, HOME_NEWS);

    }

    @Override
    public void onLoadContributorStart(String flag) {
    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            // Only a reply with code "200" and a message list changes the list. An empty pull-up
            // page leaves the current items unchanged, and any parse exception is ignored.
            if (flag.equals(HOME_NEWS)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                // The code is compared as a string. A reply other than "200" after a pull-up moves
                // skip back, for example from 40 to 20.
                if (code.equals("200")) {
                    if (object != null) {
                        String jsonMessage = JsonTools.objectToJsonString(object);
                        List<HomeNews> homeNewsItem = JsonTools.jsonStringToList(jsonMessage, HomeNews.class);
                        if (homeNewsItem != null && (isfresh || homeNewsItem.size() > 0)) {
                            // A fresh load swaps in a new list and a new adapter, as does a page
                            // that comes before any fresh load. An append grows the same list that
                            // the adapter holds, so notifyDataSetChanged is enough.
                            if (isfresh || homeNewsList == null) {
                                homeNewsList = homeNewsItem;
                                quanBuAdapter = new QuanBuAdapter(mcontext, homeNewsList);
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
                    skip = skip - limit;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {
        lv_today_information.onRefreshComplete();
        // Nothing in this class shows pb_todayInfo again, so it stays hidden after the first
        // completed request.
        pb_todayInfo.setVisibility(View.GONE);
    }

    @Override
    public void onLoadContributorError(String error, String flag) {
        // Only a failed pull-up undoes its advance, because a fresh load already requested offset
        // 0. For example, a pull-up raises skip from 20 to 40, the request fails, and skip returns
        // to 20.
        if (!isfresh) {
            skip = skip - limit;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
//        判断当前的Fragment是不是当前页面的
        if(myApplication.getInformationFragmentSelected()!=null){
            // The first page is reloaded only when this fragment's tag (class name plus id)
            // matches the one the application marks as selected. Other instances of this fragment
            // make no request on resume.
            if(myApplication.getInformationFragmentSelected().equals(selectedIndustryFragmentTag+id)){
                isfresh=true;
                skip=0;
                showData();
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
