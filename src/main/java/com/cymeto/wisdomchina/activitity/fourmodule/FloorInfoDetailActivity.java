/*
 * Shows one building's details, fetched by the id passed in the intent under "bid", with an image
 * banner and a dial button. onCreate binds the views first and then asks the presenter for the
 * detail, tagged with a flag string. onLoadContributorSuccess parses the response into
 * floorInfoDetailBean, fills the text views, and passes the image list to the banner with this
 * activity as its adapter. loadBanner later draws each page from that same bean. The dial button
 * reads the number back from the phone text view, so it dials whatever the last successful load
 * displayed.
 */
package com.cymeto.wisdomchina.activitity.fourmodule;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.stx.xhb.mylibrary.XBanner;
import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.JsonTools;
import com.cymeto.wisdomchina.activitity.BaseActivity;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.constant.Constant;
import com.cymeto.wisdomchina.javaBean.FloorInfoDetailBean;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;

//楼宇详情
public class FloorInfoDetailActivity extends BaseActivity implements View.OnClickListener , ContributorView , XBanner.XBannerAdapter {

    private ImageView fragment_lyxq_back;
    private TextView fragment_lyxq_title,fragment_lyxq_phone,fragment_lyxq_content;//手机号码
    private LinearLayout fragment_lyxq_boda_phone;
    private Context context;
    private String bid;//楼宇id

    private ContributorPresenter contributorPresenter;
    private TextView fragment_lyxq_address, fragment_lyxq_bangong_land, fragment_lyxq_shangyong_land,
    fragment_lyxq_chuzu_land;
    private XBanner fragment_lyxq_xBanner;
    /**
     * Kept as a field because loadBanner reads its image list after the response handler has
     * returned.
     */
    private FloorInfoDetailBean floorInfoDetailBean;//接收bean

    //获取楼宇详情
    private final String BUILDINGDETAILFLAG = "BUILDINGDETAILFLAG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floorinfodetail_layout);
        context = this;
        initView();

        bid = getIntent().getStringExtra("bid");
        contributorPresenter = new ContributorPresenter(this, context);
        // initView has already run, so the success callback can fill the views.
        contributorPresenter.getBuildingDetail(Constant.CIDNUMBER, bid, BUILDINGDETAILFLAG);

    }

    private void initView() {
        fragment_lyxq_title = (TextView) findViewById(R.id.fragment_lyxq_title);
        fragment_lyxq_phone = (TextView) findViewById(R.id.fragment_lyxq_phone);
        fragment_lyxq_content = (TextView) findViewById(R.id.fragment_lyxq_content);
        fragment_lyxq_address = (TextView) findViewById(R.id.fragment_lyxq_address);
        fragment_lyxq_bangong_land = (TextView) findViewById(R.id.fragment_lyxq_bangong_land);
        fragment_lyxq_shangyong_land = (TextView) findViewById(R.id.fragment_lyxq_shangyong_land);
        fragment_lyxq_chuzu_land = (TextView) findViewById(R.id.fragment_lyxq_chuzu_land);


        fragment_lyxq_boda_phone = (LinearLayout) findViewById(R.id.fragment_lyxq_boda_phone);
        fragment_lyxq_boda_phone.setOnClickListener(this);
        fragment_lyxq_back = (ImageView) findViewById(R.id.fragment_lyxq_back);
        fragment_lyxq_back.setOnClickListener(this);

        fragment_lyxq_xBanner = (XBanner) findViewById(R.id.fragment_lyxq_xBanner);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_lyxq_back:
                finish();
                break;
            case R.id.fragment_lyxq_boda_phone:
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call. Before any data loads, the text is empty and the URI is just "tel:".
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri    data   = Uri.parse("tel:" + fragment_lyxq_phone.getText());
                intent.setData(data);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            if (flag.equals(BUILDINGDETAILFLAG)) {
                RespObj respObj =
                        JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                // The message is used only when the code is the string "200" and the message is
                // non-null. It is serialized to JSON again and then parsed into the detail bean.
                if (code.equals("200") && object != null) {
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    floorInfoDetailBean = JsonTools.jsonStringToObject(jsonMessage, FloorInfoDetailBean.class);
                    if (floorInfoDetailBean != null) {
                        fragment_lyxq_title.setText(floorInfoDetailBean.getBuilding_name());
                        fragment_lyxq_phone.setText(floorInfoDetailBean.getMobile());
                        fragment_lyxq_content.setText(floorInfoDetailBean.getIntro());
                        fragment_lyxq_address.setText(floorInfoDetailBean.getAddr());
                        // The unit is appended to the raw value, so an office area of 1200 shows
                        // as "1200㎡".
                        fragment_lyxq_bangong_land.setText(floorInfoDetailBean.getOffice_area() + "㎡");
                        fragment_lyxq_shangyong_land.setText(floorInfoDetailBean.getCommercial_area() + "㎡");
                        fragment_lyxq_chuzu_land.setText(floorInfoDetailBean.getSell_area() + "㎡");
                        fragment_lyxq_xBanner.setData(floorInfoDetailBean.getImg(), null);
                        //设置圆点位置
                        fragment_lyxq_xBanner.setPoinstPosition(XBanner.CENTER);
                        // The adapter is set after setData, and loadBanner indexes the same image
                        // list, so page positions match list positions.
                        fragment_lyxq_xBanner.setmAdapter(this);
                    }
                }
            }
        } catch (Exception e) {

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
        //加载网络图片
        Glide.with(context).load(floorInfoDetailBean.getImg().get(position)).into((ImageView) view);
    }

}
