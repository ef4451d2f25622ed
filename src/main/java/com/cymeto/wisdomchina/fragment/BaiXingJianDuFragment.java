/*
 * Shows the user's feedback entries as a paged, pull-to-refresh list of FeedBackListBean rows and
 * opens BaiXingDetailActivity for a tapped entry. The first page is requested as soon as the view
 * is built. A pull-down restarts at offset 0 and replaces the list. A pull-up advances skip by
 * limit and appends the next page. The ContributorView callbacks apply each reply, using the
 * shared isfresh flag to decide between replacing and appending, and undo the offset of a failed
 * or empty pull-up.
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
import com.cymeto.wisdomchina.activitity.minemodule.BaiXingDetailActivity;
import com.cymeto.wisdomchina.adapter.PeopleControlAdapter;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.constant.Constant;
import com.cymeto.wisdomchina.javaBean.FeedBackListBean;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;

import java.util.List;

public class BaiXingJianDuFragment extends Fragment implements ContributorView {
    private PullToRefreshListView lv_today_information;
    private Context mcontext;

    /**
     * Offset of the next page; with limit 6, successive pull-ups request 6, 12 and 18.
     */
    private int skip = 0;
    private final int limit = 6;
    private ContributorPresenter contributorPresenter;
    private final String HOME_NEWS = "HOME_NEWS";
    private ProgressBar pb_todayInfo;//初加载的时候显示的进度条
    private List<FeedBackListBean> homeNewsList;
    private PeopleControlAdapter quanBuAdapter;
    /**
     * Whether the load in flight is a refresh that replaces the list (true) or a pull-up that
     * appends (false); read by the success and error callbacks.
     */
    private boolean isfresh = true;
    private ListView actualListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hotnewsfragment_layout, container, false);
        mcontext = getActivity();
        contributorPresenter = new ContributorPresenter(this,mcontext);

        initView(view);
        // The first page is requested here, right after the views and presenter exist; onResume
        // does not reload.
        showData();
        return view;
    }

    private void initView(View view) {
        lv_today_information = (PullToRefreshListView) view.findViewById(R.id.lv_today_information);
        // Both pull directions are enabled; onRefresh separates them by the current mode.
        lv_today_information.setMode(PullToRefreshBase.Mode.BOTH);
        pb_todayInfo = (ProgressBar) view.findViewById(R.id.pb_todayInfo);
        actualListView = lv_today_information.getRefreshableView();
        actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Removes the row separators from the inner ListView.
        actualListView.setDivider(null);
        Tools.showRefreshView(lv_today_information);
        lv_today_information.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                if (pullToRefreshBase.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {// 当前进行下拉刷新的动作，如果需要可以根据来区分上下拉
                    isfresh = true;
                    Tools.showRefreshView(lv_today_information);
                    // A pull-down goes back to the first page, and its reply replaces the current
                    // list.
                    skip = 0;
                    showData();
                } else {
                    isfresh = false;
                    Tools.showRefreshView(lv_today_information);
                    // The offset is taken back when the load fails or the page is empty.
                    skip = skip + limit;
                    showData();
                }
            }
        });

        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent_bxjdDetail = new Intent(mcontext, BaiXingDetailActivity.class);
                // The refreshable list has a header row ahead of the data, so position i
                // corresponds to homeNewsList index i - 1.
                intent_bxjdDetail.putExtra("id", homeNewsList.get(i - 1).getId());
                startActivity(intent_bxjdDetail);
            }
        });

    }

    private void showData() {
        // Reads the stored user id from shared preferences, with an empty default, and sends it
        // with the paging values and the HOME_NEWS flag.
        String uid = Tools.getSharedPreferencesStrings("SharePreferenceUserid", "", mcontext);
        contributorPresenter.getPeopleFeedbackList(Constant.CIDNUMBER, uid, skip, limit, HOME_NEWS);
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    /**
     * Parses the reply into RespObj, turns its message back into JSON and reads that as
     * FeedBackListBean rows. A pull-up reply with a code other than "200", or with no message,
     * winds skip back, for example from 12 to 6. Any exception, such as a null code, is caught and
     * dropped, so the list stays as it was.
     */
    @Override
    public void onLoadContributorSuccess(String jsonStr, String flag) {
        try {
            if (flag.equals(HOME_NEWS)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonStr, RespObj.class);
                String code = respObj.getCode();
                Object respObject = respObj.getMessage();

                if (code.equals("200") && respObject != null) {
                    String messagetostr = JsonTools.objectToJsonString(respObject);
                    List<FeedBackListBean> homeNewsItem = JsonTools.jsonStringToList(messagetostr, FeedBackListBean.class);
                    // An empty page leaves the list untouched on pull-up; a refresh replaces it
                    // even when empty, so entries that were removed go.
                    if (homeNewsItem != null && (isfresh || homeNewsItem.size() > 0)) {
                        // Before any fresh load has set the list and adapter, the page becomes
                        // the list.
                        if (isfresh || homeNewsList == null) {
                            homeNewsList = homeNewsItem;
                            quanBuAdapter = new PeopleControlAdapter(mcontext, homeNewsList);
                            // A new adapter is needed here because homeNewsList now refers to a
                            // different list object.
                            actualListView.setAdapter(quanBuAdapter);
                        } else {
                            homeNewsList.addAll(homeNewsItem);
                            // The adapter already holds this list object, so appending and
                            // notifying shows the new rows.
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

    /**
     * Ends the pull animation and hides the progress bar shown during the first load.
     */
    @Override
    public void onLoadContributorComplete(String flag) {
        lv_today_information.onRefreshComplete();
        pb_todayInfo.setVisibility(View.GONE);
    }

    /**
     * Only a pull-up raised skip, so only a pull-up is wound back: a failure at skip 6 returns it
     * to 0, and the next pull-up asks for 6 again.
     */
    @Override
    public void onLoadContributorError(String error, String flag) {
        if (!isfresh) {
            skip = skip - limit;
        }
    }

    /**
     * Only reports the page start to the analytics agent; onPause reports the end.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(BaiXingJianDuFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(BaiXingJianDuFragment.class.getSimpleName());
    }
}
