/*
 * Shows a paged, pull-to-refresh list of news items fetched through
 * ContributorPresenter.getCommonNewsList, for the category id and with the title passed in the
 * starting intent. A pull-down resets the offset and replaces the list, while a pull-up advances
 * the offset by one page and appends. The refresh listener, showData and the response callbacks
 * share skip, limit and isfresh. Tapping a row opens InfoDetailActivity for that item's fid.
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
import com.cymeto.wisdomchina.adapter.CultureScienceAdapter;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.constant.Constant;
import com.cymeto.wisdomchina.javaBean.CommonNewsListBean;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;

import java.util.List;

/**
 * Description : 文化科普
 * <p>
 */
public class CultureScienceActivity extends BaseActivity implements View.OnClickListener, ContributorView {
    private Context context;
    private TextView fragment_lyhd_title;
    private ImageView fragment_lyhd_back;
    private PullToRefreshListView fragment_lyhd_listView;
    private ListView actualListView;
    private CultureScienceAdapter floorInoAdapter;
    private ContributorPresenter contributorPresenter;
    private List<CommonNewsListBean> floorActivityList;
    private int skip = 0;//从第几条数据开始取
    private final int limit = 6;// 每页条数
    /**
     * True for the first load and for pull-downs, false for load-more; the callbacks read it to
     * choose between replacing and appending, and to decide whether to undo the skip step.
     */
    private boolean isfresh = true;
    /**
     * Category id from the starting intent, sent with every page request.
     */
    private String id;
    /**
     * Tags the list request; responses carrying any other flag are ignored by the success
     * callback.
     */
    private final String BUILDING_ACTIVITY_LIST_FLAG = "BUILDING_ACTIVITY_LIST_FLAG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floorevent_layout);
        context = this;
        initView();
        contributorPresenter = new ContributorPresenter(this, context);
        // id must be set before showData, which sends it with the first request for rows 0 to 5.
        id = getIntent().getStringExtra("id");
        fragment_lyhd_title.setText(getIntent().getStringExtra("name"));
        showData();
    }

    private void initView() {
        fragment_lyhd_title = (TextView) findViewById(R.id.fragment_lyhd_title);
        fragment_lyhd_back = (ImageView) findViewById(R.id.fragment_lyhd_back);
        fragment_lyhd_listView = (PullToRefreshListView) findViewById(R.id.fragment_lyhd_listView);

        fragment_lyhd_back.setOnClickListener(this);
        // BOTH enables pull-down and pull-up; onRefresh separates them by the current mode.
        fragment_lyhd_listView.setMode(PullToRefreshBase.Mode.BOTH);
        actualListView = fragment_lyhd_listView.getRefreshableView();
        actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        actualListView.setDivider(null);
        Tools.showRefreshView(fragment_lyhd_listView);
        fragment_lyhd_listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: after the first page and one successful load-more, skip is 6 and the
                // list holds up to 12 rows. A pull-down sets skip to 0, and the reply replaces
                // them all.
                if (refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    isfresh = true;
                    Tools.showRefreshView(fragment_lyhd_listView);
                    skip = 0;
                    showData();
                } else {
                    isfresh = false;
                    Tools.showRefreshView(fragment_lyhd_listView);
                    // skip is raised before the request and taken back when the page is empty or
                    // fails, so a later load-more asks for the same six rows again.
                    skip += limit;
                    showData();
                }
            }
        });
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The data index is position - 1, one less than the row position the ListView
                // reports. Taps before any data has loaded do nothing.
                if (floorActivityList != null && floorActivityList.size() > 0) {
                    Intent intent = new Intent(context, InfoDetailActivity.class);
                    intent.putExtra("id", floorActivityList.get(position - 1).getFid());
                    // The detail screen receives the item's fid as "id", along with isInfo set to
                    // true and the CIDNUMBER constant as "cid".
                    intent.putExtra("isInfo", true);
                    intent.putExtra("cid", Constant.CIDNUMBER);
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
                        List<CommonNewsListBean> floorActivityListBeen = JsonTools.jsonStringToList(jsonMessage, CommonNewsListBean.class);
                        // A pull-down replaces the list even when it returns nothing; an empty
                        // load-more page leaves the current list untouched.
                        if (floorActivityListBeen != null && (isfresh || floorActivityListBeen.size() > 0)) {
                            // isfresh picks the action: replace the list and attach a new adapter,
                            // or append to the existing list; a page with no list before it
                            // becomes the list.
                            if (isfresh || floorActivityList == null) {
                                floorActivityList = floorActivityListBeen;
                                floorInoAdapter = new CultureScienceAdapter(context, floorActivityList);
                                actualListView.setAdapter(floorInoAdapter);
                            } else {
                                floorActivityList.addAll(floorActivityListBeen);
                                floorInoAdapter.notifyDataSetChanged();
                            }
                        } else if (!isfresh) {
                            skip -= limit;
                        }
                    } else if (!isfresh) {
                        skip -= limit;
                    }
                } else if (!isfresh) {
                    skip -= limit;
                }
            }
        } catch (Exception e) {
        }
    }

    private void showData() {
        // Requests limit rows from offset skip for this id; the third argument is always null
        // here.
        contributorPresenter.getCommonNewsList(id, Constant.CIDNUMBER, null, skip, limit, BUILDING_ACTIVITY_LIST_FLAG);
    }

    @Override
    public void onLoadContributorComplete(String flag) {
        // Stops the pull-to-refresh animation once the presenter reports that a request has
        // finished.
        fragment_lyhd_listView.onRefreshComplete();
    }

    @Override
    public void onLoadContributorError(String error, String flag) {
        // A failed first load or pull-down keeps skip at 0; only a failed load-more steps back,
        // for example from 6 to 0.
        if (!isfresh) {
            skip -= limit;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back closes the screen; other ids do nothing.
            case R.id.fragment_lyhd_back:
                finish();
                break;
        }
    }
}
