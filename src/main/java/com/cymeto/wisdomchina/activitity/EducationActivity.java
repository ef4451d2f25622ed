/*
 * Shows a paged, pull-to-refresh list of news items for the category id passed in the launching
 * Intent, titled with the Intent's "name" extra. onCreate wires the views and a
 * ContributorPresenter, then showData requests the first page; results come back through the
 * ContributorView callbacks tagged with BUILDING_ACTIVITY_LIST_FLAG. Pulling down resets skip to 0
 * and replaces the list, while pulling up advances skip by limit and appends. The refresh listener
 * and the callbacks share isfresh and skip, and a failed or empty load-more rolls skip back by
 * limit so the next pull asks for the same page again.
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
import com.cymeto.wisdomchina.adapter.EducationAdapter;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.constant.Constant;
import com.cymeto.wisdomchina.javaBean.CommonNewsListBean;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;

import java.util.List;

public class EducationActivity extends BaseActivity implements View.OnClickListener, ContributorView {

    private PullToRefreshListView fragment_lyhd_listView;
    private Context context;
    private TextView fragment_lyhd_title;
    private ImageView fragment_lyhd_back;
    private ListView actualListView;
    private List<CommonNewsListBean> floorActivityList;
    /**
     * Offset of the next request; starts at 0 and grows by limit on each load-more, so after two
     * pull-ups it is 12.
     */
    private int skip = 0;
    /**
     * Page size sent with every request, and the step by which skip moves forward or back.
     */
    private final int limit = 6;
    private EducationAdapter floorInoAdapter;
    /**
     * Set in onRefresh before each request and read in the callbacks to choose replace or append;
     * it starts true so the first load from onCreate replaces.
     */
    private boolean isfresh=true;//是否刷新1.true 刷新 2.false 加载更多
    private ContributorPresenter contributorPresenter;
    private String id;


    /**
     * Tag handed to the presenter with the request and matched in onLoadContributorSuccess to pick
     * out this list's response.
     */
    private final String BUILDING_ACTIVITY_LIST_FLAG="BUILDING_ACTIVITY_LIST_FLAG";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floorevent_layout);
        context=this;
        initView();
        contributorPresenter=new ContributorPresenter(this,context);
        id=getIntent().getStringExtra("id");

        fragment_lyhd_title.setText(getIntent().getStringExtra("name"));

        showData();
    }

    private void initView() {
        fragment_lyhd_title=(TextView)findViewById(R.id.fragment_lyhd_title);
        fragment_lyhd_back=(ImageView)findViewById(R.id.fragment_lyhd_back);
        fragment_lyhd_listView=(PullToRefreshListView)findViewById(R.id.fragment_lyhd_listView);

        fragment_lyhd_back.setOnClickListener(this);
        // BOTH enables pull-down and pull-up; onRefresh tells them apart through getCurrentMode.
        fragment_lyhd_listView.setMode(PullToRefreshBase.Mode.BOTH);
        actualListView=fragment_lyhd_listView.getRefreshableView();
        actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        actualListView.setDivider(null);
        Tools.showRefreshView(fragment_lyhd_listView);
        //刷新
        fragment_lyhd_listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {//下拉刷新
                    isfresh=true;
                    Tools.showRefreshView(fragment_lyhd_listView);
                    skip=0;
                    showData();
                }else{//上拉加载更多
                    isfresh=false;
                    Tools.showRefreshView(fragment_lyhd_listView);
                    // For example skip 0 becomes 6, so the request asks for the six items after
                    // the first page.
                    skip+=limit;
                    showData();
                }

            }
        });


        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps until a page has been loaded.
                if(floorActivityList!=null && floorActivityList.size()>0){
                    Intent intent=new Intent(context, InfoDetailActivity.class);
                    // The row position is shifted down by one to index floorActivityList, so
                    // position 1 opens element 0.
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
    public void onLoadContributorSuccess(String jsonString,String  flag) {
        try{
            // Responses carrying any other tag are ignored here.
            if(flag.equals(BUILDING_ACTIVITY_LIST_FLAG)){
                //楼盘活动列表返回结果
                RespObj respObj= JsonTools.jsonStringToObject(jsonString,RespObj.class);
                String code=respObj.getCode();
                Object object=respObj.getMessage();
                // Only code "200" with a non-null message is treated as list data; anything else
                // counts as an empty result.
                if(code.equals("200") && object!=null){
                    // The message arrives as a generic object, so it is turned back into JSON and
                    // parsed as a list of CommonNewsListBean.
                    String jsonMessage=JsonTools.objectToJsonString(object);
                    List<CommonNewsListBean> floorActivityListBeen=JsonTools.jsonStringToList(jsonMessage,CommonNewsListBean.class);
                    // On refresh even an empty list replaces the current one; on load-more an
                    // empty page leaves the list untouched.
                    if(floorActivityListBeen!=null&& (isfresh || floorActivityListBeen.size()>0)){

                        if(isfresh){
                            floorActivityList=floorActivityListBeen;
                            // A fresh adapter on every refresh; the append branch below depends on
                            // the list and adapter created here.
                            floorInoAdapter=new EducationAdapter(context,floorActivityList);
                            actualListView.setAdapter(floorInoAdapter);
                        }else{
                            floorActivityList.addAll(floorActivityListBeen);
                            floorInoAdapter.notifyDataSetChanged();
                        }


                    }else if(!isfresh){
                        // Undoes the advance from onRefresh, for example 12 back to 6, so the next
                        // pull-up retries the same offset.
                        skip-=limit;
                    }
                }else if(!isfresh){
                    skip-=limit;
                }
            }
        }catch (Exception e){

        }

    }

    @Override
    public void onLoadContributorComplete(String flag) {
        // Ends the pull indicator for both directions once the presenter reports the request
        // finished.
        fragment_lyhd_listView.onRefreshComplete();
    }

    @Override
    public void onLoadContributorError(String error,String flag) {
        // Same rollback as in the success path, applied when the request itself fails during a
        // load-more.
        if(!isfresh){
            skip-=limit;
        }
    }

    private void showData(){
        // Requests limit items starting at skip for this id, with Constant.CIDNUMBER as cid and
        // null in the third slot.
        contributorPresenter.getCommonNewsList(id,Constant.CIDNUMBER,null,skip,limit,BUILDING_ACTIVITY_LIST_FLAG);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fragment_lyhd_back:
                finish();
                break;
            default:
                break;
        }

    }
}
