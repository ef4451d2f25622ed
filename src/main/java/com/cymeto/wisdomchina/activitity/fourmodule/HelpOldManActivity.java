/*
 * Lists community services from ContributorPresenter.getCommunityList one page at a time. The
 * refresh listener and the callbacks share the state that drives paging. onRefresh sets isfresh
 * and skip before calling showData, and onLoadContributorSuccess reads isfresh to decide whether
 * to replace communityList or extend it. A load-more that fails or comes back empty moves skip
 * back one page, so the next pull asks for the same offset again.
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
import com.cymeto.wisdomchina.adapter.HelpOldAdapter;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.constant.Constant;
import com.cymeto.wisdomchina.javaBean.CommunityListBean;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;

import java.util.List;

/**
 * Paged list of the community's services of one type ("type" extra: 1 助老, 2 助餐) with pull-down
 * refresh and pull-up load-more, 20 items per page.
 */
public class HelpOldManActivity extends BaseActivity implements View.OnClickListener, ContributorView {

    private TextView fragment_lyhd_title;
    private ImageView fragment_lyhd_back;
    private PullToRefreshListView fragment_lyhd_listView;
    private ListView actualListView;
    private Context context;
    private ContributorPresenter contributorPresenter;
    private List<CommunityListBean> communityList;
    /**
     * Offset of the first item to request; it moves in steps of limit.
     */
    private int skip = 0;
    private final int limit = 20;
    /**
     * True for the first load and for a pull-down, which replace the list; false for a pull-up,
     * which appends to it.
     */
    private boolean isfresh = true;
    private int type;
    private HelpOldAdapter helpOldAdapter;
    private final String COMMUNITY_LIST_FLAG = "COMMUNITY_LIST_FLAG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floorevent_layout);
        context = this;
        initView();
        contributorPresenter = new ContributorPresenter(this, context);
        // The title comes from the "name" extra and the service type from "type", which is 0 if
        // absent.
        fragment_lyhd_title.setText(getIntent().getStringExtra("name"));
        type = getIntent().getIntExtra("type", 0);
        showData();
    }

    private void initView() {
        fragment_lyhd_title = (TextView) findViewById(R.id.fragment_lyhd_title);
        fragment_lyhd_back = (ImageView) findViewById(R.id.fragment_lyhd_back);
        fragment_lyhd_listView = (PullToRefreshListView) findViewById(R.id.fragment_lyhd_listView);
        fragment_lyhd_back.setOnClickListener(this);
        // BOTH enables pull-down at the top and pull-up at the bottom; getCurrentMode in onRefresh
        // tells which end fired.
        fragment_lyhd_listView.setMode(PullToRefreshBase.Mode.BOTH);
        actualListView = fragment_lyhd_listView.getRefreshableView();
        actualListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        Tools.showRefreshView(fragment_lyhd_listView);
        fragment_lyhd_listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down restarts at offset 0; a pull-up moves on by one page, for example
                // from 0 to 20, which requests items 20 to 39.
                if (refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    isfresh = true;
                    Tools.showRefreshView(fragment_lyhd_listView);
                    skip = 0;
                    showData();
                } else {
                    isfresh = false;
                    Tools.showRefreshView(fragment_lyhd_listView);
                    skip = skip + limit;
                    showData();
                }
            }
        });
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Taps are ignored until a page has loaded.
                if (communityList != null && communityList.size() > 0) {
                    Intent intent = new Intent(context, HelpOldManDetailActivity.class);
                    // The pull-to-refresh list puts a header row at position 0.
                    intent.putExtra("id", communityList.get(position - 1).getId());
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
            if (flag.equals(COMMUNITY_LIST_FLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                if (code.equals("200") && object != null) {
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    List<CommunityListBean> list = JsonTools.jsonStringToList(jsonMessage, CommunityListBean.class);
                    if (list != null && list.size() > 0) {
                        // A fresh load swaps in the new list with a new adapter; a load-more
                        // appends to the same list and only notifies the adapter.
                        if (isfresh) {
                            communityList = list;
                            helpOldAdapter = new HelpOldAdapter(context, communityList);
                            actualListView.setAdapter(helpOldAdapter);
                        } else {
                            communityList.addAll(list);
                            helpOldAdapter.notifyDataSetChanged();
                        }
                    } else if (!isfresh) {
                        // An empty page marks the end of the data: for example, skip 40 with
                        // nothing returned goes back to 20, so the next pull-up asks for 40 again.
                        // For a fresh load, an empty page keeps the old list on screen.
                        skip = skip - limit;
                    }
                } else if (!isfresh) {
                    // A code other than "200" or a null message is handled the same way as an
                    // empty page.
                    skip = skip - limit;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {
        // Ends the header or footer refresh animation once the request finishes.
        fragment_lyhd_listView.onRefreshComplete();
    }

    @Override
    public void onLoadContributorError(String error, String flag) {
        // A failed load-more undoes its skip step, as an empty page does; a failed fresh load
        // leaves skip at 0.
        if (flag.equals(COMMUNITY_LIST_FLAG) && !isfresh) {
            skip = skip - limit;
        }
    }

    private void showData() {
        // Sends type with the current skip and limit; both branches of onRefresh set skip before
        // calling this method.
        contributorPresenter.getCommunityList(Constant.CIDNUMBER, type, skip, limit, COMMUNITY_LIST_FLAG);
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
