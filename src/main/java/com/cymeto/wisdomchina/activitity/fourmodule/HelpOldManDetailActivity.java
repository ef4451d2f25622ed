/*
 * Fetches one community service record through ContributorPresenter and fills the title,
 * description, content and picture once the reply comes back. onCreate binds the views and sends
 * the request for the intent's "id", tagged with COMMUNITY_DETAIL_FLAG. The presenter answers
 * through the ContributorView callbacks, and only onLoadContributorSuccess does any work. The
 * parsed record is kept in communityBean, which the booking button reads. Until a reply has been
 * parsed a tap does nothing; afterwards the stored login flag decides between opening
 * WishPublishActivity and a dialog that offers LoginActivity.
 */
package com.cymeto.wisdomchina.activitity.fourmodule;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.JsonTools;
import com.cymeto.wisdomchina.Tools.Tools;
import com.cymeto.wisdomchina.activitity.BaseActivity;
import com.cymeto.wisdomchina.activitity.LoginActivity;
import com.cymeto.wisdomchina.application.MyApplication;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.javaBean.CommunityListBean;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;
import com.cymeto.wisdomchina.view.iphoneDialogBuilder;

/**
 * Shows one community service by the "id" extra and lets a logged-in user book it on
 * WishPublishActivity; the "delete" extra hides the booking button.
 */
public class HelpOldManDetailActivity extends BaseActivity implements View.OnClickListener, ContributorView {

    private ImageView helpold_detail_back;
    private ImageView helpold_detail_pic;
    private TextView helpold_detail_title;
    private TextView helpold_detail_desc;
    private TextView helpold_detail_content;
    private Button helpold_detail_enter;
    /**
     * Kept so the anonymous dialog listeners and Glide can reach the activity as a Context.
     */
    private Context context;
    private ContributorPresenter contributorPresenter;
    private MyApplication myApplication;
    /**
     * Stays null until a reply with code "200" and a message is parsed; while it is null, taps on
     * the booking button are ignored.
     */
    private CommunityListBean communityBean;
    /**
     * Sent with the request and compared in onLoadContributorSuccess, so only a reply carrying
     * this tag is parsed here.
     */
    private final String COMMUNITY_DETAIL_FLAG = "COMMUNITY_DETAIL_FLAG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.helpoldmandetail_layout);
        context = this;
        myApplication = (MyApplication) getApplication();
        // The views must exist before the visibility switch below and before the success callback
        // writes into them.
        initView();
        contributorPresenter = new ContributorPresenter(this, context);
        contributorPresenter.getCommunityListSubDetail(getIntent().getStringExtra("id"), COMMUNITY_DETAIL_FLAG);
        // A missing "delete" extra reads as false, so the button is shown unless the caller passes
        // true.
        if (getIntent().getBooleanExtra("delete", false)) {
            helpold_detail_enter.setVisibility(View.GONE);
        } else {
            helpold_detail_enter.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        helpold_detail_back = (ImageView) findViewById(R.id.helpold_detail_back);
        helpold_detail_pic = (ImageView) findViewById(R.id.helpold_detail_pic);
        helpold_detail_title = (TextView) findViewById(R.id.helpold_detail_title);
        helpold_detail_desc = (TextView) findViewById(R.id.helpold_detail_desc);
        helpold_detail_content = (TextView) findViewById(R.id.helpold_detail_content);
        helpold_detail_enter = (Button) findViewById(R.id.helpold_detail_enter);
        helpold_detail_back.setOnClickListener(this);
        helpold_detail_enter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.helpold_detail_back:
                finish();
                break;
            case R.id.helpold_detail_enter:
                if (communityBean != null) {
                    // An absent "isLoginIn" preference counts as logged out.
                    boolean isLogin = Tools.getSharedPreferencesboolen("isLoginIn", false, context);
                    if (isLogin) {
                        Intent intent = new Intent(context, WishPublishActivity.class);
                        intent.putExtra("id", communityBean.getId());
                        // The simple class name, "HelpOldManDetailActivity", tells
                        // WishPublishActivity which screen sent the request.
                        intent.putExtra("source", HelpOldManDetailActivity.class.getSimpleName());
                        intent.putExtra("type", communityBean.getType());
                        startActivity(intent);
                    } else {
                        iphoneDialogBuilder idb = new iphoneDialogBuilder(context);
                        idb.setTitle("提示");
                        idb.setMessage("是否登录");
                        idb.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(context, LoginActivity.class);
                                // Recorded on the shared application object before LoginActivity
                                // starts, under the same simple name used for
                                // WishPublishActivity's "source" extra.
                                myApplication.setSourceIntoLoginRegisterActivity(HelpOldManDetailActivity.class.getSimpleName());
                                startActivity(intent);
                            }
                        });
                        // The negative listener is empty: choosing it starts no activity and the
                        // user stays on this screen.
                        idb.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        idb.show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The start, complete and error callbacks are empty, so this screen shows no progress and no
     * error message.
     */
    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        // Any exception while parsing or filling the views ends the method quietly; views that
        // were already set keep their new text.
        try {
            if (flag.equals(COMMUNITY_DETAIL_FLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                // Any other code, or a null message, leaves communityBean and the views unchanged.
                if (code.equals("200") && object != null) {
                    // The message arrives as a plain Object, so it is written back to JSON and
                    // parsed again as a CommunityListBean.
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    communityBean = JsonTools.jsonStringToObject(jsonMessage, CommunityListBean.class);
                    helpold_detail_title.setText(communityBean.getTitle());
                    helpold_detail_desc.setText(communityBean.getDesc());
                    helpold_detail_content.setText(communityBean.getContent());
                    // The guide picture loads asynchronously through Glide into the header image.
                    Glide.with(context).load(communityBean.getGuidePic()).into(helpold_detail_pic);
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
