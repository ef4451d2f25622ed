/*
 * Collects a free-text suggestion and submits it through a ContributorPresenter that is created
 * with this activity as its ContributorView. The submit click reads the stored phone from shared
 * preferences and sends it with the text, tagged MORE_SUBMIT_OPINION. The reply arrives in
 * onLoadContributorSuccess, which matches the tag, parses a RespObj and picks a toast from its
 * code and message.
 */
package com.cymeto.wisdomchina.activitity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.JsonTools;
import com.cymeto.wisdomchina.Tools.Tools;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;
import com.cymeto.wisdomchina.view.MyToast;

public class BackAdiceAvtivity extends BaseActivity implements ContributorView {
    private EditText edit_text_advice;

    /**
     * Tag passed as the last argument of the request and compared in onLoadContributorSuccess to
     * recognise the reply.
     */
    private final String MORE_SUBMIT_OPINION = "MORE_SUBMIT_OPINION";

    private Context context;
    private ContributorPresenter contributorPresenter;
    private MyToast myToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.back_adice_layout);
        context = this;
        contributorPresenter = new ContributorPresenter(this, context);
        myToast = new MyToast(context);

        findViewById(R.id.regist_back).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        edit_text_advice = (EditText) findViewById(R.id.edit_text_advice);
        findViewById(R.id.advice_submit).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        String content = edit_text_advice.getText().toString();
                        // Empty text only shows a prompt toast and sends nothing. The text is not
                        // trimmed, so whitespace-only input is still sent.
                        if (content.isEmpty()){
                            myToast.showShort("提点建议吧");
                        }else{
                            // An empty string comes back when no phone is stored, and that empty
                            // value is still sent.
                            String phone = Tools.getSharedPreferencesStrings("SharePreferencePhone", "", context);
                            contributorPresenter.getMoreSubmitOpinion("title", content, phone, MORE_SUBMIT_OPINION);
                        }
                    }
                });
    }

    @Override
    public void onLoadContributorStart(String requestType) {

    }

    @Override
    public void onLoadContributorSuccess(String response, String requestType) {
        try {
            if (requestType.equals(MORE_SUBMIT_OPINION)){
                RespObj respObj = JsonTools.jsonStringToObject(response, RespObj.class);
                String state = respObj.getCode();
                Object msg = respObj.getMessage();
                // The failure toast fires when the code is not "200", or when it is "200" with a
                // null message. A "200" reply whose message is anything but "41" shows nothing and
                // keeps the text.
                if(state.equals("200") && msg != null){
                    if(msg.equals("41")){
                        // Clearing the field means a second tap on submit hits the empty-text
                        // prompt instead of resending the same suggestion.
                        edit_text_advice.setText("");
                        myToast.showShort("操作成功");
                    }
                }
                else {
                    myToast.showShort("操作失败");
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
}
