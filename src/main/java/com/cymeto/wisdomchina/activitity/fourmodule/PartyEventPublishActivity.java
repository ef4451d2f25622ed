/*
 * Collects a sign-up for a party activity and sends it through ContributorPresenter. onCreate
 * reads the activity id from the launching intent and the user id from shared preferences, then
 * wires the form and two bottom popups, which fill the sex and party-membership text views with
 * fixed Chinese labels. Pressing the submit button hands every field's text to publishEvent, which
 * validates it, converts the two labels to codes and calls getPartyActivitySignup tagged with
 * PARTYACTIVITYSIGNUPFLAG. The presenter answers through the ContributorView callbacks, and
 * onLoadContributorSuccess shows a toast for the outcome.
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
 * 党员活动报名界面
 */
public class PartyEventPublishActivity extends BaseActivity implements View.OnClickListener, ContributorView {
    private Context context;
    private MyToast myToast;
    private LinearLayout fragment_mycp_back;
    /**
     * Free-text inputs; their text is read only at submit time, inside onClick.
     */
    private EditText fragment_wybm_name, fragment_wybm_lxfs, fragment_wybm_content;
    private RelativeLayout fragment_wybm_LltSex;
    private PopupWindow popupWindow;
    private View mpopupWindowView; // popupWindow引用的布局
    private TextView tv_man, tv_woman, tv_cancel; // 模态对话框上的三个文本
    private EditText fragment_wybm_age, fragment_wybm_orgination;
    /**
     * Display-only fields written by the popup choices; publishEvent compares their text with the
     * exact labels 男 and 党员, so any change to the labels set in onClick must be matched there.
     */
    private TextView fragment_wybm_sex, fragment_wybm_party;
    private Button fragment_lyhdbm_enter;
    private PopupWindow popupWindowParty;
    private View mpopupWindowViewParty; // popupWindow引用的布局
    private TextView tv_nonparty, tv_party, tv_cancelparty; // 模态对话框上的三个文本
    private RelativeLayout fragment_wybm_Lltparty;
    private ContributorPresenter contributorPresenter;
    /**
     * Tag sent with the sign-up request and compared in onLoadContributorSuccess, so a response
     * carrying another flag is ignored.
     */
    private final String PARTYACTIVITYSIGNUPFLAG = "PARTYACTIVITYSIGNUPFLAG";
    /**
     * uid and id are forwarded unchanged as the request's uid and pid arguments.
     */
    private String uid, id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.partyeventpublish_layout);
        context = PartyEventPublishActivity.this;
        myToast = new MyToast(context);
        contributorPresenter = new ContributorPresenter(this, context);
        id = getIntent().getStringExtra("id");//活动ID
        // Gives an empty string when no user id is stored; publishEvent does not check uid, so it
        // is sent as is.
        uid = Tools.getSharedPreferencesStrings("SharePreferenceUserid", "", context);
        // The popups are built after initView, and their option views route clicks to the same
        // onClick as the form.
        initView();
        initPopupWindow();
        initPopupWindowParty();
    }

    private void initView() {
        fragment_wybm_name = (EditText) findViewById(R.id.fragment_wybm_name);
        fragment_wybm_sex = (TextView) findViewById(R.id.fragment_wybm_sex);
        fragment_wybm_lxfs = (EditText) findViewById(R.id.fragment_wybm_lxfs);
        fragment_wybm_content = (EditText) findViewById(R.id.fragment_wybm_content);
        fragment_lyhdbm_enter = (Button) findViewById(R.id.fragment_lyhdbm_enter);
        fragment_mycp_back = (LinearLayout) findViewById(R.id.fragment_mycp_back);
        fragment_wybm_LltSex = (RelativeLayout) findViewById(R.id.fragment_wybm_LltSex);
        fragment_wybm_age = (EditText) findViewById(R.id.fragment_wybm_age);
        fragment_wybm_orgination = (EditText) findViewById(R.id.fragment_wybm_orgination);
        fragment_wybm_party = (TextView) findViewById(R.id.fragment_wybm_party);
        fragment_wybm_Lltparty = (RelativeLayout) findViewById(R.id.fragment_wybm_Lltparty);
        fragment_lyhdbm_enter.setOnClickListener(this);
        fragment_mycp_back.setOnClickListener(this);
        fragment_wybm_LltSex.setOnClickListener(this);
        fragment_wybm_Lltparty.setOnClickListener(this);
    }

    /**
     * Builds the sex chooser as a full-window popup and registers its cancel view and its two
     * choice views with this activity's onClick.
     */
    private void initPopupWindow() {
        mpopupWindowView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.sexinfo, null);
        popupWindow = new PopupWindow(mpopupWindowView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true); // 设置PopupWindow可获得焦点
        popupWindow.setBackgroundDrawable(new BitmapDrawable()); // 设置PopupWindow弹出窗体的背景
        tv_cancel = (TextView) mpopupWindowView.findViewById(R.id.tv_cancelsex);
        tv_cancel.setOnClickListener(this);
        // The view with id tv_takephotosex is the 女 option and tv_photosex is the 男 option, as the
        // cases in onClick show.
        tv_woman = (TextView) mpopupWindowView.findViewById(R.id.tv_takephotosex);
        tv_woman.setOnClickListener(this);
        tv_man = (TextView) mpopupWindowView.findViewById(R.id.tv_photosex);
        tv_man.setOnClickListener(this);
    }

    /**
     * Same construction as initPopupWindow, for the party-membership chooser whose choices write
     * 党员 or 非党员.
     */
    private void initPopupWindowParty() {
        mpopupWindowViewParty = LayoutInflater.from(getApplicationContext()).inflate(R.layout.partyinfo, null);
        popupWindowParty = new PopupWindow(mpopupWindowViewParty, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindowParty.setFocusable(true); // 设置PopupWindow可获得焦点
        popupWindowParty.setBackgroundDrawable(new BitmapDrawable()); // 设置PopupWindow弹出窗体的背景
        tv_cancelparty = (TextView) mpopupWindowViewParty.findViewById(R.id.tv_cancelparty);
        tv_cancelparty.setOnClickListener(this);
        tv_nonparty = (TextView) mpopupWindowViewParty.findViewById(R.id.tv_nonparty);
        tv_nonparty.setOnClickListener(this);
        tv_party = (TextView) mpopupWindowViewParty.findViewById(R.id.tv_party);
        tv_party.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves the form and both popups, dispatching on the clicked view's id.
        switch (v.getId()) {
            case R.id.fragment_mycp_back:
                finish();
                break;
            case R.id.fragment_wybm_LltSex:
                // A tap on the row while the popup is showing dismisses it instead of opening it
                // again; showAtLocation uses the row only for its window and places the popup at
                // the bottom.
                if (!popupWindow.isShowing()) {
                    popupWindow.showAtLocation((View) findViewById(R.id.fragment_wybm_LltSex), Gravity.BOTTOM, 0, 0);
                } else {
                    popupWindow.dismiss();
                }
                break;
            case R.id.fragment_lyhdbm_enter:
                // Reads each field's text at click time in publishEvent's parameter order; the try
                // catches any exception thrown during validation or conversion, such as
                // Integer.parseInt on a non-numeric age, and then no request or message follows.
                try {
                    publishEvent(uid, Constant.CIDNUMBER, id, fragment_wybm_name.getText().toString(),
                            fragment_wybm_sex.getText().toString(), fragment_wybm_age.getText().toString(), fragment_wybm_lxfs.getText().toString(),
                            fragment_wybm_party.getText().toString(), fragment_wybm_orgination.getText().toString(), fragment_wybm_content.getText().toString());
                } catch (Exception e) {
                }
                break;
            case R.id.fragment_wybm_Lltparty:
                if (!popupWindowParty.isShowing()) {
                    popupWindowParty.showAtLocation((View) findViewById(R.id.fragment_wybm_Lltparty), Gravity.BOTTOM, 0, 0);
                } else {
                    popupWindowParty.dismiss();
                }
                break;
            // Each choice closes the popup before writing its label; the cancel cases only close
            // it, keeping the previous value.
            case R.id.tv_party:
                popupWindowParty.dismiss();
                fragment_wybm_party.setText("党员");
                break;
            case R.id.tv_nonparty:
                popupWindowParty.dismiss();
                fragment_wybm_party.setText("非党员");
                break;
            case R.id.tv_cancelparty:
                popupWindowParty.dismiss();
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

    /**
     * 校验表单并提交活动报名
     */
    private void publishEvent(String uid, String cid, String pid, String name, String sex, String age, String mobile, String is_party, String department, String remark) {
        // Checks run in order and stop at the first failure: empty mobile, then Tools.isMobile,
        // then all other fields. For example, with name and mobile both empty only 联系方式为空 is
        // shown.
        if (mobile.isEmpty()) {
            myToast.showShort("联系方式为空");
            return;
        }
        if (!Tools.isMobile(mobile)) {
            myToast.showShort("手机号码不合法");
            return;
        }
        // remark is required here as well; uid, cid and pid are not checked.
        if (name.isEmpty() || sex.isEmpty() || age.isEmpty() || is_party.isEmpty() || department.isEmpty() || remark.isEmpty()) {
            myToast.showShort("请填写完整信息");
            return;
        }
        // 男 maps to 1; 女 and any other text keep the default 0.
        int sexid = 0;
        if (sex.equals("男")) {
            sexid = 1;
        } else if (sex.equals("女")) {
            sexid = 0;
        }
        // Only the exact label 党员 gives "1"; 非党员 or any other text gives "0".
        String party = "0";
        if (is_party.equals("党员")) {
            party = "1";
        }
        // Age must parse as an int here: "30" is sent as 30, while "3O" throws, and onClick's
        // catch ends the submission.
        contributorPresenter.getPartyActivitySignup(uid, cid, pid, name, sexid, Integer.parseInt(age), mobile, party, department, remark, PARTYACTIVITYSIGNUPFLAG);
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            if (flag.equals(PARTYACTIVITYSIGNUPFLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                // Success needs code "200" and a non-null message; anything else shows 操作失败, and
                // an exception while parsing, such as a null code, is caught with no toast.
                if (code.equals("200") && object != null) {
                    myToast.showShort("报名成功");
                } else {
                    myToast.showShort("操作失败");
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {

    }

    /**
     * A failed request brings no message or state change on this screen; only the success callback
     * gives feedback.
     */
    @Override
    public void onLoadContributorError(String error, String flag) {

    }
}
