/*
 * Shows one building event's detail, fetched by the id passed as the "bid" extra, and lets the
 * user start signing up for it. The presenter's success callback fills the text views and hands
 * the image list to an XBanner, which calls back into loadBanner for each page. The parsed bean is
 * kept in a field so the join button and loadBanner can read it later. The join button routes by
 * the event's state. An open event leads to FloorEventPublishActivity, or to a dialog offering
 * LoginActivity when the user is not logged in.
 */
package com.cymeto.wisdomchina.activitity.fourmodule;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.stx.xhb.mylibrary.XBanner;
import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.JsonTools;
import com.cymeto.wisdomchina.Tools.Tools;
import com.cymeto.wisdomchina.activitity.BaseActivity;
import com.cymeto.wisdomchina.activitity.LoginActivity;
import com.cymeto.wisdomchina.application.MyApplication;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.constant.Constant;
import com.cymeto.wisdomchina.javaBean.FloorActivityDetailBean;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;
import com.cymeto.wisdomchina.view.MyToast;
import com.cymeto.wisdomchina.view.iphoneDialogBuilder;

/**
 * 楼宇活动详情
 */
public class FloorEventDetailActivity extends BaseActivity implements XBanner.XBannerAdapter, View.OnClickListener, ContributorView {
    private Context context;
    private ImageView fragment_lyhdxq_back;
    private XBanner fragment_lyhdxq_xBanner;
    private TextView fragment_lyhdxq_title;//标题
    private TextView fragment_lyhdxq_time;//时间
    private TextView fragment_lyhdxq_addres;//地点
    private TextView fragment_lyhdxq_HDcontent;//活动内容
    private Button fragment_lyhdxq_enter;//参加活动

    private ContributorPresenter contributorPresenter;
    private FloorActivityDetailBean floorActivityDetailBean;
    private MyApplication myApplication;
    private MyToast myToast;
    private final String BUILDING_ACTIVITY_Detail_FLAG = "BUILDING_ACTIVITY_Detail_FLAG";

    private String bid;
    /**
     * Set from the "delete" extra, which defaults to false. When true, the join button is hidden
     * for the life of the screen.
     */
    private boolean isDelte = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flooreventdetail_layout);
        context = this;
        myToast = new MyToast(context);
        myApplication = (MyApplication) this.getApplication();
        initView();
        bid = getIntent().getStringExtra("bid");
        contributorPresenter = new ContributorPresenter(this, context);
        // floorActivityDetailBean stays null until onLoadContributorSuccess parses a 200 response
        // for this flag.
        contributorPresenter.getBuildingActivityDetail(Constant.CIDNUMBER, bid, BUILDING_ACTIVITY_Detail_FLAG);
        isDelte = getIntent().getBooleanExtra("delete", false);
        if (isDelte) {
            fragment_lyhdxq_enter.setVisibility(View.GONE);
        } else {
            fragment_lyhdxq_enter.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        fragment_lyhdxq_xBanner = (XBanner) findViewById(R.id.fragment_lyhdxq_xBanner);
        fragment_lyhdxq_title = (TextView) findViewById(R.id.fragment_lyhdxq_title);//标题
        fragment_lyhdxq_time = (TextView) findViewById(R.id.fragment_lyhdxq_time);//时间
        fragment_lyhdxq_addres = (TextView) findViewById(R.id.fragment_lyhdxq_addres);//地点
        fragment_lyhdxq_HDcontent = (TextView) findViewById(R.id.fragment_lyhdxq_HDcontent);//活动内容
        fragment_lyhdxq_back = (ImageView) findViewById(R.id.fragment_lyhdxq_back);
        fragment_lyhdxq_enter = (Button) findViewById(R.id.fragment_lyhdxq_enter);
        fragment_lyhdxq_back.setOnClickListener(this);
        fragment_lyhdxq_enter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_lyhdxq_back:
                finish();
                break;
            case R.id.fragment_lyhdxq_enter://参加活动
                // Taps before the detail has loaded do nothing, because the state is read from the
                // bean.
                if (floorActivityDetailBean != null) {
                    // Per the toasts, state 0 means not started and 1 means open; any other value
                    // is treated as ended.
                    int flag = floorActivityDetailBean.getState();
                    if (flag == 0) {
                        myToast.showShort("活动未开始");
                    } else if (flag == 1) {
                        // Login status is read from the "isLoginIn" shared-preference flag, which
                        // defaults to false.
                        boolean isLogin = Tools.getSharedPreferencesboolen("isLoginIn", false, context);
                        if (isLogin) {
                            Intent intent = new Intent(context, FloorEventPublishActivity.class);
                            // The event id travels as the "id" extra, which
                            // FloorEventPublishActivity reads for its signup request.
                            intent.putExtra("id", floorActivityDetailBean.getId());
                            startActivity(intent);
                        } else {
                            iphoneDialogBuilder idb = new iphoneDialogBuilder(context);
                            idb.setTitle("提示");
                            idb.setMessage("是否登录");
                            idb.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(context, LoginActivity.class);
                                    // Records this screen's simple class name on the application
                                    // object before LoginActivity starts, as the source of the
                                    // login flow.
                                    myApplication.setSourceIntoLoginRegisterActivity(FloorEventDetailActivity.class.getSimpleName());
                                    startActivity(intent);
                                }
                            });
                            // The negative button only closes the dialog.
                            idb.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            idb.show();
                        }
                    } else {
                        myToast.showShort("活动已结束");
                    }
                }
                break;
        }
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            if (flag.equals(BUILDING_ACTIVITY_Detail_FLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                // A non-200 code, a null message or any exception while parsing leaves the screen
                // unfilled and shows nothing.
                if (code.equals("200")) {
                    if (object != null) {
                        String jsonMessage = JsonTools.objectToJsonString(object);
                        floorActivityDetailBean = JsonTools.jsonStringToObject(jsonMessage, FloorActivityDetailBean.class);
                        fragment_lyhdxq_title.setText(floorActivityDetailBean.getTitle());
                        fragment_lyhdxq_addres.setText(floorActivityDetailBean.getAddr());
                        fragment_lyhdxq_HDcontent.setText(floorActivityDetailBean.getContent());
                        // Begin and end dates are divided by 1000 before formatting, so
                        // Tools.timedate receives a seconds string; for example, 1500000000000
                        // becomes "1500000000".
                        String Begin_date = Tools.timedate(String.valueOf(floorActivityDetailBean.getBegin_date() / 1000L));
                        String End_date = Tools.timedate(String.valueOf(floorActivityDetailBean.getEnd_date() / 1000L));
                        fragment_lyhdxq_time.setText(Begin_date + "~" + End_date);
                        // Images are set with no second list. Registering this as adapter makes
                        // XBanner call loadBanner for each page.
                        fragment_lyhdxq_xBanner.setData(floorActivityDetailBean.getImg(), null);
                        fragment_lyhdxq_xBanner.setPoinstPosition(XBanner.CENTER);
                        fragment_lyhdxq_xBanner.setmAdapter(this);
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {

    }

    @Override
    public void onLoadContributorError(String error, String flag) {

    }

    @Override
    public void loadBanner(XBanner banner, Object model, View view, int position) {
        try {
            // Looks up the URL again by position in the bean's image list instead of using model.
            // A load error is swallowed, and that page's view is left as it was.
            Glide.with(context).load(floorActivityDetailBean.getImg().get(position)).into((ImageView) view);
        } catch (Exception ex) {

        }
    }
}
