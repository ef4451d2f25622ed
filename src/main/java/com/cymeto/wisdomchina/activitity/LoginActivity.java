/*
 * Signs the user in with a phone number and password, then loads the user's module info before
 * closing. onClick checks that both trimmed fields are non-empty and calls getUserLogin. On a
 * "200" reply to that request, the user id and token are read from the message and saved in shared
 * preferences together with the phone number and a logged-in flag. A second request for module
 * info is then sent with that user id. When that request also returns "200", its message JSON is
 * stored, "isFirstIn" is set to false, result code 1 is set and the activity finishes. The two
 * requests run in this order because the second needs the user id from the first.
 */
package com.cymeto.wisdomchina.activitity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.cymeto.wisdomchina.javaBean.UserLogin;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;
import com.cymeto.wisdomchina.view.MyToast;

public class LoginActivity extends BaseActivity implements View.OnClickListener,ContributorView{

    private android.widget.ImageView login_back;
    private android.widget.Button ok_button;
    private Context context;
    private ContributorPresenter contributorPresenter;
    private MyToast myToast;
    private String phone_number;
    private String password;
    private EditText edit_phone_number;
    private EditText edit_password;
    private String user_id;
    private String token;
    private TextView forget_password;

    private final String USER_LOGIN = "USER_LOGIN";
    private final String MY_MODELU_INFO = "MY_MODELU_INFO";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // context is assigned after initView. That works because the forget-password listener
        // reads context only when it is tapped.
        initView();
        context = this;
        myToast = new MyToast(context);
        contributorPresenter = new ContributorPresenter(this,context);
    }

    private void initView() {
        login_back = (ImageView) findViewById(R.id.login_back);
        ok_button = (Button) findViewById(R.id.ok_button);
        login_back.setOnClickListener(this);
        ok_button.setOnClickListener(this);
        edit_phone_number = (EditText) findViewById(R.id.edit_phone_number);
        edit_password = (EditText) findViewById(R.id.edit_password);
        forget_password = (TextView) findViewById(R.id.forget_password);
        forget_password.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.login_back:
                finish();
                break;
            case R.id.forget_password:
                Intent intent = new Intent(context,ForgetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.ok_button:
                // Both values are trimmed, so input of only spaces counts as empty. phone_number
                // is kept in a field because the login reply stores this value rather than
                // re-reading the box.
                phone_number = edit_phone_number.getText().toString().trim();
                password = edit_password.getText().toString().trim();
                if(phone_number.isEmpty()){
                    myToast.showShort("手机号不能为空!");
                }else {
                    if(password.isEmpty()){
                        myToast.showShort("密码不能为空");
                    }else {
                        contributorPresenter.getUserLogin(phone_number,password,USER_LOGIN);
                    }
                }
                break;
        }
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {

        try {
            // The flag tells the login reply apart from the module-info reply.
            if(flag.equals(USER_LOGIN)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                // A code other than "10400", "10801" or "200" shows nothing, and the user stays on
                // the form.
                if (code.equals("10400")) {
                    myToast.showShort("用户不存在");
                } else if (code.equals("10801")) {
                    myToast.showShort("密码错误");
                } else if (code.equals("200")) {
                    Object message = respObj.getMessage();
                    String messageString = JsonTools.objectToJsonString(message);
                    UserLogin userLogin = JsonTools.jsonStringToObject(messageString, UserLogin.class);
                    user_id = userLogin.getUser_id();
                    token = userLogin.getToken();
                    // The session is written before module info is asked for, so it stays saved
                    // even if that second request does not return "200".
                    Tools.setSharedPreferencesboolen("isLoginIn",true,context);
                    Tools.setSharedPreferencesStrings("SharePreferencePhone",phone_number,context);
                    Tools.setSharedPreferencesStrings("SharePreferenceUserid",user_id,context);
                    Tools.setSharedPreferencesStrings("SharePreferenceToken",token,context);
                    // Sent only after a successful login, because it needs user_id.
                    contributorPresenter.getMyModuleInfo(user_id,MY_MODELU_INFO);
                }
            }else if(flag.equals(MY_MODELU_INFO)){

                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                if(respObj.getCode().equals("200")) {
                    Object message = respObj.getMessage();
                    String messageJson = JsonTools.objectToJsonString(message);
                    Tools.setSharedPreferencesStrings("SharePreferenceMyModuleInfo", messageJson, context);
                    Tools.setSharedPreferencesboolen("isFirstIn",false,context);
                    // This is the only place a result is set. Leaving with the back arrow finishes
                    // without one, so Android reports RESULT_CANCELED to the caller.
                    setResult(1);
                    finish();
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onLoadContributorComplete(String flag) {

    }

    /**
     * No message is shown on failure; the form stays open so the button can be tapped again.
     */
    @Override
    public void onLoadContributorError(String error, String flag) {

    }
}
