/*
 * Resets the password for the phone number stored in shared preferences in three server steps:
 * request an SMS code, verify the entered code, then update the password. Button clicks start the
 * first two requests through a ContributorPresenter, each tagged with one of the three constants,
 * and onLoadContributorSuccess routes each reply by its tag. Only a successful code check issues
 * the update request, using the password captured at submit time. A TimeCount started with the
 * code request keeps the code button disabled for a minute while showing the remaining seconds.
 */
package com.cymeto.wisdomchina.activitity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.JsonTools;
import com.cymeto.wisdomchina.Tools.Tools;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;
import com.cymeto.wisdomchina.view.MyToast;

public class ChangPwdActivity extends BaseActivity implements View.OnClickListener, ContributorView {
    private ImageView regist_back;
    private Button find_code;
    private EditText sms_code;
    private EditText new_password;
    private EditText ok_edit;
    private TextView tv_submit;

    private final String USER_FIND_PWD = "USER_FIND_PWD";
    private final String USER_JUDGE_VCODE = "USER_JUDGE_VCODE";
    private final String USER_UPDATE_PWD = "USER_UPDATE_PWD";

    private String phone;
    /**
     * Written in onClick before the code check is sent, and read in the callback when the update
     * request goes out. It must therefore be set before a USER_JUDGE_VCODE reply can succeed.
     */
    private String password;

    private Context context;
    private TimeCount registerCheck;
    private ContributorPresenter contributorPresenter;
    private MyToast myToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changpwd_layout);
        context = this;
        myToast = new MyToast(context);
        phone = Tools.getSharedPreferencesStrings("SharePreferencePhone", "", context);
        // 60 000 ms in total with a 1 000 ms tick, so the label counts down in whole seconds for
        // one minute.
        registerCheck = new TimeCount(1000 * 60, 1000);
        contributorPresenter = new ContributorPresenter(this, this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 离开页面时停止倒计时
        registerCheck.cancel();
    }

    private void initView() {
        find_code = (Button) findViewById(R.id.find_code);
        regist_back = (ImageView) findViewById(R.id.pagewebview_back);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        sms_code = (EditText) findViewById(R.id.sms_code);
        new_password = (EditText) findViewById(R.id.new_password);
        ok_edit = (EditText) findViewById(R.id.ok_edit);

        find_code.setOnClickListener(this);
        regist_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void onLoadContributorStart(String requestType) {

    }

    @Override
    public void onLoadContributorSuccess(String response, String requestType) {
        try {
            if (requestType.equals(USER_FIND_PWD)) {
                RespObj respObj = JsonTools.jsonStringToObject(response, RespObj.class);
                String state = respObj.getCode();
                // Each known error code of the send step maps to its own toast, and unknown codes
                // are ignored. Any exception thrown while parsing ends the handler with no
                // message.
                if (state.equals("10400")) {
                    myToast.showShort("用户不存在");
                } else if (state.equals("10600")) {
                    myToast.showShort("验证码发送失败");
                } else if (state.equals("10601")) {
                    myToast.showShort("验证码发送频繁");
                } else if (state.equals("10700")) {
                    myToast.showShort("操作失败");
                } else if (state.equals("200")) {
                    Object msg = respObj.getMessage();
                    // Each reply type expects its own success message after "200": "21" here, "22"
                    // for the code check and "31" for the update. Any other message shows nothing.
                    if (msg.equals("21")) {
                        myToast.showShort("验证码发送正确");
                    }
                }
            } else if (requestType.equals(USER_JUDGE_VCODE)) {
                RespObj respObj = JsonTools.jsonStringToObject(response, RespObj.class);
                String state = respObj.getCode();
                if (state.equals("10602")) {
                    myToast.showShort("验证码失效");
                } else if (state.equals("10700")) {
                    myToast.showShort("操作失败");
                } else if (state.equals("200")) {
                    Object msg = respObj.getMessage();
                    if (msg.equals("22")) {
                        // The update is chained here rather than sent from onClick, so it only
                        // goes out after the server accepts the code.
                        contributorPresenter.getUserUpdatePwd(phone, password, USER_UPDATE_PWD);
                    }
                }
            }else if(requestType.equals(USER_UPDATE_PWD)){
                RespObj respObj = JsonTools.jsonStringToObject(response, RespObj.class);
                String state = respObj.getCode();
                if (state.equals("10800")) {
                    myToast.showShort("设置密码失败");
                }else if(state.equals("200")) {
                    Object msg = respObj.getMessage();
                    if (msg.equals("31")) {
                        myToast.showShort("设置密码成功");
                        // Closing only on the "31" message leaves the user on the form after a
                        // failed update, so they can retry.
                        finish();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onLoadContributorComplete(String requestType) {

    }

    @Override
    public void onLoadContributorError(String throwable, String requestType) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.find_code:
                // The countdown starts when the button is tapped, before the send reply arrives.
                // The button therefore stays disabled for the full minute whatever the server
                // answers.
                registerCheck.start();
                contributorPresenter.getUserFindPwd(phone, USER_FIND_PWD);
                break;
            case R.id.pagewebview_back:
                finish();
                break;
            case R.id.tv_submit:
                String vcode = sms_code.getText().toString().trim();
                password = new_password.getText().toString().trim();
                String okPassword = ok_edit.getText().toString().trim();
                // When several fields are empty only one toast shows, checked in the order code,
                // password, confirmation. For example, an empty code and an empty password yield
                // only the code message.
                if (password.isEmpty() || okPassword.isEmpty() || vcode.isEmpty()){
                    if(vcode.isEmpty()){
                        myToast.showShort("短信验证码不能为空");
                    }else if(password.isEmpty()){
                        myToast.showShort("密码不能为空");
                    }else if(okPassword.isEmpty()){
                        myToast.showShort("确认密码不能为空");
                    }
                    return;
                }
                // Both values are trimmed before comparing, so "abc " and "abc" count as the same
                // password.
                if(!password.equals(okPassword)){
                    myToast.showShort("密码不一致");
                    return;
                }
                contributorPresenter.getUserJudgeVcode(phone, vcode, USER_JUDGE_VCODE);
                break;
        }
    }

    /*将获取验证码按钮置为不可点击*/
    private void setSendRegisterCodeUnenable() {
        find_code.setClickable(false);
        find_code.setBackgroundResource(R.drawable.vertify_shape_click);
    }

    /*将获取验证码按钮置为可点击*/
    private void setSendRegisterCodeEnable() {
        find_code.setClickable(true);
        find_code.setBackgroundResource(R.drawable.vertify_shape);
    }

    /*倒计时*/
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            find_code.setText("重获验证码");
            setSendRegisterCodeEnable();
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division drops the fraction, so 45 500 ms left shows 45. The button is set
            // disabled again on every tick.
            find_code.setText(millisUntilFinished / 1000 + "秒后发送");
            setSendRegisterCodeUnenable();
        }
    }
}
