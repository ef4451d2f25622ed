/*
 * Shows the details of one entry fetched by id and lets the user sign up for it. onCreate reads
 * the id and a delete flag from the launching Intent, binds the views and asks
 * ContributorPresenter for the detail, tagging the request with COMMUNITYCLAIMDETAILFLAG. The
 * presenter answers through the ContributorView callbacks. On success the JSON becomes a
 * WishInfoDetailBean, which fills the title, text, date range and banner, and stays in a field
 * that onClick and loadBanner read later. The enter button checks the bean's state and the stored
 * login flag before opening WishPublishActivity with the id and this class's simple name as
 * source.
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
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.javaBean.WishInfoDetailBean;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;
import com.cymeto.wisdomchina.view.MyToast;
import com.cymeto.wisdomchina.view.iphoneDialogBuilder;

public class WishInfoDetailActivity extends BaseActivity implements  XBanner.XBannerAdapter, View.OnClickListener,ContributorView {
    private XBanner fragment_lyhdxq_xBanner;
    private TextView fragment_lyhdxq_title;
    private TextView fragment_lyhdxq_time;
    private TextView fragment_lyhdxq_HDcontent;
    private ImageView fragment_lyhdxq_back;
    private Button fragment_lyhdxq_enter;
    private Context context;
    /**
     * Tag sent with the detail request and compared in onLoadContributorSuccess, so only that
     * response is parsed here.
     */
    private final  String COMMUNITYCLAIMDETAILFLAG="COMMUNITYCLAIMDETAILFLAG";
    /**
     * Stays null until the detail response is parsed, and while it is null the enter button does
     * nothing.
     */
    private WishInfoDetailBean wishInfoDetailBean;
    private ContributorPresenter contributorPresenter;
    private MyToast myToast;
    private MyApplication myApplication;
    private String id;
    /**
     * Set from the Intent extra "delete", which defaults to false; when it is true the enter
     * button is hidden.
     */
    private boolean isDelte=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wishinfodetail_layout);
        context=this;
        myToast=new MyToast(context);
        myApplication = (MyApplication) getApplication();
        // Views must be bound before the request starts, because the success callback writes into
        // them.
        initView();
        id=getIntent().getStringExtra("id");
        contributorPresenter=new ContributorPresenter(this,context);
        contributorPresenter.getCommunityClaimDetail(id,COMMUNITYCLAIMDETAILFLAG);
        isDelte=getIntent().getBooleanExtra("delete",false);
        if(isDelte){
            fragment_lyhdxq_enter.setVisibility(View.GONE);
        }else {
            fragment_lyhdxq_enter.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        fragment_lyhdxq_xBanner = (XBanner) findViewById(R.id.fragment_lyhdxq_xBanner);
        fragment_lyhdxq_title = (TextView) findViewById(R.id.fragment_lyhdxq_title);
        fragment_lyhdxq_time = (TextView) findViewById(R.id.fragment_lyhdxq_time);
        fragment_lyhdxq_HDcontent = (TextView) findViewById(R.id.fragment_lyhdxq_HDcontent);
        fragment_lyhdxq_back = (ImageView) findViewById(R.id.fragment_lyhdxq_back);
        fragment_lyhdxq_enter = (Button) findViewById(R.id.fragment_lyhdxq_enter);
        fragment_lyhdxq_back.setOnClickListener(this);
        fragment_lyhdxq_enter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fragment_lyhdxq_back:
                finish();
                break;
            case R.id.fragment_lyhdxq_enter:
                if(wishInfoDetailBean!=null){
                    // State 0 shows a not-started toast, 1 allows sign-up, and any other value
                    // shows an ended toast.
                    int flag=wishInfoDetailBean.getState();
                    if(flag==0){
                        myToast.showShort("活动未开始");
                    }else if(flag==1){
                        // Login state is the boolean stored under "isLoginIn", read as false when
                        // it is absent.
                        boolean isLogin= Tools.getSharedPreferencesboolen("isLoginIn",false,context);
                        if(isLogin){
                            Intent intent = new Intent(context, WishPublishActivity.class);
                            intent.putExtra("id", wishInfoDetailBean.getId());
                            // WishPublishActivity compares this source against class simple names
                            // to choose which fields to show and which request to send.
                            intent.putExtra("source", WishInfoDetailActivity.class.getSimpleName());
                            startActivity(intent);
                        }else {
                            iphoneDialogBuilder idb = new iphoneDialogBuilder(context);
                            idb.setTitle("提示");
                            idb.setMessage("是否登录");
                            idb.setPositiveButton(android.R.string.yes,  new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(context, LoginActivity.class);
                                    // Records this screen's simple name in the application object
                                    // before LoginActivity opens; the negative button's handler
                                    // does nothing.
                                    myApplication.setSourceIntoLoginRegisterActivity(WishInfoDetailActivity.class.getSimpleName());
                                    startActivity(intent);
                                }
                            });
                            idb.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            idb.show();
                        }
                    }else {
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
            if(flag.equals(COMMUNITYCLAIMDETAILFLAG)){
                RespObj respObj= JsonTools.jsonStringToObject(jsonString,RespObj.class);
                String code=respObj.getCode();
                Object object=respObj.getMessage();
                // A response is used only when its code is "200" and its message is non-null; the
                // message object is serialized back to JSON and parsed as WishInfoDetailBean.
                if(code.equals("200")&&object!=null){
                    String jsonMessage=JsonTools.objectToJsonString(object);
                    wishInfoDetailBean=JsonTools.jsonStringToObject(jsonMessage,WishInfoDetailBean.class);
                    fragment_lyhdxq_title.setText(wishInfoDetailBean.getTitle());
                    fragment_lyhdxq_HDcontent.setText(wishInfoDetailBean.getIntro());
                    // Each date is divided by 1000 before formatting, so 1500000000000 reaches
                    // Tools.timedate as "1500000000"; the two formatted dates are joined with "~".
                    String Begin_date = Tools.timedate(String.valueOf(wishInfoDetailBean.getBegin_date()/1000l));
                    String End_date = Tools.timedate(String.valueOf(wishInfoDetailBean.getEnd_date()/1000l));
                    fragment_lyhdxq_time.setText(Begin_date+"~"+End_date);
                    // The banner list is handed to XBanner as data, and this activity becomes its
                    // adapter, so loadBanner draws each page.
                    fragment_lyhdxq_xBanner.setData(wishInfoDetailBean.getBanners(),null);
                    fragment_lyhdxq_xBanner.setPoinstPosition(XBanner.CENTER);
                    fragment_lyhdxq_xBanner.setmAdapter(this);
                }
            }
        }catch (Exception e){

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
            // The image comes from the bean's banner list at the given position, not from model;
            // Glide loads it into the page view, which is cast to ImageView.
            Glide.with(context).load(wishInfoDetailBean.getBanners().get(position)).into((ImageView) view);
        }catch (Exception e){

        }

    }
}
