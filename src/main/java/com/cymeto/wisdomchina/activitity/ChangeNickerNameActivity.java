/*
 * Lets the user replace their nickname. The current value arrives as the "nickname" extra and is
 * shown only as a hint. The submit click sends the user id from shared preferences and the trimmed
 * text through a ContributorPresenter. The reply handled in onLoadContributorSuccess decides
 * whether to close; on success the new name goes back to the caller under the same "nickname" key
 * with result code 0.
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

public class ChangeNickerNameActivity extends BaseActivity implements View.OnClickListener, ContributorView {

    /**
     * Tag sent with the update request and compared in the callback to pick the right handler.
     */
    private final String MY_MODULE_UPDATE_NICKNAME_FLAG = "MY_MODULE_UPDATE_NICKNAME_FLAG";

    private ImageView regist_back;
    private TextView submit_chang_nicker_name;
    private EditText nicker_name;
    private Context context;
    private ContributorPresenter contributorPresenter;

    private MyToast myToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_nickname_layout);
        context = this;
        myToast = new MyToast(context);
        initView();
        String nickname = getIntent().getStringExtra("nickname");
        // Used as a hint, not as text, so the field starts empty; tapping submit without typing
        // shows the empty-nickname toast instead of resending the old name.
        if (nickname != null && !nickname.isEmpty())
            nicker_name.setHint(nickname);

        contributorPresenter = new ContributorPresenter(this, context);
    }

    private void initView() {
        submit_chang_nicker_name = (TextView) findViewById(R.id.submit_chang_nicker_name);
        regist_back = (ImageView) findViewById(R.id.regist_back);
        nicker_name = (EditText) findViewById(R.id.change_nicker_name);

        submit_chang_nicker_name.setOnClickListener(this);
        regist_back.setOnClickListener(this);
    }

    @Override
    public void onLoadContributorStart(String requestType) {

    }

    @Override
    public void onLoadContributorSuccess(String response, String requestType) {
        try {
            if (requestType.equals(MY_MODULE_UPDATE_NICKNAME_FLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(response, RespObj.class);
                String state = respObj.getCode();
                // Only "200" with message "41" returns a result and finishes, and "10700" shows a
                // failure toast. Other codes or messages do nothing, and exceptions from parsing
                // are swallowed without a message.
                if (state.equals("10700")) {
                    myToast.showShort("操作失败");
                } else if (state.equals("200")) {
                    Object msg = respObj.getMessage();
                    if (msg.equals("41")) {
                        //回传新昵称
                        Intent intent = getIntent();
                        // The field is read again at reply time, so any edit made while the
                        // request was in flight is what gets returned.
                        String nickname = nicker_name.getText().toString().trim();
                        intent.putExtra("nickname", nickname);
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
            case R.id.submit_chang_nicker_name:
                String nickNameString = nicker_name.getText().toString().trim();
                if (nickNameString == null || nickNameString.isEmpty()) {
                    myToast.showShort("昵称不能为空");
                    return;
                }
                // Falls back to an empty string when no user id is stored, and that value is still
                // passed to the presenter.
                String uid = Tools.getSharedPreferencesStrings("SharePreferenceUserid", "", context);
                contributorPresenter.getUpdateNickName(uid, nickNameString, MY_MODULE_UPDATE_NICKNAME_FLAG);
                break;
        }
    }
}
