/*
 * Collects a name, a sex and a phone number for the item named by the bid extra, and submits them
 * through ContributorPresenter. The sex is picked from a full-screen popup whose two choices write
 * "男" or "女" into tv_sex. post then checks the three fields, maps the sex to 1 or 0, and sends the
 * appointment tagged APPOINTMENTFLAG. onLoadContributorSuccess shows a success toast and closes
 * the screen on a "200" reply, and shows a failure toast otherwise.
 */
package com.cymeto.wisdomchina.activitity.fourmodule;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

public class ApplyPublishActivity extends BaseActivity implements View.OnClickListener, ContributorView {

    private Button yuyue_ok_button;

    private EditText yuyue_name;

    private EditText yuyue_phone;

    private TextView tv_sex;

    private ImageView yuyue_back;

    private Context context;

    private ContributorPresenter contributorPresenter;

    private String bid;
    /**
     * Tag sent with the submit request so that onLoadContributorSuccess handles only that reply.
     */
    private final String APPOINTMENTFLAG = "APPOINTMENTFLAG";
    private MyToast myToast;

    private View mpopupWindowView;
    private PopupWindow popupWindow;
    private TextView tv_cancel, tv_man, tv_woman;
    private RelativeLayout bottom_content_two;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applypublish_layout);
        context = this;
        contributorPresenter = new ContributorPresenter(this, context);
        myToast = new MyToast(context);
        Intent intent = getIntent();
        bid = intent.getStringExtra("bid");
        initView();
        // The popup is built once here and reused; the sex row opens it, or dismisses it when it
        // is already showing.
        initPopupWindow();
    }

    private void initView() {
        yuyue_ok_button = (Button) findViewById(R.id.yuyue_ok_button);
        yuyue_name = (EditText) findViewById(R.id.yuyue_name);
        yuyue_phone = (EditText) findViewById(R.id.yuyue_phone);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        yuyue_back = (ImageView) findViewById(R.id.yuyue_back);
        bottom_content_two = (RelativeLayout) findViewById(R.id.bottom_content_two);
        yuyue_ok_button.setOnClickListener(this);
        yuyue_back.setOnClickListener(this);
        bottom_content_two.setOnClickListener(this);
    }

    private void initPopupWindow() {
        mpopupWindowView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.sexinfo, null);
        // The popup fills the screen and is focusable, so it takes input until it is dismissed.
        popupWindow = new PopupWindow(mpopupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        tv_cancel = (TextView) mpopupWindowView.findViewById(R.id.tv_cancelsex);
        tv_cancel.setOnClickListener(this);
        tv_woman = (TextView) mpopupWindowView.findViewById(R.id.tv_takephotosex);
        tv_woman.setOnClickListener(this);
        tv_man = (TextView) mpopupWindowView.findViewById(R.id.tv_photosex);
        tv_man.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yuyue_back:
                this.finish();
                break;
            case R.id.bottom_content_two:
                if (!popupWindow.isShowing()) {
                    // Shown anchored at the bottom of the window.
                    popupWindow.showAtLocation((View) findViewById(R.id.bottom_content_two), Gravity.BOTTOM, 0, 0);
                } else {
                    popupWindow.dismiss();
                }
                break;
            case R.id.yuyue_ok_button:
                // The user id comes from shared preferences and is an empty string when none is
                // stored.
                String uid = Tools.getSharedPreferencesStrings("SharePreferenceUserid", "", context);
                String name = yuyue_name.getText().toString();
                // The sex is read from tv_sex's text, which the popup choices set.
                String sex = tv_sex.getText().toString();
                String phone = yuyue_phone.getText().toString();
                post(Constant.CIDNUMBER, bid, name, sex, phone, uid);
                break;
            case R.id.tv_photosex:
                popupWindow.dismiss();
                // tv_photosex sets 男 and tv_takephotosex sets 女; post maps these texts to the sex
                // code.
                tv_sex.setText("男");
                break;
            case R.id.tv_takephotosex:
                popupWindow.dismiss();
                tv_sex.setText("女");
                break;
            case R.id.tv_cancelsex:
                popupWindow.dismiss();
                break;
        }
    }

    private void post(String cid, String bid, String name, String sex, String phone, String uid) {
        // All three fields must be non-empty before the phone format is checked with
        // Tools.isMobile. A rejected phone number only shows a toast and sends nothing.
        if (!name.isEmpty() && !sex.isEmpty() && !phone.isEmpty()) {
            if (Tools.isMobile(phone)) {
                // Only the text 男 gives code 1; any other non-empty text, such as 女, gives 0.
                if (sex.equals("男")) {
                    contributorPresenter.getApplyAppointmentSubmit(cid, bid, name, 1, phone, uid, APPOINTMENTFLAG);
                } else {
                    contributorPresenter.getApplyAppointmentSubmit(cid, bid, name, 0, phone, uid, APPOINTMENTFLAG);
                }
            } else {
                myToast.showShort("请填写正确的手机号");
            }
        } else {
            // The checks run in the order name, sex, phone, so only the first empty field is
            // reported. For example, with name and phone both empty, only the name prompt shows.
            if (name.isEmpty()) {
                myToast.showShort("请填写姓名");
            } else if (sex.isEmpty()) {
                myToast.showShort("请选择性别");
            } else if (phone.isEmpty()) {
                myToast.showShort("请填写联系方式");
            }
        }
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        // Parse exceptions are caught here, and nothing is shown to the user.
        try {
            if (flag.equals(APPOINTMENTFLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                // A "200" code with a non-null message counts as success: the toast shows and the
                // form closes. Any other reply keeps the form open and shows a failure toast.
                if (code.equals("200") && object != null) {
                    myToast.showShort("申请成功");
                    this.finish();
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

    @Override
    public void onLoadContributorError(String error, String flag) {

    }
}
