/*
 * Shows a paged, pull-to-refresh list of buildings and opens the detail, search or publish screens
 * from it. onCreate builds the views, creates a ContributorPresenter with this activity as its
 * callback view, and requests the first page. The presenter reports back through
 * onLoadContributorSuccess, onLoadContributorError and onLoadContributorComplete, each tagged with
 * the flag string sent with the request. A pull-down resets skip to 0 and replaces the list, while
 * a pull-up advances skip by limit and appends. skip and isfresh are shared between the refresh
 * listener and the callbacks, so an empty, non-200 or failed load-more moves skip back by one
 * page.
 */
package com.cymeto.wisdomchina.activitity.fourmodule;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.JsonTools;
import com.cymeto.wisdomchina.Tools.Tools;
import com.cymeto.wisdomchina.activitity.BaseActivity;
import com.cymeto.wisdomchina.activitity.LoginActivity;
import com.cymeto.wisdomchina.adapter.FloorInoAdapter;
import com.cymeto.wisdomchina.application.MyApplication;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.constant.Constant;
import com.cymeto.wisdomchina.javaBean.FloorInfoListBean;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;
import com.cymeto.wisdomchina.view.iphoneDialogBuilder;

import java.util.List;

public class FloorInfoActivity extends BaseActivity implements View.OnClickListener , ContributorView {
    private ImageView fragment_jdts_back;
    private TextView fragment_jdts_title, fragment_lyxx_fabu;
    private RelativeLayout fragment_lyxx_sousuo;
    //创建listview
    private PullToRefreshListView fragment_lyxx_listView;
    private ListView actualListView;
    private Context context;
    private MyApplication myApplication;
    private FloorInoAdapter floorInoAdapter;
    private List<FloorInfoListBean> floorInfoList;
    /**
     * Offset sent to the server, moved in steps of limit: after two pull-ups it is 40, and the
     * third request asks for rows 40 to 59.
     */
    private int skip = 0;//起始位置
    private final int limit = 20;//每页数量 默认20
    //true刷新 false 加载更多
    private boolean isfresh = true;
    private String name;//上个页面传过来的title
    //获取楼宇列表
    private final String BUILDING_LIST_FLAG = "BUILDING_LIST_FLAG";
    private ContributorPresenter contributorPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floorinfo_layout);

        context = this;
        initView();

        myApplication = (MyApplication) getApplication();

        contributorPresenter = new ContributorPresenter(this, context);

        name = getIntent().getStringExtra("name");
        fragment_jdts_title.setText(name);
        showData();

    }

    private void initView() {
        //灵源信息
        fragment_jdts_title = (TextView) findViewById(R.id.fragment_jdts_title);
        fragment_jdts_back = (ImageView) findViewById(R.id.fragment_jdts_back);
        fragment_lyxx_fabu = (TextView) findViewById(R.id.fragment_lyxx_fabu);
        //搜索栏
        fragment_lyxx_sousuo = (RelativeLayout) findViewById(R.id.fragment_lyxx_sousuo);

        //listview
        fragment_lyxx_listView = (PullToRefreshListView) findViewById(R.id.fragment_lyxx_listView);

        fragment_jdts_back.setOnClickListener(this);
        fragment_lyxx_fabu.setOnClickListener(this);
        fragment_lyxx_sousuo.setOnClickListener(this);

        // BOTH enables pulling from either edge, and both edges reach the single listener below.
        fragment_lyxx_listView.setMode(PullToRefreshBase.Mode.BOTH);
        actualListView = fragment_lyxx_listView.getRefreshableView();
        actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        actualListView.setDivider(null);

        Tools.showRefreshView(fragment_lyxx_listView);


        fragment_lyxx_listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The current mode tells which edge was pulled: PULL_FROM_START means refresh, and
                // any other mode means load more.
                if (refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    //下啦刷新
                    isfresh = true;
                    Tools.showRefreshView(fragment_lyxx_listView);

                    skip = 0;
                    showData();
                } else {
                    //上拉加载
                    isfresh = false;
                    Tools.showRefreshView(fragment_lyxx_listView);

                    // Advanced before the request is sent; if the page comes back empty or fails,
                    // the callbacks subtract limit again, so the next pull-up retries the same
                    // offset.
                    skip = skip + limit;
                    showData();
                }
            }
        });
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (floorInfoList != null && floorInfoList.size() > 0) {
                    Intent intent = new Intent(context, FloorInfoDetailActivity.class);
                    // The clicked position is shifted down by one, so position 1 opens the first
                    // entry of floorInfoList; its id is passed as "bid" to the detail screen.
                    intent.putExtra("bid", floorInfoList.get(position - 1).getId());
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * skip and limit are read at call time, so callers must set skip and isfresh before calling
     * this.
     */
    private void showData() {
        contributorPresenter.getBuildingList(Constant.CIDNUMBER, skip,
                limit, BUILDING_LIST_FLAG);
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            if (flag.equals(BUILDING_LIST_FLAG)) {
                RespObj respObj =
                        JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                // The code is compared as the string "200". The message object is serialized back
                // to JSON and then parsed into a list of beans.
                if (code.equals("200") && object != null) {
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    List<FloorInfoListBean> floorInfoListBeanList =
                            JsonTools.jsonStringToList(jsonMessage, FloorInfoListBean.class);
                    if (floorInfoListBeanList != null && floorInfoListBeanList.size() > 0) {
                        // A refresh swaps in the new list and a new adapter. A load-more appends
                        // to the list and adapter created by an earlier refresh.
                        if (isfresh) {
                            floorInfoList = floorInfoListBeanList;
                            floorInoAdapter = new FloorInoAdapter(context, floorInfoList);
                            actualListView.setAdapter(floorInoAdapter);

                        } else {
                            floorInfoList.addAll(floorInfoListBeanList);
                            floorInoAdapter.notifyDataSetChanged();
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
        // Ends the pull animation whatever the outcome; it is started again on every pull.
        fragment_lyxx_listView.onRefreshComplete();
    }

    @Override
    public void onLoadContributorError(String error, String flag) {
        // Only a load-more is rolled back, because a refresh has already set skip to 0.
        if (flag.equals(BUILDING_LIST_FLAG) && !isfresh) {
            skip = skip - limit;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_jdts_back:
                finish();
                break;
            case R.id.fragment_lyxx_sousuo:
                Intent intent = new Intent(context, FloorSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.fragment_lyxx_fabu:
                // Login state is read from shared preferences under "isLoginIn" and defaults to
                // false.
                boolean isLogin = Tools.getSharedPreferencesboolen("isLoginIn", false, context);
                if (isLogin) {
                    Intent intent1 = new Intent(context, FloorPublishActivity.class);
                    // Request code 0 is matched in onActivityResult to reload the list when the
                    // publish screen returns.
                    startActivityForResult(intent1, 0);
                } else {
                    iphoneDialogBuilder idb = new iphoneDialogBuilder(context);
                    idb.setTitle("提示");
                    idb.setMessage("是否登录");
                    idb.setPositiveButton(android.R.string.yes, new
                            DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent1 = new Intent(context, LoginActivity.class);
                                    // This class's simple name is stored on the application object
                                    // before the login screen opens.
                                    myApplication.setSourceIntoLoginRegisterActivity(FloorInfoActivity.class.getSimpleName());
                                    startActivity(intent1);
                                }
                            });
                    idb.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    idb.show();


                }
                break;
        }
    }


    //刷新页面
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 0 is the value of Activity.RESULT_CANCELED. Matching it resets the
        // screen to page one and loads it as a refresh.
        if (requestCode == 0 && resultCode == 0) {
            //刷新页面
            isfresh = true;
            skip = 0;
            showData();
        }
    }
}
