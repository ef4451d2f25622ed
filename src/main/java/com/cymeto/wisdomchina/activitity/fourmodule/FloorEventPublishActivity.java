/*
 * Collects a signup for one building event (name, sex, phone and message) and submits it through
 * ContributorPresenter. The event id comes from the "id" extra and the user id from the
 * "SharePreferenceUserid" preference, both read once in onCreate. Sex is picked from a popup sheet
 * whose three buttons share this activity's onClick with the form's own views. The chosen text is
 * later mapped to a numeric code in publishEvent. The presenter reports back through
 * onLoadContributorSuccess, which shows a toast for the outcome.
 */
package com.cymeto.wisdomchina.activitity.fourmodule;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.JsonTools;
import com.cymeto.wisdomchina.Tools.Tools;
import com.cymeto.wisdomchina.activitity.BaseActivity;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.constant.Constant;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;
import com.cymeto.wisdomchina.view.MyToast;

/**
 * 楼宇活动报名
 */
public class FloorEventPublishActivity extends BaseActivity implements View.OnClickListener, ContributorView {
    private Context context;
    private EditText fragment_wybm_name;//姓名
    private TextView fragment_wybm_sex;//性别
    private EditText fragment_wybm_lxfs;//联系方式
    private EditText fragment_wybm_content;//留言
    private Button fragment_lyhdbm_enter;//报名
    private LinearLayout fragment_mycp_back;
    private RelativeLayout fragment_wybm_LltSex;

    private ContributorPresenter contributorPresenter;
    private MyToast myToast;
    private String id;
    private String uid;
    private View mpopupWindowView;
    private TextView tv_man;
    private TextView tv_woman;
    private TextView tv_cancel;
    private PopupWindow popupWindow;

    private final String BUILDINGACTIVITYSIGNUPFLAG = "BUILDINGACTIVITYSIGNUPFLAG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flooreventpublish_layout);
        context = this;
        myToast = new MyToast(context);
        contributorPresenter = new ContributorPresenter(this, context);
        id = getIntent().getStringExtra("id");
        // An empty string is stored when no user id has been saved, and it is passed on as is.
        uid = Tools.getSharedPreferencesStrings("SharePreferenceUserid", "", context);
        initView();
        // The popup is built once here and reused; onClick expects popupWindow to exist whenever
        // the sex row is tapped.
        initPopupWindow();
    }

    private void initView() {
        fragment_wybm_name = (EditText) findViewById(R.id.fragment_wybm_name);
        fragment_wybm_sex = (TextView) findViewById(R.id.fragment_wybm_sex);
        fragment_wybm_lxfs = (EditText) findViewById(R.id.fragment_wybm_lxfs);
        fragment_wybm_content = (EditText) findViewById(R.id.fragment_wybm_content);
        fragment_lyhdbm_enter = (Button) findViewById(R.id.fragment_lyhdbm_enter);
        fragment_mycp_back = (LinearLayout) findViewById(R.id.fragment_mycp_back);
        fragment_wybm_LltSex = (RelativeLayout) findViewById(R.id.fragment_wybm_LltSex);
        fragment_lyhdbm_enter.setOnClickListener(this);
        fragment_mycp_back.setOnClickListener(this);
        fragment_wybm_LltSex.setOnClickListener(this);
    }

    private void initPopupWindow() {
        mpopupWindowView = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.sexinfo, null);
        // The sheet fills the whole window and is focusable so it takes input while shown.
        popupWindow = new PopupWindow(mpopupWindowView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        tv_cancel = (TextView) mpopupWindowView.findViewById(R.id.tv_cancelsex);
        tv_cancel.setOnClickListener(this);
        // In onClick, tv_takephotosex sets the text to 女 and tv_photosex sets it to 男, matching
        // the field names tv_woman and tv_man.
        tv_woman = (TextView) mpopupWindowView.findViewById(R.id.tv_takephotosex);
        tv_woman.setOnClickListener(this);
        tv_man = (TextView) mpopupWindowView.findViewById(R.id.tv_photosex);
        tv_man.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_mycp_back:
                finish();
                break;
            case R.id.fragment_wybm_LltSex:
                // Tapping the sex row toggles the sheet, which is shown anchored at the bottom of
                // the window.
                if (!popupWindow.isShowing()) {
                    popupWindow.showAtLocation(
                            (View) findViewById(R.id.fragment_wybm_LltSex), Gravity.BOTTOM, 0, 0);
                } else {
                    popupWindow.dismiss();
                }
                break;
            case R.id.fragment_lyhdbm_enter://报名
                // Reads each field's current text at tap time; all validation happens in
                // publishEvent.
                publishEvent(uid, Constant.CIDNUMBER, id, fragment_wybm_name.getText().toString(),
                        fragment_wybm_sex.getText().toString(), fragment_wybm_lxfs.getText().toString(), fragment_wybm_content.getText().toString());
                break;
            case R.id.tv_photosex:
                popupWindow.dismiss();
                fragment_wybm_sex.setText("男");
                break;
            case R.id.tv_takephotosex:
                popupWindow.dismiss();
                fragment_wybm_sex.setText("女");
                break;
            case R.id.tv_cancelsex:
                popupWindow.dismiss();
                break;
        }
    }

    //报名
    private void publishEvent(String uid, String cid, String bid, String name, String sex, String mobile, String content) {
        // Checks run in order: empty phone, then Tools.isMobile, then all four fields non-empty.
        // Only the first failing check shows its toast, and nothing is sent.
        if (mobile.isEmpty()) {
            myToast.showShort("联系方式为空");
        } else if (Tools.isMobile(mobile)) {
            if (!name.isEmpty() && !sex.isEmpty() && !mobile.isEmpty() && !content.isEmpty()) {
                // 男 maps to 1; 女 and any other non-empty text leave sexid at 0.
                int sexid = 0;
                if (sex.equals("男")) {
                    sexid = 1;
                } else if (sex.equals("女")) {
                    sexid = 0;
                }
                // The request takes the company id from Constant.CIDNUMBER and the event id from
                // the field id, not from the cid and bid parameters.
                contributorPresenter.getBuildingActivitySignup(uid, Constant.CIDNUMBER, id, name, sexid, mobile, content, BUILDINGACTIVITYSIGNUPFLAG);
            } else {
                myToast.showShort("请填写完整信息");
            }
        } else {
            myToast.showShort("手机号码不合法");
        }

    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            if (flag.equals(BUILDINGACTIVITYSIGNUPFLAG)) {//报名
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                // Success needs both code 200 and a non-null message. Any other parsed response
                // shows the failure toast, and a parsing exception shows nothing.
                if (code.equals("200") && object != null) {
                    myToast.showShort("报名成功");
                } else {
                    myToast.showShort("操作失败");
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
}
