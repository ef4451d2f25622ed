/*
 * Shows a paged list of companies that ContributorPresenter fetches and ContributorView callbacks
 * deliver, matched by a request flag. Pulling down reloads from offset 0, and pulling up asks for
 * the next page of 20. The offset skip and the mode flag isfresh are shared between the refresh
 * listener and the callbacks: the listener sets both before each request, and the callbacks read
 * them to choose whether to replace or append, or to roll back skip. Tapping a row opens the
 * detail screen with that company's id. The search button opens the search screen, and the publish
 * button opens the publish screen only after login, reloading from the first page on return.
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
import com.cymeto.wisdomchina.adapter.CompanyInfoAdapter;
import com.cymeto.wisdomchina.application.MyApplication;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.constant.Constant;
import com.cymeto.wisdomchina.javaBean.CompanyInfoListBean;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;
import com.cymeto.wisdomchina.view.iphoneDialogBuilder;

import java.util.List;

/**
 * Description：    企业名录列表界面
 */
public class CompanyInfoActivity extends BaseActivity implements View.OnClickListener, ContributorView {
    private TextView fragment_jdts_title;
    private ImageView fragment_jdts_back;
    private TextView fragment_lyxx_fabu;
    private RelativeLayout fragment_lyxx_sousuo;
    private PullToRefreshListView fragment_lyxx_listView;
    private ListView actualListView;
    private Context context;
    private CompanyInfoAdapter companyInfoAdapter;
    private List<CompanyInfoListBean> companyInfoList;

    /**
     * Title text taken from the launching intent's "name" extra; it is not used in requests.
     */
    private String name;
    /**
     * Offset of the first record to request. It is reset to 0 on pull-down and after the publish
     * screen returns, and it moves by limit on pull-up.
     */
    private int skip = 0;
    private final int limit = 20;
    /**
     * When true, the next non-empty reply replaces the list and builds a new adapter. When false,
     * the reply is appended. It is read when the reply arrives, not when the request is sent.
     */
    private boolean isfresh = true;
    private ContributorPresenter contributorPresenter;
    /**
     * Sent with each list request and compared in every callback, so replies tagged with any other
     * flag are ignored here.
     */
    private final String COMPANY_LIST_FLAG = "COMPANY_LIST_FLAG";
    private MyApplication myApplication;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floorinfo_layout);
        context = this;
        // Views must be found before the title is set and the first request goes out, or those
        // calls would hit null fields.
        initView();
        myApplication = (MyApplication) getApplication();
        // The presenter reports back to this activity through the ContributorView callbacks below.
        contributorPresenter = new ContributorPresenter(this, context);
        name = getIntent().getStringExtra("name");
        fragment_jdts_title.setText(name);
        // First load, with skip 0 and isfresh at its initial true, so the reply replaces the empty
        // list.
        showData();
    }


    private void initView() {
        fragment_jdts_title = (TextView) findViewById(R.id.fragment_jdts_title);
        fragment_jdts_back = (ImageView) findViewById(R.id.fragment_jdts_back);
        fragment_lyxx_fabu = (TextView) findViewById(R.id.fragment_lyxx_fabu);
        fragment_lyxx_sousuo = (RelativeLayout) findViewById(R.id.fragment_lyxx_sousuo);
        fragment_lyxx_listView = (PullToRefreshListView) findViewById(R.id.fragment_lyxx_listView);

        fragment_jdts_back.setOnClickListener(this);
        fragment_lyxx_fabu.setOnClickListener(this);
        fragment_lyxx_sousuo.setOnClickListener(this);

        // BOTH enables pull from the top and pull from the bottom, and onRefresh tells them apart
        // with getCurrentMode.
        fragment_lyxx_listView.setMode(PullToRefreshBase.Mode.BOTH);
        actualListView = fragment_lyxx_listView.getRefreshableView();
        actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        actualListView.setDivider(null);
        Tools.showRefreshView(fragment_lyxx_listView);
        fragment_lyxx_listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    isfresh = true;
                    Tools.showRefreshView(fragment_lyxx_listView);
                    skip = 0;
                    showData();
                } else {
                    isfresh = false;
                    Tools.showRefreshView(fragment_lyxx_listView);
                    // Pulling from the bottom advances the offset by one page, e.g. 0 → 20 → 40.
                    // If that page fails or comes back empty, the reply takes skip back, so the
                    // next pull-up asks for the same page again.
                    skip += limit;
                    showData();
                }
            }

        });
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // companyInfoList stays null until the first non-empty reply, so taps before then
                // do nothing.
                if (companyInfoList != null && companyInfoList.size() > 0) {
                    Intent intent = new Intent(context, CompanyInfoDetailActivity.class);
                    // the pull-to-refresh header takes position 0
                    intent.putExtra("id", companyInfoList.get(position - 1).getId());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * All requests go through here with the current skip and limit. For example, a second pull-up
     * sends skip 40 and limit 20.
     */
    private void showData() {
        contributorPresenter.getCompanyList(Constant.CIDNUMBER, skip, limit, COMPANY_LIST_FLAG);

    }


    public void onLoadContributorStart(String flag) {

    }

    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            if (flag.equals(COMPANY_LIST_FLAG)) {
                // The reply body is parsed into RespObj first. Only code "200" with a non-null
                // message is treated as data.
                RespObj respObj = JsonTools.jsonStringToObject(jsonString,RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                if (code.equals("200") && object != null) {
                    // The message arrives as a generic Object, so it is turned back into JSON text
                    // and then mapped into a list of CompanyInfoListBean.
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    List<CompanyInfoListBean> companyInfoListBeanList = JsonTools.jsonStringToList(jsonMessage, CompanyInfoListBean.class);
                    if (companyInfoListBeanList != null && companyInfoListBeanList.size() > 0) {
                        if(isfresh){
                            companyInfoList = companyInfoListBeanList;
                            // A refresh swaps in a new list object, so a new adapter is bound to
                            // it rather than notifying the old one.
                            companyInfoAdapter = new CompanyInfoAdapter(context, companyInfoList);
                            actualListView.setAdapter(companyInfoAdapter);
                        }else {
                            // Appending mutates the same list object the adapter holds, so
                            // notifyDataSetChanged is enough. For example, 20 rows plus a page of
                            // 20 gives 40.
                            companyInfoList.addAll(companyInfoListBeanList);
                            companyInfoAdapter.notifyDataSetChanged();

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

    public void onLoadContributorComplete(String flag) {
        // Hides the pull indicator after every list request, whether it succeeded or failed.
        fragment_lyxx_listView.onRefreshComplete();
    }

    public void onLoadContributorError(String error, String flag) {
        // Only a failed pull-up rolls the offset back. A failed pull-down leaves skip at 0.
        if (flag.equals(COMPANY_LIST_FLAG) && !isfresh) {
            skip = skip - limit;
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_jdts_back:
                finish();
                break;
            case R.id.fragment_lyxx_sousuo:
                Intent intent = new Intent(context, CompanySearchActivity.class);
                startActivity(intent);
                break;
            case R.id.fragment_lyxx_fabu:
                // Publishing needs a saved login flag. Without it, a dialog offers to open
                // LoginActivity.
                boolean isLogin = Tools.getSharedPreferencesboolen("isLoginIn", false, context);
                if (isLogin) {
                    Intent intent_ = new Intent(context, CompanyPublishActivity.class);
                    // Request code 0 is what onActivityResult matches to trigger a reload.
                    startActivityForResult(intent_, 0);
                } else {
                    iphoneDialogBuilder idb = new iphoneDialogBuilder(context);
                    idb.setTitle("提示");
                    idb.setMessage("是否登录");
                    idb.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent(context, LoginActivity.class);
                            // Records this screen's simple class name in MyApplication before
                            // LoginActivity starts.
                            myApplication.setSourceIntoLoginRegisterActivity(CompanyInfoActivity.class.getSimpleName());
                            startActivity(intent);
                        }
                    });
                    idb.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    idb.show();

                }

                break;
            default:
                break;
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 0 equals Activity.RESULT_CANCELED, which is also what an activity reports
        // when it sets no result. So leaving the publish screen with back also reloads the first
        // page.
        if (requestCode == 0 && resultCode == 0) {
            isfresh = true;
            skip = 0;
            showData();
        }
    }

}
