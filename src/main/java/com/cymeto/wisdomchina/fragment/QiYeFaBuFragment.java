/*
 * Shows the user's company postings in a paged pull-to-refresh list that opens
 * CompanyInfoDetailActivity by item id. The first page is requested in onCreateView, together with
 * the current user id read from shared preferences. A pull from the top sets skip to 0 and
 * replaces the list and adapter. A pull from the bottom advances skip by limit and appends. The
 * success and error callbacks move skip back when a load-more page is empty or fails, and the
 * isfresh flag set by the listener decides which branch a reply takes.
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
import com.cymeto.wisdomchina.activitity.fourmodule.CompanyInfoDetailActivity;
import com.cymeto.wisdomchina.adapter.WDFB_QYFB_Adapter;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.javaBean.QiYeFaBuListBean;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;

import java.util.List;

/**企业发布
 */
public class QiYeFaBuFragment extends Fragment implements ContributorView {
    private Context mcontext;
    private PullToRefreshListView lv_today_information;
    /**
     * Offset sent with each request; it always moves in steps of limit (6), so it stays a multiple
     * of 6.
     */
    private int skip = 0;
    private final int limit = 6;
    private ProgressBar pb_todayInfo;
    /**
     * Set only by a refresh reply; a load-more reply adds to this same list and then notifies the
     * adapter.
     */
    private List<QiYeFaBuListBean> homeNewsList;
    private WDFB_QYFB_Adapter quanBuAdapter;
    private ListView actualListView;
    private final String HOME_NEWS = "HOME_NEWS";

    private ContributorPresenter contributorPresenter;

    // 判断是否是刷新
    private boolean isfresh = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hotnewsfragment_layout,
                container, false);
        mcontext = getActivity();
        contributorPresenter = new ContributorPresenter(this, mcontext);
        initView(view);
        // The first request is made with isfresh true and skip 0, so its reply goes down the
        // replace branch.
        showData();
        return view;
    }

    private void initView(View view) {
        lv_today_information = (PullToRefreshListView) view
                .findViewById(R.id.lv_today_information);
        // BOTH enables pulls from the top and the bottom; the listener separates them by the
        // current mode.
        lv_today_information.setMode(PullToRefreshBase.Mode.BOTH);
        pb_todayInfo = (ProgressBar) view.findViewById(R.id.pb_todayInfo);
        actualListView = lv_today_information.getRefreshableView();
        actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        Tools.showRefreshView(lv_today_information);

        lv_today_information
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        if (refreshView.getCurrentMode().equals(
                                PullToRefreshBase.Mode.PULL_FROM_START)) {
                            // 下拉刷新下拉刷新
                            isfresh = true;
                            Tools.showRefreshView(lv_today_information);
                            skip = 0;
                            showData();
                        } else {
                            // 上拉加载更多
                            isfresh = false;
                            Tools.showRefreshView(lv_today_information);
                            // The offset grows by limit before the response arrives, for example
                            // 0, 6, 12, shrinks again if that page fails or is empty, and goes
                            // back to 0 on a pull from the top.
                            skip = skip + limit;
                            showData();
                        }
                    }
                });

        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, int position,
                                    long id) {
                Intent intent = new Intent(mcontext, CompanyInfoDetailActivity.class);
                // Position 0 of the refreshable ListView is its header row, so the item for
                // position p is list index p - 1.
                intent.putExtra("id", homeNewsList.get(position - 1).getId());
                startActivity(intent);
            }
        });

    }

    private void showData() {
        // The user id is read again on every request, so a changed login is used on the next pull;
        // if no id is stored, the preference default "" is sent.
        String uid = Tools.getSharedPreferencesStrings("SharePreferenceUserid", "", mcontext);
        contributorPresenter.getQiYeFaBu(uid,skip,limit,HOME_NEWS);
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            if (flag.equals(HOME_NEWS)) {
                RespObj respObj = JsonTools.jsonStringToObject(
                        jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                // A code other than "200" or a null message counts as a failed page: a load-more
                // moves skip back, and a refresh leaves the old list showing.
                if (code.equals("200") && object != null) {
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    List<QiYeFaBuListBean> homeNewsItem = JsonTools
                            .jsonStringToList(jsonMessage,
                                    QiYeFaBuListBean.class);
                    // An empty pull-up page leaves the list unchanged and takes skip back; an
                    // empty refresh empties the list.
                    if (homeNewsItem != null && (isfresh || homeNewsItem.size() > 0)) {
                        // 获取数据成功
                        if (isfresh) {
                           // A refresh builds a new adapter around the new list instead of
                           // notifying the old adapter, so the old list is dropped entirely.
                           homeNewsList = homeNewsItem;
                           quanBuAdapter = new WDFB_QYFB_Adapter(mcontext,homeNewsList);
                            actualListView.setAdapter(quanBuAdapter);
                        } else {
                            // Appending changes the list the adapter already holds, so
                            // notifyDataSetChanged alone redraws the new rows below the old ones.
                            homeNewsList.addAll(homeNewsItem);
                           quanBuAdapter.notifyDataSetChanged();
                        }
                    } else if (!isfresh) {
                        // Empty load-more page: skip goes back one step, for example from 18 to
                        // 12, so later pulls do not skip past the end.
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
        // When a request finishes, this stops the pull indicator and hides the progress bar shown
        // before the first reply.
        lv_today_information.onRefreshComplete();
        pb_todayInfo.setVisibility(View.GONE);
    }

    @Override
    public void onLoadContributorError(String error, String flag) {
        // A failed load-more moves skip back by limit; a refresh error changes nothing, because
        // skip is already 0.
        if (!isfresh) {
            skip = skip - limit;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts analytics page timing, which onPause ends.
        MobclickAgent.onPageStart(QiYeFaBuFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(QiYeFaBuFragment.class.getSimpleName());
    }
}
