/*
 * Shows one item's detail page. onCreate reads the name and id extras, sets the title and the
 * apply button's visibility, and asks ContributorPresenter for the item's detail, tagged with
 * PAGEDETAILFLAG. The presenter answers through the ContributorView callbacks:
 * onLoadContributorSuccess parses the reply into newsDetailBean and renders its info HTML in the
 * WebView. The apply button reads newsDetailBean, so it acts only after that callback has stored a
 * bean. A logged-in user is then sent to ApplyPublishActivity with the item's fid; otherwise a
 * dialog offers the way to LoginActivity.
 */
package com.cymeto.wisdomchina.activitity.fourmodule;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.JsonTools;
import com.cymeto.wisdomchina.Tools.Tools;
import com.cymeto.wisdomchina.activitity.BaseActivity;
import com.cymeto.wisdomchina.activitity.LoginActivity;
import com.cymeto.wisdomchina.application.MyApplication;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.constant.Constant;
import com.cymeto.wisdomchina.javaBean.NewsDetailBean;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;
import com.cymeto.wisdomchina.view.iphoneDialogBuilder;

public class ApplyDetailActivity extends BaseActivity implements View.OnClickListener, ContributorView {

    private WebView shoulizhongxin_page_web_view;

    private ImageView shoulizhongxin_pagewebview_back;

    private TextView page_title;

    private Button shenqingbanli;

    private Context context;

    private MyApplication myApplication;

    /**
     * Tag sent with the detail request and checked in onLoadContributorSuccess, so only the reply
     * to that request is parsed here.
     */
    private final String PAGEDETAILFLAG = "PAGEDETAILFLAG";

    private ContributorPresenter contributorPresenter;

    private String id;

    /**
     * Stays null until a successful detail reply is parsed; the apply button handler reads its
     * fid, so it depends on that callback having run.
     */
    private NewsDetailBean newsDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applydetail_layout);
        context = this;
        initView();
        myApplication = (MyApplication) getApplication();
        // The presenter is given this activity as its ContributorView, so every result comes back
        // through the onLoadContributor callbacks below.
        contributorPresenter = new ContributorPresenter(this, context);
        Intent inetnt = getIntent();
        String name = inetnt.getStringExtra("name");
        id = inetnt.getStringExtra("id");
        // Names longer than 8 characters are replaced by a fixed title. For example, a
        // 10-character name shows "详情", while an 8-character name is shown as it is.
        if (name.length() > 8) {
            page_title.setText("详情");
        } else {
            page_title.setText(name);
        }
        /** special screen **/
        if (id.equals("1465395278")
                || id.equals("7134965892")
                || id.equals("0938631427")
                || id.equals("4960723185")
                || id.equals("8928745163")) {
            // For the five ids listed in the condition the apply button is hidden; every other id
            // shows it.
            shenqingbanli.setVisibility(View.GONE);
        } else {
            shenqingbanli.setVisibility(View.VISIBLE);
        }
        // Requests the detail for this id; the reply arrives in onLoadContributorSuccess carrying
        // PAGEDETAILFLAG.
        contributorPresenter.getCommonNewsDetail(id, Constant.CIDNUMBER, PAGEDETAILFLAG);
    }

    private void initView() {
        shoulizhongxin_pagewebview_back = (ImageView) findViewById(R.id.shoulizhongxin_pagewebview_back);
        page_title = (TextView) findViewById(R.id.page_title);
        shenqingbanli = (Button) findViewById(R.id.shenqingbanli);
        shoulizhongxin_page_web_view = (WebView) findViewById(R.id.shoulizhongxin_page_web_view);
        shoulizhongxin_pagewebview_back.setOnClickListener(this);
        shenqingbanli.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.shoulizhongxin_pagewebview_back:
                this.finish();
            break;
            case R.id.shenqingbanli:
                /** whether the user is logged in **/
                    boolean isLogin = Tools.getSharedPreferencesboolen("isLoginIn", false, context);
                    // The login state comes from a shared-preferences boolean, which defaults to
                    // false when nothing is stored.
                    if (isLogin) {
                        // Before the detail reply has been parsed there is no fid to pass, so a
                        // tap at that point does nothing.
                        if (newsDetailBean == null) {
                            break;
                        }
                        String bid = newsDetailBean.getFid();
                        // For the same five ids that hide the button in onCreate, this tap starts
                        // nothing. Any other fid opens the application form with the fid passed as
                        // the bid extra.
                        if (bid.equals("1465395278") || bid.equals("7134965892")
                                || bid.equals("0938631427") || bid.equals("4960723185") || bid.equals("8928745163")) {
                        } else {
                            Intent intent = new Intent(context, ApplyPublishActivity.class);
                            intent.putExtra("bid", bid);
                            startActivity(intent);
                        }                    } else {
                        iphoneDialogBuilder idb = new iphoneDialogBuilder(context);
                        idb.setTitle("提示");
                        idb.setMessage("是否登录");
                        idb.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(context, LoginActivity.class);
                                // Stores this activity's simple class name on the application
                                // object before LoginActivity starts.
                                myApplication.setSourceIntoLoginRegisterActivity(ApplyDetailActivity.class.getSimpleName());
                                startActivity(intent);
                            }
                        });
                        idb.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                        /* User clicked Cancel */
                            }
                        });
                        idb.show();
                    }
                break;
        }
    }
    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        // Any exception while parsing or rendering is caught here, and the page keeps the content
        // it already had.
        try{
            if (flag.equals(PAGEDETAILFLAG)){
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                // Only a "200" code with a non-null message is used. The message object is turned
                // back into JSON and then parsed again as a NewsDetailBean.
                if (code.equals("200") && object != null){
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    newsDetailBean = JsonTools.jsonStringToObject(jsonMessage, NewsDetailBean.class);
                    if (newsDetailBean != null ){
                        String body = newsDetailBean.getInfo();
                        // Settings are applied before the HTML is loaded so it is rendered with
                        // JavaScript on and in a single-column layout.
                        shoulizhongxin_page_web_view.getSettings().setJavaScriptEnabled(true);
                        shoulizhongxin_page_web_view.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
                        shoulizhongxin_page_web_view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                        shoulizhongxin_page_web_view.getSettings().setDefaultTextEncodingName("UTF-8");
                        shoulizhongxin_page_web_view.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                        shoulizhongxin_page_web_view.getSettings().setLoadWithOverviewMode(true);

                    // The body is passed as UTF-8 text, not as a URL, so Chinese text, '#' and '%'
                    // come through whole; a null info string loads an empty page.
                    shoulizhongxin_page_web_view.loadDataWithBaseURL(null, body, "text/html", "UTF-8", null);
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
}
