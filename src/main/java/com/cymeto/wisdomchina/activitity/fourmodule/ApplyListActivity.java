/*
 * Lists the items of one category in a pull-to-refresh list, twenty at a time. onCreate picks the
 * request type from the title. showData then asks ContributorPresenter for the page at skip with
 * limit, tagged BUSINESSAPPLY_LIST_FLAG. Pulling down sets isfresh and resets skip to 0; pulling
 * up clears isfresh and advances skip by limit. onLoadContributorSuccess either replaces the list
 * and adapter (refresh) or appends to communityList (load more), onLoadContributorComplete ends
 * the refresh state, and tapping a row opens ApplyDetailActivity with that item's fid and name.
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
import com.cymeto.wisdomchina.adapter.ApplyListAdapter;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.constant.Constant;
import com.cymeto.wisdomchina.javaBean.CommonNewsListBean;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;

import java.util.List;

public class ApplyListActivity extends BaseActivity implements View.OnClickListener, ContributorView {

    private TextView fragment_lyhd_title;

    private ImageView fragment_lyhd_back;

    private PullToRefreshListView fragment_lyhd_listView;

    private ListView actualListView;

    private Context context;

    /**
     * connect to net
     **/
    private ContributorPresenter contributorPresenter;

    /**
     * paging load
     **/
    private int skip = 0;

    /**
     * Page size. skip changes only in steps of this value or is reset to 0, so pages start at 0,
     * 20, 40 and so on.
     */
    private final int limit = 20;

    /**
     * True for the first load and for pull-down refreshes, which replace the list. False for
     * load-more, which appends rows and may roll skip back.
     */
    private boolean isfresh = true;

    /**
     * Rows behind the adapter. They are replaced on refresh, extended on load-more, and indexed by
     * row clicks.
     */
    private List<CommonNewsListBean> communityList;

    private ApplyListAdapter floorInoAdapter;

    private String id;
    private String type;

    private final String BUSINESSAPPLY_LIST_FLAG = "BUSINESSAPPLY_LIST_FLAG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floorevent_layout);
        context = this;
        initView();
        contributorPresenter = new ContributorPresenter(this, context);
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        id = intent.getStringExtra("id");
        fragment_lyhd_title.setText(name);
        // Only this exact title selects the "办事" type; any other name requests "预约". A missing
        // name extra would throw here.
        if (name.equals("受理中心办事")) {
            type = "办事";
        } else {
            type = "预约";
        }
        showData();
    }

    private void initView() {
        fragment_lyhd_title = (TextView) findViewById(R.id.fragment_lyhd_title);
        fragment_lyhd_back = (ImageView) findViewById(R.id.fragment_lyhd_back);
        fragment_lyhd_listView = (PullToRefreshListView) findViewById(R.id.fragment_lyhd_listView);

        fragment_lyhd_back.setOnClickListener(this);

        // Mode.BOTH turns on both pull-down refresh and pull-up load-more; onRefresh tells the two
        // apart by the current mode.
        fragment_lyhd_listView.setMode(PullToRefreshBase.Mode.BOTH);
        actualListView = fragment_lyhd_listView.getRefreshableView();
        actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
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
                    // skip moves forward here and back again if the request fails or returns
                    // nothing, so a later load-more asks for that page again.
                    skip = skip + limit;
                    showData();
                }
            }
        });
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (communityList != null && communityList.size() > 0) {
                    Intent intent = new Intent(context, ApplyDetailActivity.class);
                    // Row positions are one ahead of list indexes here, so position 1 reads
                    // communityList element 0.
                    intent.putExtra("id", communityList.get(position - 1).getFid());
                    intent.putExtra("name", communityList.get(position - 1).getName());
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
            if (flag.equals(BUSINESSAPPLY_LIST_FLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                if (code.equals("200") && object != null) {
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    List<CommonNewsListBean> floorActivityListBeen = JsonTools.jsonStringToList(jsonMessage, CommonNewsListBean.class);
                    if (floorActivityListBeen != null && floorActivityListBeen.size() > 0) {
                        // A refresh builds a new adapter over the new list. Load-more appends to
                        // the same list object the adapter already holds, so notifyDataSetChanged
                        // is enough.
                        if (isfresh) {
                            communityList = floorActivityListBeen;
                            floorInoAdapter = new ApplyListAdapter(context, communityList);
                            actualListView.setAdapter(floorInoAdapter);
                        } else {
                            communityList.addAll(floorActivityListBeen);
                            floorInoAdapter.notifyDataSetChanged();
                        }
                    } else if (!isfresh) {
                        skip = skip - limit;
                    }
                } else if (!isfresh) {
                    // A non-200 code or a missing message also rolls skip back, but only for
                    // load-more.
                    skip = skip - limit;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {
        // Runs when each request finishes and ends the pull-to-refresh state that onRefresh
        // started.
        fragment_lyhd_listView.onRefreshComplete();
    }

    @Override
    public void onLoadContributorError(String error, String flag) {
        // Errors undo the load-more advance in the same way. Refresh errors leave skip at 0,
        // because the refresh already reset it.
        if (flag.equals(BUSINESSAPPLY_LIST_FLAG) && !isfresh) {
            skip = skip - limit;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_lyhd_back:
                this.finish();
                break;
        }
    }

    /**
     * Every load goes through here with the current skip, limit and type, so those fields must be
     * set before this is called.
     */
    private void showData() {
        contributorPresenter.getCommonNewsList(id, Constant.CIDNUMBER, type, skip, limit, BUSINESSAPPLY_LIST_FLAG);
    }
}
