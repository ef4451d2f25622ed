/*
 * Shows the detail of one supervision record whose id arrives as the "id" intent extra. onCreate
 * binds the views and makes the back image finish the activity. It then passes itself as the
 * ContributorView to a ContributorPresenter and requests the detail under DETAILFLAG.
 * onLoadContributorSuccess unwraps the RespObj envelope into a BaiXingJianDuDetailBean and fills
 * the status label, time, text fields and up to three images loaded with Glide. Any exception
 * along the way is caught and dropped, so the screen keeps whatever was already set; the start,
 * complete and error callbacks do nothing.
 */
package com.cymeto.wisdomchina.activitity.minemodule;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.JsonTools;
import com.cymeto.wisdomchina.Tools.Tools;
import com.cymeto.wisdomchina.activitity.BaseActivity;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.javaBean.BaiXingJianDuDetailBean;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;

/**
 * 百姓监督详情
 */

public class BaiXingDetailActivity extends BaseActivity implements ContributorView {

    private ImageView activity_wdfk_bxjdxq_back;
    private ImageView activity_wdfk_bxjdxq_imageOne;
    private ImageView activity_wdfk_bxjdxq_imageTwo;
    private ImageView activity_wdfk_bxjdxq_imageThree;
    private TextView activity_wdfk_bxjdxq_slove;
    private TextView activity_wdfk_bxjdxq_time;
    private TextView activity_wdfk_bxjdxq_type;
    private TextView activity_wdfk_bxjdxq_name;
    private TextView activity_wdfk_bxjdxq_address;
    private TextView activity_wdfk_bxjdxq_title;
    private TextView activity_wdfk_bxjdxq_content;
    private LinearLayout activity_wdfk_bxjdxq_LLTI;
    private LinearLayout activity_wdfk_bxjdxq_LLTV;
    private Context context;
    private ContributorPresenter contributorPresenter;
    /**
     * Tag sent with the request and checked on success, so only the detail response fills this
     * screen.
     */
    private final String DETAILFLAG="DETAILFLAG";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baixingjiandudetail_layout);
        initView();
        initEvent();
        // context must be assigned before the presenter is built, because the constructor receives
        // it.
        context = this;
        contributorPresenter = new ContributorPresenter(this, context);
        // The id comes straight from the launching intent; a missing extra is passed on as null.
        contributorPresenter.getBaiXingJianDuDetail(getIntent().getStringExtra("id"), DETAILFLAG);

    }

    /**
     * Looks up every view once; the success handler writes to these fields, so they must be
     * assigned first.
     */
    private void initView(){
        activity_wdfk_bxjdxq_back = (ImageView) findViewById(R.id.activity_wdfk_bxjdxq_back);
        activity_wdfk_bxjdxq_imageOne = (ImageView) findViewById(R.id.activity_wdfk_bxjdxq_imageOne);
        activity_wdfk_bxjdxq_imageTwo = (ImageView) findViewById(R.id.activity_wdfk_bxjdxq_imageTwo);
        activity_wdfk_bxjdxq_imageThree = (ImageView) findViewById(R.id.activity_wdfk_bxjdxq_imageThree);
        activity_wdfk_bxjdxq_slove = (TextView) findViewById(R.id.activity_wdfk_bxjdxq_slove);
        activity_wdfk_bxjdxq_time = (TextView) findViewById(R.id.activity_wdfk_bxjdxq_time);
        activity_wdfk_bxjdxq_type = (TextView) findViewById(R.id.activity_wdfk_bxjdxq_type);
        activity_wdfk_bxjdxq_name = (TextView) findViewById(R.id.activity_wdfk_bxjdxq_name);
        activity_wdfk_bxjdxq_address = (TextView) findViewById(R.id.activity_wdfk_bxjdxq_address);
        activity_wdfk_bxjdxq_title = (TextView) findViewById(R.id.activity_wdfk_bxjdxq_title);
        activity_wdfk_bxjdxq_content = (TextView) findViewById(R.id.activity_wdfk_bxjdxq_content);
        activity_wdfk_bxjdxq_LLTI = (LinearLayout) findViewById(R.id.activity_wdfk_bxjdxq_LLTI);
        activity_wdfk_bxjdxq_LLTV = (LinearLayout) findViewById(R.id.activity_wdfk_bxjdxq_LLTV);
    }
    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            // Responses tagged with another flag are ignored.
            if (flag.equals(DETAILFLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                // Only a "200" code with a non-null message is shown; anything else leaves the
                // laid-out placeholders.
                if (code.equals("200") && object != null) {
                    // The message is held as a plain Object, so it is written back to JSON and
                    // parsed again into the typed bean.
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    BaiXingJianDuDetailBean baiXingJianDuDetailBean = JsonTools.jsonStringToObject(jsonMessage, BaiXingJianDuDetailBean.class);
                    if (baiXingJianDuDetailBean != null) {
                        // State 0 shows the unsolved label in red and reveals the LLTV block, 1
                        // and 2 show in-progress and solved in green and cyan, and any other value
                        // leaves the label untouched.
                        if (baiXingJianDuDetailBean.getState() == 0 ) {
                            activity_wdfk_bxjdxq_slove.setText("未解决");
                            activity_wdfk_bxjdxq_slove.setTextColor(Color.parseColor("#E9411E"));
                            activity_wdfk_bxjdxq_LLTV.setVisibility(View.VISIBLE);

                        } else if (baiXingJianDuDetailBean.getState() == 1) {
                            activity_wdfk_bxjdxq_slove.setText("处理中");
                            activity_wdfk_bxjdxq_slove.setTextColor(Color.parseColor("#15CD1F"));
                        } else if (baiXingJianDuDetailBean.getState() == 2) {
                            activity_wdfk_bxjdxq_slove.setText("已解决");
                            activity_wdfk_bxjdxq_slove.setTextColor(Color.parseColor("#1ED4E9"));
                        }
                        // crt is divided by 1000, turned into a string and handed to
                        // Tools.timedate, whose result is the displayed time.
                        String date_time = Tools.timedate(String.valueOf(baiXingJianDuDetailBean.getCrt() / 1000));
                        activity_wdfk_bxjdxq_time.setText(date_time);
                        activity_wdfk_bxjdxq_type.setText(baiXingJianDuDetailBean.getType());
                        activity_wdfk_bxjdxq_name.setText(baiXingJianDuDetailBean.getRelease_name());
                        activity_wdfk_bxjdxq_address.setText(baiXingJianDuDetailBean.getAddr());
                        activity_wdfk_bxjdxq_title.setText(baiXingJianDuDetailBean.getTitle());
                        activity_wdfk_bxjdxq_content.setText(baiXingJianDuDetailBean.getContent());
                        // With no images the whole LLTI row is hidden; with one or two only those
                        // views are loaded; from three on only the first three are shown and the
                        // rest ignored. Image views that are not loaded keep their layout content.
                        // A null image list throws here, is swallowed by the catch and leaves the
                        // images untouched, while the text set above stays.
                        if (baiXingJianDuDetailBean.getImg().size()==0) {
                            activity_wdfk_bxjdxq_LLTI.setVisibility(View.GONE);
                        }else if(baiXingJianDuDetailBean.getImg().size()==1){
                            Glide.with(this).load(baiXingJianDuDetailBean.getImg().get(0)).into(activity_wdfk_bxjdxq_imageOne);
                        }
                        else if(baiXingJianDuDetailBean.getImg().size()==2){
                            Glide.with(this).load(baiXingJianDuDetailBean.getImg().get(0)).into(activity_wdfk_bxjdxq_imageOne);
                            Glide.with(this).load(baiXingJianDuDetailBean.getImg().get(1)).into(activity_wdfk_bxjdxq_imageTwo);
                        }
                        else if(baiXingJianDuDetailBean.getImg().size()>=3){
                            Glide.with(this).load(baiXingJianDuDetailBean.getImg().get(0)).into(activity_wdfk_bxjdxq_imageOne);
                            Glide.with(this).load(baiXingJianDuDetailBean.getImg().get(1)).into(activity_wdfk_bxjdxq_imageTwo);
                            Glide.with(this).load(baiXingJianDuDetailBean.getImg().get(2)).into(activity_wdfk_bxjdxq_imageThree);
                        }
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

    /**
     * The back image closes this screen.
     */
    private void initEvent(){
        activity_wdfk_bxjdxq_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
