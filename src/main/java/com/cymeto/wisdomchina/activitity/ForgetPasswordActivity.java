/*
 * Resets a password in three server steps: send an SMS code to the phone, check the code, then set
 * the new password. The get-code button requires a non-empty phone, starts a 60-second countdown
 * that disables the button and calls getUserFindPwd. Next checks that all four fields are filled
 * and the passwords match, stores phone and newPwd, and asks the server to check the code. When
 * that check answers 200 with message "22" the success callback sends the update with the stored
 * values, and a 200 with "31" shows success and closes the screen. Each request carries a flag
 * constant that picks its branch in onLoadContributorSuccess, and any exception raised while
 * handling a response is dropped.
 */
package com.cymeto.wisdomchina.activitity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.JsonTools;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;
import com.cymeto.wisdomchina.view.MyToast;

public class ForgetPasswordActivity extends Activity implements View.OnClickListener, ContributorView {

    private ImageView regist_back;
    private Button get_vertify_code;
    private Button btn_next;
    /**
     * Countdown for the get-code button; created in onCreate and cancelled in onDestroy so it
     * stops ticking once the page is gone.
     */
    private TimeCount registerCheck;
    private Context context;
    private MyToast myToast;
    private EditText edit_regist_phone_number,sms_code,new_PWD,new_PWD2;
    private ContributorPresenter contributorPresenter;

    /**
     * Flags for the three requests; each response is routed by comparing its flag against these.
     */
    private final String USER_FIND_PWD = "USER_FIND_PWD";
    private final String USER_UPDATE_PWD = "USER_UPDATE_PWD";
    private final String USER_JUDGE_VCODE = "USER_JUDGE_VCODE";
    /**
     * Captured when Next is clicked, so editing the fields while the check is pending does not
     * change what the update sends.
     */
    private String phone,newPwd;//验证码校验通过后用来修改密码
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgetpassword);
        context = ForgetPasswordActivity.this;
        initView();
        myToast = new MyToast(context);
        // 60000 ms in total with a tick every 1000 ms, so the button label counts down about once
        // a second.
        registerCheck = new TimeCount(60000, 1000);
        contributorPresenter = new ContributorPresenter(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 离开页面时停止倒计时
        registerCheck.cancel();
    }

    private void initView() {
        regist_back = (ImageView) findViewById(R.id.login_back);
        get_vertify_code = (Button) findViewById(R.id.get_vertify_code);
        btn_next = (Button) findViewById(R.id.btn_next);
        edit_regist_phone_number = (EditText) findViewById(R.id.edit_regist_phone_number);
        sms_code = (EditText) findViewById(R.id.sms_code);
        new_PWD = (EditText) findViewById(R.id.new_PWD);
        new_PWD2 = (EditText) findViewById(R.id.new_PWD2);
        regist_back.setOnClickListener(this);
        get_vertify_code.setOnClickListener(this);
        btn_next.setOnClickListener(this);

    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            if (flag.equals(USER_FIND_PWD)) {//找回密码发送验证码
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                if (code.equals("10400")) {//用户不存在

                    myToast.showShort("用户不存在");
                } else if (code.equals("10600")) {//验证码发送失败

                    myToast.showShort("验证码发送失败");
                } else if (code.equals("10601")) {//验证码发送频繁

                    myToast.showShort("验证码发送频繁");
                } else if (code.equals("10700")) {//操作失败

                    myToast.showShort("操作失败");
                }else if(code.equals("200")){
                    if(respObj.getMessage().equals("21")){
                        myToast.showShort("验证码发送正确");
                    }
                }
            }else if(flag.equals(USER_JUDGE_VCODE)){//校验验证码
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                if (code.equals("10602")) {//验证码失效
                    myToast.showShort("验证码失效");
                } else if (code.equals("10700")) {//操作失败
                    myToast.showShort("操作失败");
                }else if(code.equals("200")){
                    if(respObj.getMessage().equals("22")){
                        // Second step chains into the third: the update uses the phone and
                        // password stored when Next was clicked.
                        contributorPresenter.getUserUpdatePwd(phone,newPwd,USER_UPDATE_PWD);
                    }
                }
            }else if(flag.equals(USER_UPDATE_PWD)){
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                if (code.equals("10800")) {//忘记密码修改失败
                    myToast.showShort("设置密码失败");
                }else if(code.equals("200")){
                    if(respObj.getMessage().equals("31")){
                        myToast.showShort("设置密码成功");
                        // Closes the screen only after the server confirms the new password.
                        finish();
                    }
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_back:
                finish();
                break;
            case R.id.get_vertify_code:
                String phoneNumber = edit_regist_phone_number.getText().toString().trim();
                // The number is trimmed first, so input of only spaces counts as empty.
                if(phoneNumber.isEmpty()){
                    myToast.showShort("输入不能为空");
                }else{
                    btSendCode(phoneNumber);
                }

                break;
            case R.id.btn_next:
               phone= edit_regist_phone_number.getText().toString().trim();
               String smsCode= sms_code.getText().toString().trim();
               newPwd= new_PWD.getText().toString().trim();
               String newPWD2= new_PWD2.getText().toString().trim();
                // All four fields are required; the passwords are compared after trimming.
                if(!phone.isEmpty()&&!smsCode.isEmpty()&&!newPwd.isEmpty()&&!newPWD2.isEmpty()){
                     if(newPwd.equals(newPWD2)){
                         contributorPresenter.getUserJudgeVcode(phone,smsCode,USER_JUDGE_VCODE);
                     }else{
                         myToast.showShort("密码不一致");
                     }

                }else{
                    myToast.showShort("请填写完整");
                }

                break;
            default:
                break;
        }
    }

    private void btSendCode(String number) {
        // The countdown starts before the request is sent, so the button stays disabled for the
        // full minute whatever the server answers.
        registerCheck.start();
        contributorPresenter.getUserFindPwd(number,USER_FIND_PWD);

    }

    /**
     * Re-enables the button and restores its normal background.
     */
    private void setSendRegisterCodeEnable() {
        get_vertify_code.setClickable(true);
        get_vertify_code.setBackgroundResource(R.drawable.vertify_shape);
    }

    /**
     * Blocks further taps and switches to the pressed-state background while the countdown runs.
     */
    private void setSendRegisterCodeUnenable() {
        get_vertify_code.setClickable(false);
        get_vertify_code.setBackgroundResource(R.drawable.vertify_shape_click);
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // After the full minute the button becomes usable again with a resend label.
            get_vertify_code.setText("重获验证码");
            setSendRegisterCodeEnable();
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示

            // Integer division drops the remainder, so 45300 ms left shows as 45 seconds.
            get_vertify_code.setText(millisUntilFinished / 1000 + "秒后发送");
            // Runs on every tick, keeping the button disabled until onFinish.
            setSendRegisterCodeUnenable();
        }
    }

}
