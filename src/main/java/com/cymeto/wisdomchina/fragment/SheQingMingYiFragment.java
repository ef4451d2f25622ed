/*
 * Shows a paged pull-to-refresh list of PeopleOpinionListBean items fetched for the user id stored
 * in shared preferences. The first page is requested as soon as the view is built. Pull-down
 * reloads from skip 0 and pull-up moves skip on by six, both through
 * ContributorPresenter.getPeopleOpinionList with flag HOME_NEWS. Replies come back through the
 * ContributorView callbacks: a fresh page replaces the list and adapter, a later page is appended,
 * and a failed or empty pull-up rolls skip back. Tapping a row opens SheQingDetailActivity with
 * that row's id.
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
import com.cymeto.wisdomchina.activitity.minemodule.SheQingDetailActivity;
import com.cymeto.wisdomchina.adapter.FanKuiAdapter;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.constant.Constant;
import com.cymeto.wisdomchina.javaBean.PeopleOpinionListBean;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;

import java.util.List;

public class SheQingMingYiFragment extends Fragment implements ContributorView {

    private ListView actualListView;
    private ProgressBar pb_todayInfo;
    private ContributorPresenter contributorPresenter;
    private final String HOME_NEWS = "HOME_NEWS";
    private List<PeopleOpinionListBean> homeNewsList;
    private PullToRefreshListView lv_today_information;
    private Context mcontext;
    /**
     * True for the first load and for pull-downs, false for pull-ups. onLoadContributorSuccess and
     * onLoadContributorError read it to decide between replacing the list and rolling skip back.
     */
    private boolean isfresh = true;
    /**
     * Six items per page. skip moves only in steps of six or is reset to 0, for example 0, then 6,
     * then 12 after two pull-ups.
     */
    private final int limit = 6;
    private int skip = 0;
    /**
     * Recreated on each fresh reply and reused when later pages are appended.
     */
    private FanKuiAdapter quanBuAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hotnewsfragment_layout, container, false);
        mcontext= getActivity();
        contributorPresenter = new ContributorPresenter(this, mcontext);
        initView(view);
        // Requests the first page right away, using the initial values skip 0 and isfresh true.
        showData();
        return view;
    }

    private void initView(View view) {
        lv_today_information = (PullToRefreshListView) view.findViewById(R.id.lv_today_information);
        // Mode BOTH turns on both pull-down and pull-up. onRefresh reads getCurrentMode to decide
        // which one happened.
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
                    // The offset grows before the request finishes and shrinks again when the
                    // page fails or comes back empty, so that page is requested again.
                    skip = skip + limit;
                    showData();
                }
            }
        });
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mcontext, SheQingDetailActivity.class);
                // The list view's positions include the pull-to-refresh header row, so position -
                // 1 is the index into homeNewsList.
                intent.putExtra("id", homeNewsList.get(position-1).getId());
                startActivity(intent);
            }
        });
    }

    private void showData() {
        // The user id saved under "SharePreferenceUserid", or the default given here when none is
        // stored. It is read again on every request.
        String uid = Tools.getSharedPreferencesStrings("SharePreferenceUserid", "", mcontext);
        contributorPresenter.getPeopleOpinionList(Constant.CIDNUMBER, uid,skip, limit, HOME_NEWS);
    }

    @Override
    public void onLoadContributorStart(String flag) {
    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            // Results are used only for flag HOME_NEWS, code "200", and a list that is non-empty
            // or a refresh. Anything else, including exceptions, leaves the current rows alone.
            if (flag.equals(HOME_NEWS)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                if (code.equals("200")) {
                    if (object != null) {
                        String jsonMessage = JsonTools.objectToJsonString(object);
                        List<PeopleOpinionListBean> homeNewsItem = JsonTools.jsonStringToList(jsonMessage, PeopleOpinionListBean.class);
                        if (homeNewsItem != null && (isfresh || homeNewsItem.size() > 0)) {
                            // A fresh reply replaces the list and adapter even when it is empty,
                            // so a pull-down with no results clears the rows. A pull-up reply is
                            // appended to the current rows.
                            if (isfresh) {
                                homeNewsList = homeNewsItem;
                                quanBuAdapter = new FanKuiAdapter(mcontext, homeNewsList);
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
        // Nothing in this class shows the progress bar again, so after the first finished request
        // it stays hidden.
        pb_todayInfo.setVisibility(View.GONE);
    }

    @Override
    public void onLoadContributorError(String error, String flag) {
        if (!isfresh) {
            // A failed fresh load needs no rollback because it requested offset 0. A failed
            // pull-up moves skip back by six so the same page is asked for next time.
            skip = skip - limit;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause mark this screen for MobclickAgent under the
        // class's simple name.
        MobclickAgent.onPageStart(SheQingMingYiFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(SheQingMingYiFragment.class.getSimpleName());
    }
}
