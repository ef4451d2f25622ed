/*
 * Fetches one party activity by the "id" extra and shows its title, address, content, time range
 * and a banner carousel. The enter button opens PartyEventPublishActivity for that activity once
 * the user is logged in, and the "delete" extra hides that button. The fetched bean is kept in
 * floorActivityDetailBean. The click handler reads it for the id to pass on, and loadBanner reads
 * it for image sources. Until a successful reply arrives, tapping enter does nothing. The
 * presenter reports back through the ContributorView callbacks, and only replies tagged
 * PARTY_ACTIVITY_Detail_FLAG are used.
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
import com.cymeto.wisdomchina.javaBean.PartyEventDetailBean;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;
import com.cymeto.wisdomchina.view.MyToast;
import com.cymeto.wisdomchina.view.iphoneDialogBuilder;

public class PartyEventDetailActivity extends BaseActivity implements XBanner.XBannerAdapter, View.OnClickListener, ContributorView {


    private XBanner fragment_lyhdxq_xBanner;
    private TextView fragment_lyhdxq_title;
    private TextView fragment_lyhdxq_time;
    private TextView fragment_lyhdxq_addres;
    private TextView fragment_lyhdxq_HDcontent;
    private ImageView fragment_lyhdxq_back;
    private Context context;
    private Button fragment_lyhdxq_enter;



    private String id;
    private ContributorPresenter contributorPresenter;
    private final String PARTY_ACTIVITY_Detail_FLAG = "PARTY_ACTIVITY_Detail_FLAG";
    /**
     * Null until a detail reply succeeds. It gates the enter button and supplies the banner list
     * for loadBanner.
     */
    private PartyEventDetailBean floorActivityDetailBean;
    private MyToast myToast;
    private MyApplication myApplication;
    /**
     * Taken from the "delete" extra, which defaults to false. When true, the enter button is
     * removed from the layout.
     */
    private boolean isDelte=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flooreventdetail_layout);
        context = this;
        myToast=new MyToast(context);
        myApplication=(MyApplication)getApplication();
        initView();
        // If the extra is missing, id is null, and it is passed to the detail request unchanged.
        id=getIntent().getStringExtra("id");
        contributorPresenter = new ContributorPresenter(this, context);
        contributorPresenter.getPartyActivityDetail(Constant.CIDNUMBER, id, PARTY_ACTIVITY_Detail_FLAG);
         isDelte=getIntent().getBooleanExtra("delete",false);
        if(isDelte){
            // GONE takes the button out of the layout, so there is no way from this screen to
            // reach the publish activity.
            fragment_lyhdxq_enter.setVisibility(View.GONE);
        }
        else{
            fragment_lyhdxq_enter.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        fragment_lyhdxq_xBanner = (XBanner) findViewById(R.id.fragment_lyhdxq_xBanner);
        fragment_lyhdxq_title = (TextView) findViewById(R.id.fragment_lyhdxq_title);
        fragment_lyhdxq_time = (TextView) findViewById(R.id.fragment_lyhdxq_time);
        fragment_lyhdxq_addres = (TextView) findViewById(R.id.fragment_lyhdxq_addres);
        fragment_lyhdxq_HDcontent = (TextView) findViewById(R.id.fragment_lyhdxq_HDcontent);
        fragment_lyhdxq_back = (ImageView) findViewById(R.id.fragment_lyhdxq_back);
        fragment_lyhdxq_enter=(Button)findViewById(R.id.fragment_lyhdxq_enter);
        fragment_lyhdxq_back.setOnClickListener(this);
        fragment_lyhdxq_enter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_lyhdxq_back:
                finish();
                break;
            case R.id.fragment_lyhdxq_enter:
                // If the detail is not loaded yet, or failed to load, the tap is ignored.
                if(floorActivityDetailBean!=null){
                    boolean isLogin = Tools.getSharedPreferencesboolen("isLoginIn", false, context);
                    if (isLogin) {
                        Intent intent=new Intent(context,PartyEventPublishActivity.class);
                        // The id passed on comes from the fetched bean, not from the intent extra
                        // used for the request.
                        intent.putExtra("id",floorActivityDetailBean.getId());
                        startActivity(intent);
                    } else {
                        iphoneDialogBuilder idb = new iphoneDialogBuilder(context);
                        idb.setTitle("提示");
                        idb.setMessage("是否登录");
                        idb.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(context, LoginActivity.class);
                                // This class's simple name is stored in MyApplication as the entry
                                // source before LoginActivity is started.
                                myApplication.setSourceIntoLoginRegisterActivity(PartyEventDetailActivity.class.getSimpleName());
                                startActivity(intent);
                            }
                        });
                        idb.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        idb.show();
                    }
                }
                break;
            default:
                break;
        }


    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            if (flag.equals(PARTY_ACTIVITY_Detail_FLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                // Only code "200" with a non-null message fills the views. Any other reply leaves
                // them as the layout defines them.
                if (code.equals("200") && object != null) {
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    floorActivityDetailBean = JsonTools.jsonStringToObject(jsonMessage, PartyEventDetailBean.class);
                    fragment_lyhdxq_title.setText(floorActivityDetailBean.getTitle());
                    fragment_lyhdxq_addres.setText(floorActivityDetailBean.getAddr());
                    fragment_lyhdxq_HDcontent.setText(floorActivityDetailBean.getContent());
                    // Each timestamp is divided by 1000 and turned into a string before
                    // Tools.timedate formats it. The begin and end results are joined with "~"
                    // into one range.
                    String Begin_date = Tools.timedate(String.valueOf(floorActivityDetailBean.getBegin_date() / 1000));
                    String End_date = Tools.timedate(String.valueOf(floorActivityDetailBean.getEnd_date() / 1000));
                    fragment_lyhdxq_time.setText(Begin_date + "~" + End_date);
                    // The banner list is handed to XBanner with a null second argument. The images
                    // are drawn through loadBanner once this activity is set as its adapter.
                    fragment_lyhdxq_xBanner.setData(floorActivityDetailBean.getBanners(), null);
                    fragment_lyhdxq_xBanner.setPoinstPosition(XBanner.CENTER);
                    fragment_lyhdxq_xBanner.setmAdapter(this);
                }
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {

    }

    /**
     * Load errors are not shown to the user, and the enter button stays inert because the bean is
     * still null.
     */
    @Override
    public void onLoadContributorError(String error, String flag) {

    }

    @Override
    public void loadBanner(XBanner banner, Object model, View view, int position) {
        try {
            // Glide loads the banner entry at this position into the recycled ImageView. If this
            // throws, that view gets no image and the carousel continues.
            Glide.with(context)
                    .load(floorActivityDetailBean.getBanners().get(position))
                    .into((ImageView) view);
        } catch (Exception e) {
        }
    }
}
