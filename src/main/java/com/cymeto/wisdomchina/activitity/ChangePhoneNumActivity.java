/*
 * Lets the user replace the account phone number in three server steps driven through
 * ContributorPresenter: request an SMS code for the new number, check the code the user typed,
 * then update the phone for the stored user id. Each request carries a flag, and
 * onLoadContributorSuccess branches on that flag, so a successful code check is what triggers the
 * update call. The send button is locked by a 60-second TimeCount countdown that starts on each
 * valid send request and is cancelled in onDestroy. After a confirmed update, the new number is
 * saved to SharedPreferences, put on the launching intent as the "phone" extra and returned with
 * setResult before the screen closes.
 */
package com.cymeto.wisdomchina.activitity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.JsonTools;
import com.cymeto.wisdomchina.Tools.Tools;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;
import com.cymeto.wisdomchina.view.MyToast;

/**
 * Description : 修改手机号
 * <p>
 */
public class ChangePhoneNumActivity extends BaseActivity implements View.OnClickListener, ContributorView {

    private Context context;
    private ImageView regist_back;
    private Button find_code;
    private EditText new_phone_num;
    private EditText sms_code;
    private TextView submit_chang_phone_num;
    /**
     * Countdown that locks the send-code button; it is created in onCreate, started by each valid
     * send request and cancelled when the activity is destroyed.
     */
    private TimeCount registerCheck;
    /**
     * Sends all three requests and reports back through this activity's ContributorView callbacks.
     */
    private ContributorPresenter contributorPresenter;
    private MyToast myToast;
    /**
     * These three flags tag each request so the success callback can tell which response arrived;
     * they must hold distinct values or the branches would mix.
     */
    private final String USER_SEND_VCODE_FLAG = "USER_SEND_VCODE_FLAG";
    private final String USER_JUDGE_VCODE_FLAG = "USER_JUDGE_VCODE_FLAG";
    private final String USER_UPDATE_PHONE_FLAG = "USER_UPDATE_PHONE_FLAG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_phonenum_layout);
        context = this;
        myToast = new MyToast(context);
        initView();
        // 60000 ms in total, ticking every 1000 ms, gives a 60-second lock on the send button with
        // one label update per second.
        registerCheck = new TimeCount(60000, 1000);
        contributorPresenter = new ContributorPresenter(this, context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 离开页面时停止倒计时
        registerCheck.cancel();
    }

    private void initView() {
        submit_chang_phone_num = (TextView) findViewById(R.id.submit_chang);
        regist_back = (ImageView) findViewById(R.id.regist_back);
        find_code = (Button) findViewById(R.id.find_code);
        new_phone_num = (EditText) findViewById(R.id.new_phone_num);
        sms_code = (EditText) findViewById(R.id.sms_code);

        regist_back.setOnClickListener(this);
        find_code.setOnClickListener(this);
        submit_chang_phone_num.setOnClickListener(this);
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            if (flag.equals(USER_SEND_VCODE_FLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                if (code.equals("10502")) {
                    myToast.showShort("该手机号已经注册过");
                } else if (code.equals("10600")) {
                    myToast.showShort("验证码发送失败");
                } else if (code.equals("10601")) {
                    myToast.showShort("验证码发送频繁");
                } else if (code.equals("10700")) {
                    myToast.showShort("操作失败");
                } else if (code.equals("200")) {
                    // 验证码发送正确
                    Object message = respObj.getMessage();
                    // A 200 reply confirms sending only when its message matches this marker;
                    // otherwise nothing is shown.
                    if (message.equals("21")) {
                        myToast.showShort("验证码发送正确");
                    }
                }
            } else if (flag.equals(USER_JUDGE_VCODE_FLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                if (code.equals("10602")) {
                    myToast.showShort("验证码失效");
                } else if (code.equals("10700")) {
                    myToast.showShort("操作失败");
                } else if (code.equals("200")) {
                    // 验证码正确
                    Object message = respObj.getMessage();
                    if (message.equals("22")) {
                        // The user id comes from SharedPreferences with an empty default. The
                        // phone is read from the field at this moment, so the update uses whatever
                        // the field holds when the check succeeds.
                        String uid = Tools.getSharedPreferencesStrings("SharePreferenceUserid", "", context);
                        String phone = new_phone_num.getText().toString().trim();
                        // Chaining the update here means the phone is changed only after the
                        // server has accepted the SMS code.
                        contributorPresenter.getUpdatePhone(uid, phone, USER_UPDATE_PHONE_FLAG);
                    }
                }
            } else if (flag.equals(USER_UPDATE_PHONE_FLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                if (code.equals("10700")) {
                    myToast.showShort("操作失败");
                } else if (code.equals("200")) {
                    Object message = respObj.getMessage();
                    if (message.equals("41")) {
                        // The launching intent is reused as the result data and carries the
                        // trimmed new number under "phone".
                        Intent intent = getIntent();
                        intent.putExtra("phone", new_phone_num.getText().toString().trim());
                        // The stored phone is updated too, so later reads of this preference see
                        // the new number.
                        Tools.setSharedPreferencesStrings("SharePreferencePhone", new_phone_num.getText().toString().trim(), context);
                        setResult(0, intent);
                        finish();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Nothing is shown while a request is running.
     */
    @Override
    public void onLoadContributorComplete(String flag) {

    }

    /**
     * Failed requests give no toast, and the countdown keeps running regardless.
     */
    @Override
    public void onLoadContributorError(String error, String flag) {

    }

    /**
     * Inner class so that onTick and onFinish can change find_code directly.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // After the last tick the button is relabelled and unlocked so a new code can be
            // requested.
            find_code.setText("重获验证码");
            // 重新发送按钮可以点击
            setSendRegisterCodeEnable();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds come from integer division: with 59500 ms left the label reads 59秒后发送.
            find_code.setText(millisUntilFinished / 1000 + "秒后发送");
            // 按钮处于不可点击状态
            setSendRegisterCodeUnenable();
        }
    }

    //设置找回验证码按钮可以点击
    private void setSendRegisterCodeEnable() {
        find_code.setClickable(true);
        find_code.setBackgroundResource(R.drawable.vertify_shape);
    }

    //设置找回验证码按钮不可点击
    private void setSendRegisterCodeUnenable() {
        // Clicks are blocked with setClickable(false), and the background switches to the locked
        // drawable.
        find_code.setClickable(false);
        find_code.setBackgroundResource(R.drawable.vertify_shape_click);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regist_back:
                // Back closes the screen without setting a result.
                finish();
                break;
            case R.id.find_code:
                // Checks run in order: the empty field first, then the Tools.isMobile format test.
                // Only a number that passes both starts the countdown and the send request. The
                // countdown starts before any reply, so the button stays locked for 60 seconds
                // even when sending fails.
                if (new_phone_num.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (!Tools.isMobile(new_phone_num.getText().toString())) {
                    Toast.makeText(this, "请填写正确的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    // 开始倒计时
                    registerCheck.start();
                    // 直接调用获取验证码
                    contributorPresenter.getUserSendVcode(new_phone_num.getText().toString().trim(), USER_SEND_VCODE_FLAG);
                }
                break;
            case R.id.submit_chang:
                // Submitting only asks the server to check the code; the phone change itself is
                // sent from the success callback once the check passes.
                String code = sms_code.getText().toString().trim();
                String phone = new_phone_num.getText().toString().trim();
                if (phone.isEmpty()) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (code.isEmpty()) {
                    Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    contributorPresenter.getUserJudgeVcode(phone, code, USER_JUDGE_VCODE_FLAG);
                }
                break;
            default:
                break;
        }
    }
}
