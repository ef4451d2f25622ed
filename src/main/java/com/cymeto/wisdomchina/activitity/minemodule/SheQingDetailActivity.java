/*
 * Shows the detail of one public-opinion record whose id arrives as the "id" intent extra.
 * onCreate builds a ContributorPresenter with this activity as its ContributorView, requests the
 * detail under DETAILFLAG and then binds the views. onLoadContributorSuccess unwraps the RespObj
 * envelope into a SheQingDetailBean. It fills the status label and colour, time, type, committee,
 * name, phone, address, title and content. Exceptions during that are caught and dropped; the
 * other callbacks do nothing, and the back image finishes the activity.
 */
package com.cymeto.wisdomchina.activitity.minemodule;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.JsonTools;
import com.cymeto.wisdomchina.Tools.Tools;
import com.cymeto.wisdomchina.activitity.BaseActivity;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.javaBean.SheQingDetailBean;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;

/**
 * 社情民意详情
 */

public class SheQingDetailActivity extends BaseActivity implements View.OnClickListener, ContributorView {

    private ImageView activity_wdfk_sqmyxq_back;
    private TextView activity_wdfk_sqmyxq_solve;
    private TextView activity_wdfk_sqmyxq_time;
    private TextView activity_wdfk_sqmyxq_type;
    private TextView activity_wdfk_sqmyxq_jwxx;
    private TextView activity_wdfk_sqmyxq_name;
    private TextView activity_wdfk_sqmyxq_phone;
    private TextView activity_wdfk_sqmyxq_address;
    private TextView activity_wdfk_sqmyxq_title;
    private TextView activity_wdfk_sqmyxq_content;
    private LinearLayout activity_wdfk_sqmyxq_LLTV;
    private Context context;
    private ContributorPresenter contributorPresenter;
    /**
     * Tag sent with the request; the success handler ignores responses carrying any other tag.
     */
    private final String DETAILFLAG="DETAILFLAG";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sqmyxqdetail_layout);
        context = this;
        contributorPresenter = new ContributorPresenter(this, context);
        // The id comes straight from the launching intent; a missing extra is passed on as null.
        contributorPresenter.getPeopleOpinionDetail(getIntent().getStringExtra("id"), DETAILFLAG);
        initView();
    }

    /**
     * Binds each view once and routes the back image through onClick.
     */
    private void initView(){
        activity_wdfk_sqmyxq_back = (ImageView) findViewById(R.id.activity_wdfk_sqmyxq_back);
        activity_wdfk_sqmyxq_back.setOnClickListener(this);
        activity_wdfk_sqmyxq_solve = (TextView) findViewById(R.id.activity_wdfk_sqmyxq_solve);
        activity_wdfk_sqmyxq_time = (TextView) findViewById(R.id.activity_wdfk_sqmyxq_time);
        activity_wdfk_sqmyxq_type = (TextView) findViewById(R.id.activity_wdfk_sqmyxq_type);
        activity_wdfk_sqmyxq_jwxx = (TextView) findViewById(R.id.activity_wdfk_sqmyxq_jwxx);
        activity_wdfk_sqmyxq_name = (TextView) findViewById(R.id.activity_wdfk_sqmyxq_name);
        activity_wdfk_sqmyxq_phone = (TextView) findViewById(R.id.activity_wdfk_sqmyxq_phone);
        activity_wdfk_sqmyxq_address = (TextView) findViewById(R.id.activity_wdfk_sqmyxq_address);
        activity_wdfk_sqmyxq_title = (TextView) findViewById(R.id.activity_wdfk_sqmyxq_title);
        activity_wdfk_sqmyxq_content = (TextView) findViewById(R.id.activity_wdfk_sqmyxq_content);
        activity_wdfk_sqmyxq_LLTV = (LinearLayout) findViewById(R.id.activity_wdfk_sqmyxq_LLTV);
    }
    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener.
        switch (v.getId()) {

            case R.id.activity_wdfk_sqmyxq_back:
                finish();
                break;
        }
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try{
        if (flag.equals(DETAILFLAG)) {
            RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
            String code = respObj.getCode();
            Object object = respObj.getMessage();
            // Only a "200" code with a non-null message is displayed; otherwise the screen keeps
            // its layout defaults.
            if (code.equals("200") && object != null) {
                // The message is an untyped Object, so it is serialised back to JSON and parsed
                // into the typed bean.
                String jsonMessage = JsonTools.objectToJsonString(object);
                SheQingDetailBean sheQingDetailBean = JsonTools.jsonStringToObject(jsonMessage, SheQingDetailBean.class);
                if (sheQingDetailBean != null) {
                    // State 0 shows the unsolved label in red and reveals the LLTV block; 1 and 2
                    // show in-progress and solved in green and cyan; other values leave the label
                    // as laid out.
                    if (sheQingDetailBean.getState() == 0 ) {
                        activity_wdfk_sqmyxq_solve.setText("未解决");
                        activity_wdfk_sqmyxq_solve.setTextColor(Color.parseColor("#E9411E"));
                        activity_wdfk_sqmyxq_LLTV.setVisibility(View.VISIBLE);

                    } else if (sheQingDetailBean.getState() == 1) {
                        activity_wdfk_sqmyxq_solve.setText("处理中");
                        activity_wdfk_sqmyxq_solve.setTextColor(Color.parseColor("#15CD1F"));
                    } else if (sheQingDetailBean.getState() == 2) {
                        activity_wdfk_sqmyxq_solve.setText("已解决");
                        activity_wdfk_sqmyxq_solve.setTextColor(Color.parseColor("#1ED4E9"));
                    }
                    // crt divided by 1000, as a string, is what Tools.timedate formats for the
                    // time line.
                    String date_time = Tools.timedate(String.valueOf(sheQingDetailBean.getCrt() / 1000));
                    activity_wdfk_sqmyxq_time.setText(date_time);
                    activity_wdfk_sqmyxq_type.setText(sheQingDetailBean.getType());
                    // The committee value goes into the jwxx field, and further down mobile goes
                    // into the phone field.
                    activity_wdfk_sqmyxq_jwxx.setText(sheQingDetailBean.getCommittee());
                    activity_wdfk_sqmyxq_name.setText(sheQingDetailBean.getName());
                    activity_wdfk_sqmyxq_phone.setText(sheQingDetailBean.getMobile());
                    activity_wdfk_sqmyxq_address.setText(sheQingDetailBean.getAddr());
                    activity_wdfk_sqmyxq_title.setText(sheQingDetailBean.getTitle());
                    activity_wdfk_sqmyxq_content.setText(sheQingDetailBean.getContent());
                }

            }
        }}catch (Exception e) {

        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {

    }

    @Override
    public void onLoadContributorError(String error, String flag) {

    }
}
