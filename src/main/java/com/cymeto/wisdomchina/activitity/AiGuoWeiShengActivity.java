/*
 * Shows a paged list of news items for the id passed in the launching intent, titled with its name
 * extra, in a pull-to-refresh list that can be pulled at either end. A pull from the top sets skip
 * back to 0 and replaces the list; a pull from the bottom moves skip on by limit and appends. Each
 * request goes through ContributorPresenter.getCommonNewsList, and its reply comes back to the
 * ContributorView callbacks under a flag string, which onLoadContributorSuccess checks before it
 * parses a RespObj into CommonNewsListBean items. isfresh records which kind of load is in flight,
 * so the callbacks know whether to replace, append or take back the offset. Tapping a row opens
 * InfoDetailActivity for that item's fid.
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
import com.cymeto.wisdomchina.adapter.AiGuoAdapter;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.constant.Constant;
import com.cymeto.wisdomchina.javaBean.CommonNewsListBean;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;

import java.util.List;

/**
 * 主题活动
 */

public class AiGuoWeiShengActivity extends BaseActivity implements View.OnClickListener, ContributorView {

    private ImageView fragment_lyhd_back;
    private TextView fragment_lyhd_title;
    private PullToRefreshListView fragment_lyhd_listView;
    private ListView actualListView;

    private ContributorPresenter contributorPresenter;
    private AiGuoAdapter floorInoAdapter;
    private List<CommonNewsListBean> floorActivityList;

    /**
     * Offset of the next page to request; it stays a multiple of limit.
     */
    private int skip = 0;
    /**
     * Page size; successive load-mores ask for offsets 6, 12, 18 and so on.
     */
    private final int limit = 6;
    /**
     * Starts true, so the first load from onCreate is handled as a refresh.
     */
    private boolean isfresh = true;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floorevent_layout);
        context = this;
        initView();
        contributorPresenter = new ContributorPresenter(this, context);
        // id has to be set before showData, which sends it with the request.
        id = getIntent().getStringExtra("id");
        fragment_lyhd_title.setText(getIntent().getStringExtra("name"));
        showData();
    }

    private void initView() {
        fragment_lyhd_title = (TextView) findViewById(R.id.fragment_lyhd_title);
        fragment_lyhd_back = (ImageView) findViewById(R.id.fragment_lyhd_back);
        fragment_lyhd_listView = (PullToRefreshListView) findViewById(R.id.fragment_lyhd_listView);
        fragment_lyhd_back.setOnClickListener(this);

        //下拉加载
        fragment_lyhd_listView.setMode(PullToRefreshBase.Mode.BOTH);
        actualListView = fragment_lyhd_listView.getRefreshableView();
        actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        actualListView.setDivider(null);
        // Shows the loading indicator for the first load, which no pull has started.
        Tools.showRefreshView(fragment_lyhd_listView);
        fragment_lyhd_listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The current mode tells which end was pulled: the top for a refresh, otherwise a
                // load-more from the bottom.
                if (refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    isfresh = true;
                    Tools.showRefreshView(fragment_lyhd_listView);
                    skip=0;
                    showData();
                } else {
                    isfresh = false;
                    Tools.showRefreshView(fragment_lyhd_listView);
                    // The offset is advanced before the request and is taken back if the
                    // request fails or returns nothing.
                    skip = skip + limit;
                    showData();
                }
            }
        });
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps that come before any list has loaded do nothing.
                if(floorActivityList!=null && floorActivityList.size()>0){
                    Intent intent = new Intent(context,InfoDetailActivity.class);
                    // The list position is offset by one, so the row at position 1 maps to index 0
                    // of floorActivityList.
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
            // Only the reply to this screen's own request is handled; other flags are ignored.
            if (flag.equals(BUILDING_ACTIVITY_LIST_FLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                // Handled only when the code is the string "200" and a message is present; any
                // other response leaves the list unchanged and takes back a load-more's offset.
                if (code.equals("200") && object != null) {
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    List<CommonNewsListBean> floorActivityListBeen = JsonTools.jsonStringToList(jsonMessage, CommonNewsListBean.class);
                    // A refresh is accepted even when empty, which clears the rows; a load-more
                    // must bring at least one item.
                    if (floorActivityListBeen != null && (isfresh || floorActivityListBeen.size() > 0)) {
                        // A refresh installs a new adapter, even on an empty list, as does a
                        // load-more with no list before it; otherwise a load-more appends to the
                        // existing list.
                        if (isfresh || floorActivityList == null) {
                            floorActivityList = floorActivityListBeen;
                            floorInoAdapter = new AiGuoAdapter(context, floorActivityList);
                            actualListView.setAdapter(floorInoAdapter);
                        } else {
                            floorActivityList.addAll(floorActivityListBeen);
                            floorInoAdapter.notifyDataSetChanged();
                        }
                    } else if (!isfresh) {
                        // An empty load-more takes the offset back; from skip 6, the pull moved it
                        // to 12 and it returns to 6, so the next pull asks for 12 again.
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
        // Ends the pull animation; the list's offset and contents are already settled by the
        // success or error callback.
        fragment_lyhd_listView.onRefreshComplete();
    }

    @Override
    public void onLoadContributorError(String error, String flag) {
        // Only a load-more moved the offset, so a failed refresh leaves skip at 0.
        if (!isfresh) {
            skip = skip - limit;
        }
    }

    /**
     * 获取楼盘活动资讯
     */
    private final String BUILDING_ACTIVITY_LIST_FLAG = "BUILDING_ACTIVITY_LIST_FLAG";
    /**
     * Set from the intent in onCreate and sent with every request.
     */
    private String id;
    private void showData(){

        // Asks for limit items from offset skip; the reply comes back to the callbacks tagged with
        // BUILDING_ACTIVITY_LIST_FLAG.
        contributorPresenter.getCommonNewsList(id, Constant.CIDNUMBER, null, skip, limit, BUILDING_ACTIVITY_LIST_FLAG);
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
