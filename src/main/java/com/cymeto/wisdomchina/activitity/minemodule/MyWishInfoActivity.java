/*
 * Lists the current user's wish-claim applications page by page and opens the detail of a tapped
 * row. onCreate binds the views, sets the title from the "name" intent extra and requests the
 * first page through ContributorPresenter. Pulling down resets skip to 0, and pulling up advances
 * skip by limit. The shared isfresh flag tells onLoadContributorSuccess whether to replace
 * wishInfoList with a new adapter or append to it. onLoadContributorComplete ends the refresh
 * animation, and onLoadContributorError rolls skip back after a failed load-more.
 */
package com.cymeto.wisdomchina.activitity.minemodule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.JsonTools;
import com.cymeto.wisdomchina.Tools.Tools;
import com.cymeto.wisdomchina.activitity.BaseActivity;
import com.cymeto.wisdomchina.activitity.fourmodule.WishInfoDetailActivity;
import com.cymeto.wisdomchina.adapter.WodeShenqing_xinyuanrenling_Adapter;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.javaBean.MyWishInfoBean;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;

import java.util.List;

/**
 * 我的申请--心愿认领
 */

public class MyWishInfoActivity extends BaseActivity implements View.OnClickListener, ContributorView {


    private TextView fragment_lyhd_title;
    private ImageView fragment_lyhd_back;
    private PullToRefreshListView fragment_lyhd_listView;
    private Context context;

    // 心愿列表
    private List<MyWishInfoBean> wishInfoList;
    private WodeShenqing_xinyuanrenling_Adapter wishInfoAdapter;

    /**
     * Offset of the first row to request; it stays a multiple of limit, e.g. 0, 20, 40 after two
     * successful pull-ups.
     */
    private int skip = 0;
    /**
     * Page size sent with every request.
     */
    private final int limit = 20;
    private ContributorPresenter contributorPresenter;
    // 判断是否是刷新
    private boolean isfresh = true;

    /**
     * Tag for list requests; success callbacks with any other tag are ignored.
     */
    private final String COMMUNITYCLAIMLISTFLAG = "COMMUNITYCLAIMLISTFLAG";
    private ListView actualListView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floorevent_layout);
        context = this;
        initView();
        contributorPresenter = new ContributorPresenter(this, context);

        fragment_lyhd_title.setText(getIntent().getStringExtra("name"));
        showData();
    }


    private void initView() {
        fragment_lyhd_title = (TextView) findViewById(R.id.fragment_lyhd_title);
        fragment_lyhd_back = (ImageView) findViewById(R.id.fragment_lyhd_back);
        fragment_lyhd_listView = (PullToRefreshListView) findViewById(R.id.fragment_lyhd_listView);
        fragment_lyhd_back.setOnClickListener(this);
        // BOTH enables pull-down refresh and pull-up load-more, which the listener below tells
        // apart by getCurrentMode.
        fragment_lyhd_listView.setMode(PullToRefreshBase.Mode.BOTH);
        // Inner ListView that receives the adapter and the item clicks.
        actualListView = fragment_lyhd_listView.getRefreshableView();
        actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        Tools.showRefreshView(fragment_lyhd_listView);
        fragment_lyhd_listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                // 判断是下拉 还是上拉
                if (refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    // 如果是下拉刷新就可以刷新
                    isfresh = true;
                    Tools.showRefreshView(fragment_lyhd_listView);
                    // Restarts from the first page; with isfresh set, the success handler replaces
                    // the rows rather than appending.
                    skip = 0;
                    showData();
                } else {
                    isfresh = false;
                    // 如果是上拉就加载更多
                    Tools.showRefreshView(fragment_lyhd_listView);
                    // skip advances before the request is sent and is taken back when the
                    // load-more fails or returns nothing, so the next pull-up asks for the same
                    // page again.
                    skip = skip + limit;
                    showData();
                }
            }
        });
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is shifted by one because the pull-to-refresh list puts its
                // header at position 0 of the inner ListView, so the first data row arrives as
                // position 1.
                if (wishInfoList != null) {
                    if (wishInfoList.size() > 0) {
                        Intent intent = new Intent(context, WishInfoDetailActivity.class);
                        intent.putExtra("id", wishInfoList.get(position - 1).getId());
                        // delete=true is passed to the detail screen along with the record id.
                        intent.putExtra("delete", true);
                        startActivity(intent);
                    }
                }
            }
        });
    }


    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            if (flag.equals(COMMUNITYCLAIMLISTFLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                // A non-200 code or null message leaves the list as it is; on a load-more it also
                // undoes the skip advance.
                if (code.equals("200") && object != null) {
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    List<MyWishInfoBean> wishInfoBeanList = JsonTools.jsonStringToList(jsonMessage,  MyWishInfoBean.class);
                    // A refresh replaces the rows even when the server returns no items; an empty
                    // or null load-more page changes nothing.
                    if (wishInfoBeanList != null && (isfresh || wishInfoBeanList.size()>0)) {
                        if (isfresh) {
                            // The fetched list becomes the adapter's backing list, so later
                            // load-mores grow it in place.
                            wishInfoList = wishInfoBeanList;
                            wishInfoAdapter = new WodeShenqing_xinyuanrenling_Adapter(context, wishInfoList);
                            actualListView.setAdapter(wishInfoAdapter);
                        } else {
                            // Appends to the same list the adapter holds and then notifies it;
                            // this relies on an earlier refresh having created both.
                            wishInfoList.addAll(wishInfoBeanList);
                            wishInfoAdapter.notifyDataSetChanged();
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
        // Stops the pull indicator that the refresh listener started.
        fragment_lyhd_listView.onRefreshComplete();
    }

    @Override
    public void onLoadContributorError(String error, String flag) {
        // Only a failed load-more is rolled back; a failed refresh keeps skip at 0 and leaves the
        // old rows unchanged.
        if (!isfresh) {
            skip = skip - limit;
        }
    }

    private void showData() {
        // The stored user id is read on every call, so each page is fetched for the user currently
        // saved in preferences.
        String uid = Tools.getSharedPreferencesStrings("SharePreferenceUserid", "", context);
        contributorPresenter.getMyModuleApplyList(uid, skip, limit, COMMUNITYCLAIMLISTFLAG);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.fragment_lyhd_back:
                finish();
                break;

        }

    }
}
