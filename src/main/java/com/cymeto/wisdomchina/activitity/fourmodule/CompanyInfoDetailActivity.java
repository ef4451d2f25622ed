/*
 * Shows one company's details, fetched by the id the list screen passes. A single presenter
 * request is sent in onCreate. On a code "200" reply, the message is mapped into
 * CompanyInfoDetailBean, kept in a field, and copied into the text views. The image banner reads
 * that same field: its page count comes from setData, and each page image comes from loadBanner by
 * position, so the bean has to be stored before the adapter is attached.
 */
package com.cymeto.wisdomchina.activitity.fourmodule;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.stx.xhb.mylibrary.XBanner;
import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.JsonTools;
import com.cymeto.wisdomchina.activitity.BaseActivity;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.constant.Constant;
import com.cymeto.wisdomchina.javaBean.CompanyInfoDetailBean;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;

public class CompanyInfoDetailActivity extends BaseActivity implements View.OnClickListener, ContributorView ,XBanner.XBannerAdapter{
    private ImageView fragment_qyxq_back;
    private XBanner fragment_qyxq_xBanner ;
    private TextView fragment_qyxq_title;
    private TextView fragment_qyxq_suoshu;
    private TextView fragment_qyxq_guimo;
    private TextView fragment_qyxq_wangzhan;
    private TextView fragment_qyxq_addres;
    private TextView fragment_qyxq_JYcontent;
    private TextView fragment_qyxq_JJcontent;


    private Context context;
    /**
     * Company id from the intent's "id" extra, which the list screen fills from the tapped row.
     */
    private String id;
    private ContributorPresenter contributorPresenter;
    private final String COMPANYDETAILFLAG = "COMPANYDETAILFLAG";
    /**
     * Kept as a field, not a local, because loadBanner reads its image list later, once per banner
     * page.
     */
    private CompanyInfoDetailBean companyInfoDetailBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.companyinfodetail_layout);
        context = this;
        initView();
        id = getIntent().getStringExtra("id");
        contributorPresenter = new ContributorPresenter(this, context);
        // The only request this screen makes; nothing reloads it afterwards.
        contributorPresenter.getCompanyDetail(Constant.CIDNUMBER,id,COMPANYDETAILFLAG);

    }

    private void initView() {
        fragment_qyxq_xBanner = (XBanner)findViewById(R.id.fragment_qyxq_xBanner);
        fragment_qyxq_title = (TextView)findViewById(R.id.fragment_qyxq_title);
        fragment_qyxq_suoshu = (TextView)findViewById(R.id.fragment_qyxq_suoshu);
        fragment_qyxq_guimo = (TextView)findViewById(R.id.fragment_qyxq_guimo);
        fragment_qyxq_wangzhan = (TextView)findViewById(R.id.fragment_qyxq_wangzhan);
        fragment_qyxq_addres = (TextView)findViewById(R.id.fragment_qyxq_addres);
        fragment_qyxq_JYcontent = (TextView)findViewById(R.id.fragment_qyxq_JYcontent);
        fragment_qyxq_JJcontent = (TextView)findViewById(R.id.fragment_qyxq_JJcontent);
        fragment_qyxq_back = (ImageView)findViewById(R.id.fragment_qyxq_back);
        fragment_qyxq_back.setOnClickListener(this);
    }

    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fragment_qyxq_back:
                finish();
                break;
        }

    }

    public void onLoadContributorStart(String flag) {

    }

    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            if (flag.equals(COMPANYDETAILFLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                if (code.equals("200") && object != null) {
                    // The message is a generic Object, so it is converted back to JSON text before
                    // being mapped into the detail bean.
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    companyInfoDetailBean = JsonTools.jsonStringToObject(jsonMessage,CompanyInfoDetailBean.class);
                    if(companyInfoDetailBean != null){
                        fragment_qyxq_title.setText(companyInfoDetailBean.getCompany_name());
                        fragment_qyxq_suoshu.setText("所属楼宇："+companyInfoDetailBean.getBuilding_name());
                        fragment_qyxq_addres.setText(companyInfoDetailBean.getAddr());
                        fragment_qyxq_JYcontent.setText(companyInfoDetailBean.getRange());
                        fragment_qyxq_guimo.setText(companyInfoDetailBean.getScale()+"人");
                        fragment_qyxq_wangzhan.setText(companyInfoDetailBean.getWebsit());
                        fragment_qyxq_JJcontent.setText(companyInfoDetailBean.getIntro());
                        // The image list decides how many banner pages there are.
                        fragment_qyxq_xBanner.setData(companyInfoDetailBean.getImg(),null);
                        fragment_qyxq_xBanner.setPoinstPosition(XBanner.CENTER);
                        // The adapter is attached only after the bean is stored, so loadBanner
                        // always finds companyInfoDetailBean set.
                        fragment_qyxq_xBanner.setmAdapter(this);
                    }
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * No refresh indicator on this screen, so there is nothing to clear here.
     */
    public void onLoadContributorComplete(String flag) {

    }

    /**
     * On failure the views keep their layout defaults.
     */
    public void onLoadContributorError(String error, String flag) {

    }

    @Override
    public void loadBanner(XBanner banner, Object model, View view, int position) {

        // Glide loads the entry at this page's position in the image list into the page view. The
        // view is cast to ImageView, so banner pages must be ImageViews.
        Glide.with(context).load(companyInfoDetailBean.getImg().get(position)).into((ImageView) view);
    }
}
