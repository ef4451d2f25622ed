/*
 * Shows a paged list of party activities in a pull-to-refresh list and opens
 * PartyEventDetailActivity for the row that is tapped. skip and limit set the page window. A pull
 * from the top resets skip to 0 and replaces the list, and a pull from the bottom advances skip by
 * limit and appends. isfresh is set before each request so that onLoadContributorSuccess knows
 * whether to replace or append. The refresh listener and the callbacks share skip,
 * floorActivityList and the adapter, and onLoadContributorComplete ends the refresh indicator.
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
import com.cymeto.wisdomchina.adapter.PartyEventAdapter;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.constant.Constant;
import com.cymeto.wisdomchina.javaBean.PartyActivityListBean;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;

import java.util.List;

public class PartyEventActivity extends BaseActivity implements View.OnClickListener, ContributorView {


    private TextView fragment_lyhd_title;
    private ImageView fragment_lyhd_back;
    private PullToRefreshListView fragment_lyhd_listView;
    private ListView actualListView;
    private Context context;
    private ContributorPresenter contributorPresenter;
    /**
     * Holds the data shown by the adapter. A refresh replaces it and a load-more appends to it. It
     * stays null until a page with at least one item arrives.
     */
    private List<PartyActivityListBean> floorActivityList;
    /**
     * Offset of the page being requested. With limit 20, successive load-mores ask for offsets 0,
     * 20, 40 and so on.
     */
    private int skip = 0;
    private final int limit = 20;
    /**
     * Starts as true, so the first load from onCreate replaces the list instead of appending to
     * it.
     */
    private boolean isfresh = true;
    private PartyEventAdapter floorInoAdapter;
    private final String PARTY_ACTIVITY_LIST_FLAG = "PARTY_ACTIVITY_LIST_FLAG";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floorevent_layout);
        context = this;
        initView();
        contributorPresenter = new ContributorPresenter(this, context);
        fragment_lyhd_title.setText(getIntent().getStringExtra("name"));
        // The first request uses skip 0 and isfresh true, the same as a pull from the top.
        showData();
    }

    private void initView() {
        fragment_lyhd_title = (TextView) findViewById(R.id.fragment_lyhd_title);
        fragment_lyhd_back = (ImageView) findViewById(R.id.fragment_lyhd_back);
        fragment_lyhd_listView = (PullToRefreshListView) findViewById(R.id.fragment_lyhd_listView);
        fragment_lyhd_back.setOnClickListener(this);
        // BOTH enables pulls from either end, and onRefresh tells them apart with getCurrentMode.
        fragment_lyhd_listView.setMode(PullToRefreshBase.Mode.BOTH);
        actualListView = fragment_lyhd_listView.getRefreshableView();
        actualListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER); //去掉滑动到顶部和底部的阴影
        actualListView.setDivider(null);
        Tools.showRefreshView(fragment_lyhd_listView);
        fragment_lyhd_listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // PULL_FROM_START is the pull from the top, which reloads from offset 0.
                if(refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    isfresh = true;
                    Tools.showRefreshView(fragment_lyhd_listView);
                    skip = 0;
                    showData();
                } else {
                    isfresh = false;
                    Tools.showRefreshView(fragment_lyhd_listView);
                    // The offset moves forward before the request and moves back if the request
                    // fails or returns nothing, so a later load-more asks for that page again.
                    skip = skip + limit;
                    showData();
                }
            }
        });
        actualListView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Taps that arrive before any data has loaded do nothing.
                if(floorActivityList != null && floorActivityList.size() > 0) {
                    Intent intent = new Intent(context, PartyEventDetailActivity.class);
                    // The pull-to-refresh list has a header view at position 0, so data rows are
                    // shifted by one. Tapping the first activity gives position 1, which maps to
                    // index 0.
                    intent.putExtra("id", floorActivityList.get(position - 1).getId());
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
            if (flag.equals(PARTY_ACTIVITY_LIST_FLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                if (code.equals("200") && object != null) {
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    List<PartyActivityListBean> partyActivityListBeen = JsonTools.jsonStringToList(jsonMessage, PartyActivityListBean.class);
                    // A page with no items changes nothing on screen. A refresh that comes back
                    // empty keeps the list that is already shown.
                    if(partyActivityListBeen != null && partyActivityListBeen.size() > 0) {
                        if(isfresh) {
                            floorActivityList = partyActivityListBeen;
                            // On refresh, a new adapter is built around the new list and set on
                            // the ListView, which also shows that list from its first row.
                            floorInoAdapter = new PartyEventAdapter(context, floorActivityList);
                            actualListView.setAdapter(floorInoAdapter);
                        } else {
                            // The new items are appended to the same list object the adapter
                            // holds, so notifyDataSetChanged is enough to show them.
                            floorActivityList.addAll(partyActivityListBeen);
                            floorInoAdapter.notifyDataSetChanged();
                        }
                    } else if (!isfresh) {
                        // If load-more finds no items, the offset is rolled back. For example,
                        // skip went from 40 to 60 for the request and returns to 40, so the next
                        // load-more asks for 60 again.
                        skip = skip - limit;
                    }
                } else if (!isfresh) {
                    // A reply that is not code "200" with a message is treated like an empty page:
                    // a load-more rolls its offset back.
                    skip = skip - limit;
                }
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {
        // Stops the pull-to-refresh indicator once the presenter reports that the request has
        // finished.
        fragment_lyhd_listView.onRefreshComplete();
    }

    @Override
    public void onLoadContributorError(String error, String flag) {
        // Only a failed load-more rolls the offset back. A refresh always uses skip 0, so it has
        // nothing to undo.
        if (flag.equals(PARTY_ACTIVITY_LIST_FLAG) && !isfresh) {
            skip = skip - limit;
        }
    }

    private void showData() {
        // Each request carries the current skip and limit plus the list flag that the callbacks
        // check for.
        contributorPresenter.getPartyActivityList(Constant.CIDNUMBER, skip, limit, PARTY_ACTIVITY_LIST_FLAG);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_lyhd_back:
                finish();
                break;
            default:
                break;
        }
    }
}
