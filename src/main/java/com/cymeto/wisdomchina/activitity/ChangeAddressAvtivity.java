/*
 * Lets the user replace their stored address. The current value arrives as the "address" extra and
 * is shown only as a hint. The submit click sends the user id from shared preferences and the
 * typed text through a ContributorPresenter. The reply, handled in onLoadContributorSuccess,
 * decides whether the screen closes; on success the new text is returned to the caller as the
 * "addr" extra with result code 0.
 */
package com.cymeto.wisdomchina.activitity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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

public class ChangeAddressAvtivity extends BaseActivity implements View.OnClickListener, ContributorView {

    /**
     * Tag sent with the update request and matched in the callback to recognise its reply.
     */
    private final String MY_MODULE_UPDATE_ADDRESS_FLAG = "MY_MODULE_UPDATE_ADDRESS_FLAG";

    private ImageView regist_back;
    private TextView address_submit;
    private EditText et_address;

    private Context context;
    private ContributorPresenter contributorPresenter;

    private MyToast myToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_change_layout);
        context = this;
        myToast = new MyToast(context);
        initView();
        String address = getIntent().getStringExtra("address");
        // Shown as a hint rather than text, so the field starts empty and submitting without
        // typing triggers the empty-address toast.
        if (address != null && !address.isEmpty())
            et_address.setHint(address);

        contributorPresenter = new ContributorPresenter(this, context);
    }

    private void initView() {
        et_address = (EditText) findViewById(R.id.address);
        regist_back = (ImageView) findViewById(R.id.regist_back);
        address_submit = (TextView) findViewById(R.id.address_submit);

        regist_back.setOnClickListener(this);
        address_submit.setOnClickListener(this);
    }

    @Override
    public void onLoadContributorStart(String requestType) {

    }

    @Override
    public void onLoadContributorSuccess(String response, String requestType) {
        try {
            if (requestType.equals(MY_MODULE_UPDATE_ADDRESS_FLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(response, RespObj.class);
                String state = respObj.getCode();
                // Only "200" with message "41" finishes the screen, and "10700" shows a failure
                // toast. Any other code or message leaves the screen open, and a parsing exception
                // ends the handler silently.
                if (state.equals("10700")) {
                    myToast.showShort("操作失败");
                } else if (state.equals("200")) {
                    Object msg = respObj.getMessage();
                    if (msg.equals("41")) {
                        //回传新地址
                        Intent intent = getIntent();
                        // The text is read again when the reply arrives. The caller gets whatever
                        // the field holds at that moment, not necessarily what was submitted.
                        String addr = et_address.getText().toString().trim();
                        intent.putExtra("addr", addr);
                        setResult(0, intent);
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
            case R.id.regist_back:
                finish();
                break;
            case R.id.address_submit:
                String addressString = et_address.getText().toString().trim();
                if (addressString == null || addressString.isEmpty()) {
                    myToast.showShort("新地址不能为空");
                    return;
                }
                // An empty string comes back when no user id is stored, and it is still sent with
                // the request.
                String uid = Tools.getSharedPreferencesStrings("SharePreferenceUserid", "", context);
                contributorPresenter.getUpdateAddr(uid, addressString, MY_MODULE_UPDATE_ADDRESS_FLAG);
                break;
        }
    }
}
