/*
 * Shows the signed-in user's party event sign-ups in a pull-to-refresh list, loaded a page at a
 * time through ContributorPresenter and returned through the ContributorView callbacks. A pull
 * from the top sets isfresh and resets skip to 0. A pull from the bottom clears isfresh and
 * advances skip. The success and error callbacks read isfresh when the reply arrives to decide
 * whether to replace the list, append to it or roll skip back. The first page is requested as soon
 * as the view is built, and tapping a row opens that event's detail screen.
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
import com.cymeto.wisdomchina.activitity.fourmodule.PartyEventDetailActivity;
import com.cymeto.wisdomchina.adapter.WodeBaoming_dangyuan_Adapter;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.javaBean.PartyHuoDongListBean;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;

import java.util.List;

public class DangYuanHuoDongFragment extends Fragment implements ContributorView {
    private ListView actualListView;
    private Context mcontext;
    private WodeBaoming_dangyuan_Adapter quanBuAdapter;
    private ContributorPresenter contributorPresenter;
    private List<PartyHuoDongListBean> homeNewsList;
    private PullToRefreshListView lv_today_information;
    /**
     * Offset of the next page request. It is 0 after a refresh, raised by limit before each
     * load-more, and lowered by limit when that load-more fails or returns nothing, so it tracks
     * the last page actually shown.
     */
    private int skip = 0;
    private final int limit = 6;
    /**
     * Request flag given to the presenter and echoed back in each callback;
     * onLoadContributorSuccess ignores any reply whose flag differs.
     */
    private final String HOME_NEWS = "HOME_NEWS";
    private ProgressBar pb_todayInfo;
    /**
     * True while the latest request was a refresh. The callbacks read it when the reply arrives,
     * so a reply is handled according to the value at that moment.
     */
    private boolean isfresh = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hotnewsfragment_layout,
                container, false);
        mcontext = getActivity();
        // The presenter reports back to this fragment through the ContributorView methods below.
        contributorPresenter = new ContributorPresenter(this, mcontext);
        initView(view);
        // The first page loads right away with the field defaults, skip 0 and isfresh true.
        showData();
        return view;
    }

    private void initView(View view) {
        lv_today_information = (PullToRefreshListView) view
                .findViewById(R.id.lv_today_information);
        // BOTH enables pull-from-start for refresh and pull-from-end for the next page; onRefresh
        // tells the two apart by getCurrentMode.
        lv_today_information.setMode(PullToRefreshBase.Mode.BOTH);
        pb_todayInfo = (ProgressBar) view.findViewById(R.id.pb_todayInfo);
        actualListView = lv_today_information.getRefreshableView();
        actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Called before every load here; onLoadContributorComplete later calls onRefreshComplete
        // on the same view.
        Tools.showRefreshView(lv_today_information);
        lv_today_information
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        if (refreshView
                                .getCurrentMode()
                                .equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                            // Set before showData so the reply is read as a refresh and replaces
                            // the list.
                            isfresh = true;
                            Tools.showRefreshView(lv_today_information);
                            skip = 0;
                            showData();
                        } else {
                            isfresh = false;
                            Tools.showRefreshView(lv_today_information);
                            // Paging by offset: with limit 6, the second pull-up requests skip 12
                            // onward. skip is advanced before the request and rolled back when
                            // the page comes back empty or fails.
                            skip = skip + limit;
                            showData();
                        }
                    }
                });
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(mcontext,
                        PartyEventDetailActivity.class);
                // The tapped position is shifted down by one, so position 1 reads homeNewsList
                // index 0. The delete extra is always passed as true.
                intent.putExtra("id", homeNewsList.get(position - 1).getId());
                intent.putExtra("delete", true);
                startActivity(intent);
            }
        });

    }

    private void showData() {
        // The user id is read from shared preferences under SharePreferenceUserid, with an
        // empty-string default when it is absent.
        String uid = Tools.getSharedPreferencesStrings(
                "SharePreferenceUserid", "", mcontext);
        contributorPresenter.getPartySignUp(uid, skip, limit, HOME_NEWS);
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            if (flag.equals(HOME_NEWS)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString,
                        RespObj.class);
                // A reply counts only when code is "200" and message is non-null; otherwise a
                // load-more undoes its skip advance.
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                if (code.equals("200") && object != null) {
                    // The message object is serialized back to JSON and then parsed as a list of
                    // PartyHuoDongListBean.
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    List<PartyHuoDongListBean> homeNewsItem = JsonTools
                            .jsonStringToList(jsonMessage,
                                    PartyHuoDongListBean.class);
                    // An empty page leaves the current list and adapter untouched on pull-up, so a
                    // pull-up past the last item shows no change; a refresh replaces them even
                    // when empty.
                    if (homeNewsItem != null && (isfresh || homeNewsItem.size() > 0)) {
                        // If no refresh has built homeNewsList and the adapter yet, the page
                        // becomes the list.
                        if (isfresh || homeNewsList == null) {
                            // The parsed page list itself becomes homeNewsList and backs the new
                            // adapter, so later addAll calls change what the adapter shows.
                            homeNewsList = homeNewsItem;
                            quanBuAdapter = new WodeBaoming_dangyuan_Adapter(mcontext, homeNewsList);
                            actualListView.setAdapter(quanBuAdapter);
                        } else {
                            homeNewsList.addAll(homeNewsItem);
                            // Appends in place and tells the existing adapter to redraw, which
                            // keeps the scroll position.
                            quanBuAdapter.notifyDataSetChanged();
                        }
                    } else if (!isfresh) {
                        // Empty page on load-more: for example, skip 12 goes back to 6, so the
                        // next pull-up asks for 12 again.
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
        // Ends the pull animation and hides the first-load spinner once a request finishes.
        lv_today_information.onRefreshComplete();
        pb_todayInfo.setVisibility(View.GONE);

    }

    @Override
    public void onLoadContributorError(String error, String flag) {
        // Only a load-more rolls back; a failed refresh leaves skip at 0 and keeps the old list.
        if (!isfresh) {
            skip = skip - limit;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(DangYuanHuoDongFragment.class.getSimpleName()); // 统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same class-name page key.
        MobclickAgent.onPageEnd(DangYuanHuoDongFragment.class.getSimpleName());
    }
}
