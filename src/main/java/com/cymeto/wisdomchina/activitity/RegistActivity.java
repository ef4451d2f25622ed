/*
 * Takes a password twice and submits it with the phone number from the launching intent. onClick
 * checks both fields on the device, and only a pair that is non-empty and equal after trimming
 * goes to ContributorPresenter.getUserSetInfo. The reply returns in onLoadContributorSuccess under
 * USER_SET_INFO, where code "200" opens LoginActivity and closes this screen.
 */
package com.cymeto.wisdomchina.activitity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

/**
 * 设置密码: the last step of registering, for the phone SMSActivity has verified ("phone_num");
 * then it opens the login screen.
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener, ContributorView {

    /**
     * Tag matched in onLoadContributorSuccess to pick out the reply to the password request.
     */
    private final String USER_SET_INFO = "USER_SET_INFO";

    private ImageView regist_back;
    private Button btn_ok;
    private EditText edit_password;
    private EditText edit_password2;
    private String phone;

    private Context context;
    private ContributorPresenter contributorPresenter;
    private MyToast myToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regist_pwd_layout);
        context = this;
        myToast = new MyToast(context);
        // Null if the extra is missing; it is sent as it is, together with the password.
        phone = getIntent().getStringExtra("phone_num");
        initView();
        contributorPresenter = new ContributorPresenter(this, context);
    }

    private void initView() {
        regist_back = (ImageView) findViewById(R.id.regist_back);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        edit_password = (EditText) findViewById(R.id.edit_password);
        edit_password2 = (EditText) findViewById(R.id.edit_password2);

        regist_back.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regist_back:
                finish();
                break;
            case R.id.btn_ok:
                // trim drops leading and trailing spaces, so "  " counts as empty and " abc"
                // matches "abc".
                String password = edit_password.getText().toString().trim();
                String password2 = edit_password2.getText().toString().trim();
                // Checks run in order: emptiness first, then equality, so two empty fields get the
                // empty message.
                if (password.isEmpty() || password2.isEmpty()) {
                    myToast.showShort("密码不能为空");
                } else if (!password.equals(password2)) {
                    myToast.showShort("密码不一致");
                } else {
                    contributorPresenter.getUserSetInfo(phone, password, USER_SET_INFO);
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
            if (flag.equals(USER_SET_INFO)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                if (respObj.getCode().equals("200")) {
                    myToast.showShort("注册成功");
                    // finish removes this screen, so pressing back on the login screen does not
                    // return here.
                    startActivity(new Intent(context, LoginActivity.class));
                    finish();
                } else {
                    // Any code other than "200" gives this toast; a parse failure or a network
                    // error shows nothing, since the catch and onLoadContributorError are empty.
                    myToast.showShort("设置密码失败");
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
