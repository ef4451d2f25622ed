/*
 * Lists news items for the id passed in the intent, six per page, in a list that refreshes from
 * the top and loads more from the bottom. The skip offset and the isfresh flag are shared state:
 * the refresh listener sets them before calling showData, and the presenter callbacks read them to
 * decide whether to replace or extend the list and whether to roll skip back. Tapping an item
 * opens InfoDetailActivity with that item's fid.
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
import com.cymeto.wisdomchina.adapter.PartyServiceAdapter;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.constant.Constant;
import com.cymeto.wisdomchina.javaBean.CommonNewsListBean;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;

import java.util.List;

public class PartyServiceActivity extends BaseActivity implements View.OnClickListener, ContributorView {
    private TextView fragment_lyhd_title;
    private ImageView fragment_lyhd_back;
    private PullToRefreshListView fragment_lyhd_listView;
    private ListView actualListView;
    private Context context;
    private ContributorPresenter contributorPresenter;
    /**
     * Offset of the next page to request; it moves up by limit on each load-more and returns to 0
     * on a refresh.
     */
    private int skip = 0;
    private final int limit = 6;
    private List<CommonNewsListBean> floorActivityList;
    private PartyServiceAdapter floorInoAdapter;
    /**
     * True for the first load and for pull-from-start refreshes, false for a load-more; the
     * callbacks read it to choose between replacing and appending.
     */
    private boolean isfresh = true;
    private String id;
    private final String BUILDING_ACTIVITY_LIST_FLAG = "BUILDING_ACTIVITY_LIST_FLAG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floorevent_layout);
        context = this;
        initView();
        contributorPresenter = new ContributorPresenter(this, context);
        id = getIntent().getStringExtra("id");
        fragment_lyhd_title.setText(getIntent().getStringExtra("name"));
        showData();
    }

    private void initView() {
        fragment_lyhd_title = (TextView) findViewById(R.id.fragment_lyhd_title);
        fragment_lyhd_back = (ImageView) findViewById(R.id.fragment_lyhd_back);
        fragment_lyhd_listView = (PullToRefreshListView) findViewById(R.id.fragment_lyhd_listView);
        fragment_lyhd_back.setOnClickListener(this);
        // BOTH lets the user pull from either end; onRefresh tells the two apart by the mode the
        // pull started from.
        fragment_lyhd_listView.setMode(PullToRefreshBase.Mode.BOTH);
        actualListView = fragment_lyhd_listView.getRefreshableView();
        actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        Tools.showRefreshView(fragment_lyhd_listView);
        fragment_lyhd_listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                // A pull from the start resets to the first page and marks a refresh; any other
                // mode is the load-more end.
                if (refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    isfresh = true;
                    Tools.showRefreshView(fragment_lyhd_listView);
                    skip = 0;
                    showData();
                } else {
                    isfresh = false;
                    Tools.showRefreshView(fragment_lyhd_listView);
                    // The offset advances before the response arrives and is taken back when the
                    // page fails or comes back empty.
                    skip += limit;
                    showData();
                }
            }
        });


        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // Taps are ignored until a non-empty list has loaded.
                if (floorActivityList != null && floorActivityList.size() > 0) {
                    Intent intent = new Intent(context, InfoDetailActivity.class);
                    // the pull-to-refresh header takes position 0
                    intent.putExtra("id", floorActivityList.get(position - 1).getFid());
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
                if (code.equals("200") && object != null) {
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    List<CommonNewsListBean> floorActivityListBeen = JsonTools.jsonStringToList(jsonMessage, CommonNewsListBean.class);
                    // A refresh takes the page even when it is empty, clearing the list; a
                    // load-more that returns nothing rolls skip back, so the next pull asks for
                    // the same offset. Example: after the first page skip is 0, a pull from the
                    // end makes it 6, and an empty reply returns it to 0.
                    if (floorActivityListBeen != null && (isfresh || floorActivityListBeen.size() > 0)) {
                        // A refresh installs a new adapter on the new list, even an empty one;
                        // appending mutates the existing list and notifies the adapter it was built on.
                        if (isfresh) {
                            floorActivityList = floorActivityListBeen;
                            floorInoAdapter = new PartyServiceAdapter(context, floorActivityList);
                            actualListView.setAdapter(floorInoAdapter);

                        } else {
                            floorActivityList.addAll(floorActivityListBeen);
                            floorInoAdapter.notifyDataSetChanged();
                        }
                    } else if (!isfresh) {
                        skip -= limit;
                    }
                } else if (!isfresh) {
                    // A non-200 code or a null message also undoes a load-more's advance.
                    skip -= limit;
                }

            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {
        // Closes the pull-to-refresh indicator once the presenter reports that the request is
        // over.
        fragment_lyhd_listView.onRefreshComplete();
    }

    @Override
    public void onLoadContributorError(String error, String flag) {
        // A failed load-more gives back its offset; a failed refresh leaves skip at 0.
        if (!isfresh) {
            skip -= limit;
        }
    }

    private void showData() {

        // Requests limit items starting at skip for this screen's id; the reply comes back through
        // the ContributorView callbacks tagged with BUILDING_ACTIVITY_LIST_FLAG.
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
