/*
 * Shows a paged list of building events fetched through ContributorPresenter, with pull-down to
 * reload from the start and pull-up to fetch the next page. Every request carries the same flag,
 * and the presenter's callbacks into this activity filter on it. The fields skip and isfresh are
 * set before each request and decide, on success, whether the page replaces the list with a new
 * adapter or is appended to the current one. Tapping a row opens FloorEventDetailActivity with
 * that row's id.
 */
package com.cymeto.wisdomchina.activitity.fourmodule;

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
import com.cymeto.wisdomchina.adapter.FloorEventAdapter;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.constant.Constant;
import com.cymeto.wisdomchina.javaBean.FloorActivityListBean;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;

import java.util.List;

/**
 * 楼宇活动
 */
public class FloorEventActivity extends BaseActivity implements View.OnClickListener, ContributorView {
    private Context context;
    private ImageView fragment_lyhd_back;
    private TextView fragment_lyhd_title;
    private PullToRefreshListView fragment_lyhd_listView;//刷新view
    private ListView actualListView;//实际的listview
    private FloorEventAdapter floorInoAdapter;

    private ContributorPresenter contributorPresenter;
    private List<FloorActivityListBean> floorActivityList;

    /**
     * Offset of the page last requested. It moves in steps of limit and is stepped back whenever a
     * load-more fetch brings nothing, so the next pull-up asks for the same page again.
     */
    private int skip = 0;
    private final int limit = 20;
    /**
     * True for the first load and for pull-down, false for pull-up. The callbacks read it to
     * choose between replacing and appending, and to decide whether skip is rolled back.
     */
    private boolean isfresh = true;
    private final String BUILDING_ACTIVITY_LIST_FLAG = "BUILDING_ACTIVITY_LIST_FLAG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floorevent_layout);
        context = this;
        initView();
        contributorPresenter = new ContributorPresenter(this, context);
        // The title comes from the "name" extra of the launching intent, and the presenter is
        // created before showData runs because showData calls it.
        fragment_lyhd_title.setText(getIntent().getStringExtra("name"));
        showData();
    }

    private void initView() {
        fragment_lyhd_title = (TextView) findViewById(R.id.fragment_lyhd_title);
        fragment_lyhd_back = (ImageView) findViewById(R.id.fragment_lyhd_back);
        fragment_lyhd_listView = (PullToRefreshListView) findViewById(R.id.fragment_lyhd_listView);
        fragment_lyhd_back.setOnClickListener(this);

        // BOTH enables pull-down and pull-up at once; the listener below tells them apart by
        // getCurrentMode.
        fragment_lyhd_listView.setMode(PullToRefreshBase.Mode.BOTH);
        actualListView = fragment_lyhd_listView.getRefreshableView();
        actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        actualListView.setDivider(null);
        Tools.showRefreshView(fragment_lyhd_listView);
        fragment_lyhd_listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    isfresh = true;
                    Tools.showRefreshView(fragment_lyhd_listView);
                    skip = 0;
                    showData();
                } else {
                    isfresh = false;
                    Tools.showRefreshView(fragment_lyhd_listView);
                    // Example: after the first page skip is 0, and a pull-up requests skip 20 with
                    // limit 20. If that page comes back empty or fails, the callbacks put skip
                    // back to 0.
                    skip = skip + limit;
                    showData();
                }
            }
        });
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (floorActivityList != null && floorActivityList.size() > 0) {
                    Intent intent = new Intent(context, FloorEventDetailActivity.class);
                    // position - 1 skips the header row that the pull-to-refresh list places above
                    // the data, so the first event sits at position 1.
                    intent.putExtra("bid", floorActivityList.get(position - 1).getId());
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
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                if (code.equals("200")) {
                    if (object != null) {
                        String jsonMessage = JsonTools.objectToJsonString(object);
                        List<FloorActivityListBean> floorActivityListBeen = JsonTools.jsonStringToList(jsonMessage, FloorActivityListBean.class);
                        // An empty page on refresh leaves the current list and adapter unchanged;
                        // on load-more it undoes the skip step.
                        if (floorActivityListBeen != null && floorActivityListBeen.size() > 0) {
                            if (isfresh) {
                                floorActivityList = floorActivityListBeen;
                                // A refresh builds a new adapter over the new list. The append
                                // branch relies on an earlier non-empty refresh having set
                                // floorActivityList and floorInoAdapter.
                                floorInoAdapter = new FloorEventAdapter(context, floorActivityList);
                                actualListView.setAdapter(floorInoAdapter);
                            } else {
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
        } catch (Exception ex) {

        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {
        // Runs for every flag and ends the refresh animation whether the load succeeded or failed.
        fragment_lyhd_listView.onRefreshComplete();
    }

    @Override
    public void onLoadContributorError(String error, String flag) {
        // Only a failed load-more steps skip back; a failed refresh leaves skip at 0.
        if (flag.equals(BUILDING_ACTIVITY_LIST_FLAG) && !isfresh) {
            skip = skip - limit;
        }
    }

    private void showData() {
        contributorPresenter.getBuildingActivityList(Constant.CIDNUMBER, skip, limit, BUILDING_ACTIVITY_LIST_FLAG);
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
