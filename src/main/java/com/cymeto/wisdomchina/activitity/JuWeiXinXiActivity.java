/*
 * Shows a pull-to-refresh list of news items for the id and title passed in the launching intent,
 * loading them six at a time through ContributorPresenter. onCreate asks for the first page. A
 * pull-down reloads from offset 0, and a pull-up moves the offset forward by one page before
 * asking again. ContributorPresenter replies through the ContributorView callbacks: a success
 * either replaces or extends the list, an error moves the offset back after a pull-up, and
 * completion hides the refresh indicator. The skip and isfresh fields carry the state of the
 * current pull from the refresh listener into those callbacks, and tapping a row opens
 * InfoDetailActivity for that item.
 */
package com.cymeto.wisdomchina.activitity;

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
import com.cymeto.wisdomchina.adapter.JWXX_Adapter;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.constant.Constant;
import com.cymeto.wisdomchina.javaBean.CommonNewsListBean;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;

import java.util.List;

public class JuWeiXinXiActivity extends BaseActivity implements View.OnClickListener ,ContributorView{

    private Context context;
    private TextView fragment_lyhd_title;
    private com.handmark.pulltorefresh.library.PullToRefreshListView fragment_lyhd_listView;
    private ListView actualListView;
    private JWXX_Adapter floorInoAdapter;
    /**
     * Null until a page has loaded; the click handler and the append branch both depend on whether
     * it has been set.
     */
    private List<CommonNewsListBean> floorActivityList;
    private android.widget.ImageView fragment_lyhd_back;
    private ContributorPresenter contributorPresenter;
    private String id;
    /**
     * Offset of the first requested item, stepping by limit: 0, 6, 12 and so on, and back by 6
     * when a pull-up fails.
     */
    private int skip =0;
    private final int limit = 6;
    /**
     * Set by onRefresh before each request. It tells the success and error callbacks whether the
     * reply belongs to a reload or to a next-page load.
     */
    private boolean isfresh = true;
    /**
     * Passed with the request and returned with the reply, so the success callback ignores replies
     * to other requests.
     */
    private final String BUILDING_ACTIVITY_LIST_FLAG = "BUILDING_ACTIVITY_LIST_FLAG";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floorevent_layout);
        context = this;
        initView();
        // Created after initView and before showData, which uses it straight away to send the
        // first request.
        contributorPresenter = new ContributorPresenter(this,context);
        id = getIntent().getStringExtra("id");
        fragment_lyhd_title.setText(getIntent().getStringExtra("name"));
        showData();
    }

    private void initView() {
        fragment_lyhd_title = (TextView) findViewById(R.id.fragment_lyhd_title);
        fragment_lyhd_back = (ImageView) findViewById(R.id.fragment_lyhd_back);
        fragment_lyhd_listView = (PullToRefreshListView) findViewById(R.id.fragment_lyhd_listView);
        fragment_lyhd_back.setOnClickListener(this);
        // With BOTH the list can be pulled from either end; onRefresh checks the current mode to
        // tell a reload from a next-page load.
        fragment_lyhd_listView.setMode(PullToRefreshBase.Mode.BOTH);
        actualListView = fragment_lyhd_listView.getRefreshableView();
        actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        actualListView.setDivider(null);
        // Makes the first load visible; the indicator is ended in onLoadContributorComplete.
        Tools.showRefreshView(fragment_lyhd_listView);
        fragment_lyhd_listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull from the top means the whole list starts over from offset 0.
                if (refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    isfresh = true;
                    Tools.showRefreshView(fragment_lyhd_listView);
                    skip = 0;
                    showData();
                } else {
                    isfresh = false;
                    Tools.showRefreshView(fragment_lyhd_listView);
                    // skip advances before the response arrives and is taken back when the page
                    // fails or comes back empty, so the same page is asked for again.
                    skip = skip + limit;
                    showData();

                }
            }
        });

        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with the header at position 0, a tap on position 3 opens the item at
                // index 2.
                if (floorActivityList != null && floorActivityList.size() > 0) {
                    Intent intent = new Intent(context, InfoDetailActivity.class);
                    // list positions are offset by the pull-to-refresh header
                    intent.putExtra("id",floorActivityList.get(position-1).getFid());
                    intent.putExtra("isInfo",true);
                    intent.putExtra("cid",Constant.CIDNUMBER);
                    startActivity(intent);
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
            if (flag.equals(BUILDING_ACTIVITY_LIST_FLAG)) {
                // The reply holds a string code and a message object. Only code "200" with a
                // non-null message is turned back into JSON text and read as a list of
                // CommonNewsListBean. Any other outcome after a pull-up undoes the offset step.
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                if (code.equals("200")) {
                    if(object!=null) {
                        String jsonMessage = JsonTools.objectToJsonString(object);
                        List<CommonNewsListBean> floorActivityListBeen = JsonTools.jsonStringToList(jsonMessage, CommonNewsListBean.class);
                        // A refresh replaces the list even when it is empty; an empty page on
                        // pull-up leaves the current list and adapter untouched.
                        if (floorActivityListBeen != null && (isfresh || floorActivityListBeen.size() > 0)) {
                            // The null check covers a pull-up reply arriving before any list
                            // exists: that page then becomes the list and gets a new adapter
                            // instead of being appended.
                            if (isfresh || floorActivityList == null) {
                                floorActivityList = floorActivityListBeen;
                                floorInoAdapter = new JWXX_Adapter(context, floorActivityList);
                                actualListView.setAdapter(floorInoAdapter);
                            } else {
                                // Appending onto the list and adapter that an earlier page created.
                                floorActivityList.addAll(floorActivityListBeen);
                                floorInoAdapter.notifyDataSetChanged();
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
        // Ends the pull indicator that initView or onRefresh showed.
        fragment_lyhd_listView.onRefreshComplete();
    }

    @Override
    public void onLoadContributorError(String error, String flag) {
        // A failed refresh keeps skip at 0. A failed pull-up returns it, for example from 12 to 6,
        // so the next pull-up asks for the same page.
        if (!isfresh) {
            skip = skip - limit;
        }
    }
    /**
     * Uses the current skip value, so onRefresh sets skip before calling it.
     */
    private void showData(){

        // The same community id is sent here and passed to the detail screen as "cid".
        contributorPresenter.getCommonNewsList(id, Constant.CIDNUMBER,null,skip,limit,BUILDING_ACTIVITY_LIST_FLAG);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Tapping the back arrow finishes the activity.
            case R.id.fragment_lyhd_back:
                finish();
                break;
        }
    }
}
