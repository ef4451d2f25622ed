/*
 * Shows a paged list of feedback records for Constant.CIDNUMBER in a pull-to-refresh list, twenty
 * per page. Pulling from the top reloads the first page and replaces the list, while pulling from
 * the bottom requests the next page and appends it. The fields skip and isfresh carry the paging
 * state from the refresh listener to the ContributorView callbacks, so each request must set
 * isfresh before showData runs. Tapping a row opens its detail screen by id, and the add button
 * opens the publish screen only for a logged-in user, reloading the list when that screen returns
 * with result code 0.
 */
package com.cymeto.wisdomchina.activitity.fourmodule;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.JsonTools;
import com.cymeto.wisdomchina.Tools.Tools;
import com.cymeto.wisdomchina.activitity.BaseActivity;
import com.cymeto.wisdomchina.activitity.LoginActivity;
import com.cymeto.wisdomchina.adapter.PeopleControlAdapter;
import com.cymeto.wisdomchina.application.MyApplication;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.constant.Constant;
import com.cymeto.wisdomchina.javaBean.FeedBackListBean;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;
import com.cymeto.wisdomchina.view.iphoneDialogBuilder;

import java.util.List;

/*
 * 人员管控界面list界面
 * */
public class PeopleControlActivity extends BaseActivity implements View.OnClickListener, ContributorView {
    private LinearLayout fragment_bxjdl_image;
    private ImageView fragment_lyhd_back;
    private ListView actualListView;
    private TextView fragment_lyhd_title;
    private PullToRefreshListView fragment_lyhd_listView;
    /**
     * Backing list of the adapter; null until the first non-empty page arrives, then appended to
     * in place by later pages.
     */
    private List<FeedBackListBean> communityList;
    private PeopleControlAdapter floorInoAdapter;
    /**
     * Offset of the page being requested: a pull-up moves it forward by limit and a pull-down
     * resets it to 0.
     */
    private int skip = 0;
    private final int limit = 20;  // 分页大小
    private boolean isfresh = true; // 分页加载时,判断是否刷新,默认为true
    private MyApplication myApplication;
    private ContributorPresenter contributorPresenter;
    private final String FEEDBACK_LIST_FLAG = "FEEDBACK_LIST_FLAG"; // 反馈列表接口的FLAG标记
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peoplecontrol_layout);
        context = PeopleControlActivity.this;
        myApplication = (MyApplication) getApplication();
        initView();
        contributorPresenter = new ContributorPresenter(this, context);
        // The title comes from the intent extra name; a null extra leaves the view empty.
        fragment_lyhd_title.setText(getIntent().getStringExtra("name"));//标题
        // The first load uses skip 0 with isfresh true, so its response replaces the list.
        showData();
    }

    private void initView() {
        fragment_lyhd_title = (TextView) findViewById(R.id.fragment_lyhd_title);
        fragment_lyhd_back = (ImageView) findViewById(R.id.fragment_lyhd_back);
        fragment_lyhd_listView = (PullToRefreshListView) findViewById(R.id.fragment_lyhd_listView);
        fragment_lyhd_back.setOnClickListener(this);
        fragment_bxjdl_image = (LinearLayout) findViewById(R.id.fragment_bxjdl_image);
        fragment_bxjdl_image.setOnClickListener(this);
        // BOTH enables pulling from the top and from the bottom; onRefresh tells them apart with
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
                    // Pull-down resets to the first page in replace mode.
                    isfresh = true;
                    Tools.showRefreshView(fragment_lyhd_listView);
                    skip = 0;
                    showData();
                } else {
                    // Pull-up works in append mode; for example, with skip at 20 the next request
                    // asks for offset 40 with limit 20.
                    isfresh = false;
                    Tools.showRefreshView(fragment_lyhd_listView);
                    // skip is advanced before the response arrives, and taken back when the page
                    // comes back empty or fails.
                    skip = skip + limit;
                    showData();
                }
            }
        });
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // position counts the list's header row, so the record index is position - 1; the
                // first record is at position 1.
                if (communityList != null && communityList.size() > 0) {
                    Intent intent = new Intent(context, PeopleControlDetailActivity.class);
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
            if (flag.equals(FEEDBACK_LIST_FLAG)) {  // 比对FLAG
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                // A non-200 code or a null message in append mode also undoes the offset advanced
                // in onRefresh.
                if (code.equals("200") && object != null) {
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    List<FeedBackListBean> floorActivityListBeen = JsonTools.jsonStringToList(jsonMessage, FeedBackListBean.class);
                    // An empty page in append mode means there are no further records, so skip
                    // steps back and the next pull-up asks for the same offset again; skip 40 with
                    // no data returns to 20. In replace mode an empty page leaves the current rows
                    // untouched.
                    if (floorActivityListBeen != null && floorActivityListBeen.size() > 0) {
                        if (isfresh || communityList == null) {
                            communityList = floorActivityListBeen;
                            // Replace mode builds a new adapter over the returned list instead of
                            // reusing the old one.
                            floorInoAdapter = new PeopleControlAdapter(context, communityList);
                            actualListView.setAdapter(floorInoAdapter);
                        } else {
                            // Append mode follows an earlier page that set communityList and
                            // floorInoAdapter; before any, the page becomes the list.
                            communityList.addAll(floorActivityListBeen);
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
        // Runs for every flag and ends the refresh indicator whether the request succeeded or
        // failed.
        fragment_lyhd_listView.onRefreshComplete();
    }

    @Override
    public void onLoadContributorError(String error, String flag) {
        // Only append mode steps back; a failed reload keeps skip at 0.
        if (flag.equals(FEEDBACK_LIST_FLAG) && !isfresh) {
            skip = skip - limit;
        }
    }

    /**
     * 设置数据源
     */
    private void showData() {
        // Every list request goes through here with the current skip and the fixed limit.
        contributorPresenter.getFeedbackList(Constant.CIDNUMBER, skip, limit, FEEDBACK_LIST_FLAG);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_lyhd_back:
                finish();
                break;
            case R.id.fragment_bxjdl_image:
                // Login state is read from the shared-preferences key isLoginIn and is false if
                // unset.
                boolean isLogin = Tools.getSharedPreferencesboolen("isLoginIn", false, context);
                if (isLogin) {
                    Intent intent = new Intent(context, PeopleControlPublishActivity.class);
                    // Request code 0 is the one matched in onActivityResult.
                    startActivityForResult(intent, 0);
                } else {
                    iphoneDialogBuilder idb = new iphoneDialogBuilder(context);
                    idb.setTitle("提示");
                    idb.setMessage("是否登录");
                    idb.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(context, LoginActivity.class);
                            // Stores this screen's simple class name in MyApplication as the login
                            // source before starting LoginActivity.
                            myApplication.setSourceIntoLoginRegisterActivity(PeopleControlActivity.class.getSimpleName());
                            startActivity(intent);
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

    /**
     * 从发布界面返回后刷新列表
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode 0 equals Activity.RESULT_CANCELED, which is also delivered when the publish
        // screen finishes without setting a result, so leaving it by back also reloads; the reload
        // starts again at the first page in replace mode.
        if (requestCode == 0 && resultCode == 0) {
            isfresh = true;
            skip = 0;
            showData();
        }
    }
}
