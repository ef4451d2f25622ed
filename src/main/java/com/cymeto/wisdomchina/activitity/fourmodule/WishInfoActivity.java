/*
 * A paged list of community claim items with pull-to-refresh at both ends. A pull from the top
 * resets skip to 0 and replaces the list; a pull from the bottom advances skip by limit and
 * appends. Each page comes from ContributorPresenter.getCommunityClaimList, and
 * onLoadContributorSuccess, tagged by a flag, either replaces or appends the rows, with isfresh
 * choosing which. When a load-more returns no rows, a non-success code or an error, skip is moved
 * back by limit so the next pull asks for the same page again. Tapping a row opens
 * WishInfoDetailActivity with that item's id.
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
import com.cymeto.wisdomchina.adapter.WishInfoAdapter;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.constant.Constant;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.javaBean.WishInfoBean;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;

import java.util.List;

/**
 * 社区认领
 */
public class WishInfoActivity extends BaseActivity implements View.OnClickListener,ContributorView{




    private Context context;

    private ImageView fragment_lyhd_back;//返回
    private TextView fragment_lyhd_title;//标题
    private PullToRefreshListView fragment_lyhd_listView;

    private ContributorPresenter contributorPresenter;

    /**
     * The offset of the requested page, always a multiple of limit; for example, two load-mores
     * after a refresh give 0 + 20 + 20 = 40.
     */
    private int skip = 0;
    private final int limit = 20;

    /**
     * The refresh listener sets this before each request; it picks replace or append on success
     * and whether skip rolls back. It starts true so the first load replaces.
     */
    private boolean isfresh = true;//true 刷新 false 加载

    private ListView actualListView;

    private WishInfoAdapter wishInfoAdapter;
    private final String COMMUNITYCLAIMLISTFLAG = "COMMUNITYCLAIMLISTFLAG";
    private List<WishInfoBean> wishInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floorevent_layout);
        context = this;


        initView();
        // The presenter is created before showData below; the refresh listener set in initView
        // also calls showData, but only when the user pulls.
        contributorPresenter = new ContributorPresenter(this,context);

        fragment_lyhd_title.setText(getIntent().getStringExtra("name"));

        showData();
    }

    private void initView() {
        fragment_lyhd_title = (TextView)findViewById(R.id.fragment_lyhd_title);
        fragment_lyhd_back = (ImageView)findViewById(R.id.fragment_lyhd_back);
        fragment_lyhd_listView = (PullToRefreshListView)findViewById(R.id.fragment_lyhd_listView);

        fragment_lyhd_back.setOnClickListener(this);

        //设置上下拉加载刷新
        fragment_lyhd_listView.setMode(PullToRefreshBase.Mode.BOTH);
        actualListView =fragment_lyhd_listView.getRefreshableView();
        //去掉重影
        actualListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        
        // Shows the refresh indicator for the first load; onLoadContributorComplete hides it.
        Tools.showRefreshView(fragment_lyhd_listView);
        /**
         * 设置上下拉刷新
         */
        fragment_lyhd_listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // PULL_FROM_START is the pull at the top, which reloads from the first page; any
                // other mode loads the next page.
                if (refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    isfresh = true;
                    Tools.showRefreshView(fragment_lyhd_listView);
                    // 刷新，
                    skip = 0;
                    showData();
                } else {
                    isfresh = false;
                    Tools.showRefreshView(fragment_lyhd_listView);
                    // 加载更多
                    skip = skip + limit;
                    showData();
                }
            }
        });

        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (wishInfoList != null && wishInfoList.size() > 0) {
                    Intent intent = new Intent(context, WishInfoDetailActivity.class);
                    // Position 0 is treated as not being a data row, so list position i maps to
                    // index i - 1 of wishInfoList.
                    intent.putExtra("id",wishInfoList.get(i - 1).getId());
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

        try{

            if (flag.equals(COMMUNITYCLAIMLISTFLAG)){
                RespObj respObj      = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String  code         = respObj.getCode();
                Object  message      = respObj.getMessage();
                if (code.equals("200") && message != null) {
                    String jsonMessage = JsonTools.objectToJsonString(message);
                    List<WishInfoBean> wishInfoBean = JsonTools.jsonStringToList(jsonMessage,WishInfoBean.class);
                    // An empty page leaves the shown rows unchanged; during a load-more it also
                    // undoes the skip step, so skip 40 becomes 20 and the next pull asks for 40
                    // again.
                    if (wishInfoBean != null && wishInfoBean.size() > 0){
                        // A refresh builds a new adapter around the new list; the append branch
                        // relies on the list and adapter set by an earlier refresh.
                        if (isfresh == true){
                            wishInfoList = wishInfoBean;
                            wishInfoAdapter = new WishInfoAdapter(context,wishInfoList);
                            actualListView.setAdapter(wishInfoAdapter);
                        }else {
                            // The new rows are added to the list that was passed to the adapter,
                            // and the adapter is told to redraw.
                            wishInfoList.addAll(wishInfoBean);
                            wishInfoAdapter.notifyDataSetChanged();
                        }
                    } else if (!isfresh) {
                        skip = skip - limit;
                    }
                } else if (!isfresh) {
                    // A non-200 reply or a null message also undoes the load-more step.
                    skip = skip - limit;
                }
            }

        }catch (Exception e){

        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {
        // Ends the pull indicator whatever the outcome of the request.
        fragment_lyhd_listView.onRefreshComplete();
    }

    @Override
    public void onLoadContributorError(String error, String flag) {
        // A failed load-more undoes its skip step; a failed refresh leaves skip at 0.
        if (flag.equals(COMMUNITYCLAIMLISTFLAG) && !isfresh) {
            skip = skip - limit;
        }
    }

    private void showData() {
        // Uses the current skip, so callers must set skip and isfresh before calling it.
        contributorPresenter.getCommunityClaimList(Constant.CIDNUMBER,skip,limit,COMMUNITYCLAIMLISTFLAG);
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
