/*
 * Shows one page's detail in a WebView. The id and name arrive as intent extras: the name becomes
 * the title and the id goes to the presenter with Constant.CIDNUMBER. When the presenter reports
 * success for this screen's flag, the message is read as a news detail and its info is rendered as
 * HTML. The start, complete and error callbacks do nothing, so a failed load leaves the page
 * blank.
 */
package com.cymeto.wisdomchina.activitity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.JsonTools;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.constant.Constant;
import com.cymeto.wisdomchina.javaBean.NewsDetailBean;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;

public class PageInfoDetailActivity extends BaseActivity implements View.OnClickListener, ContributorView {
    private TextView fragment_webView_title;
    private ImageView fragment_webView_back;
    private WebView fragment_webView_webView;
    private Context context;
    private ContributorPresenter contributorPresenter;
    /**
     * Tag passed with the detail request; onLoadContributorSuccess ignores replies carrying any
     * other flag.
     */
    private final String PAGEDETAILFLAG = "PAGEDETAILFLAG";

    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pageinfodetail_layout);
        // initView only looks up views and sets listeners, without using context, so it can run
        // before the assignment below.
        initView();
        context = this;
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, and a null id is still passed to the
        // presenter.
        id = intent.getStringExtra("id");
        String name = intent.getStringExtra("name");
        fragment_webView_title.setText(name);
        contributorPresenter = new ContributorPresenter(this, context);
        contributorPresenter.getPageDetail(id, Constant.CIDNUMBER, PAGEDETAILFLAG);
    }

    private void initView() {
        fragment_webView_title = (TextView) findViewById(R.id.fragment_webView_title);
        fragment_webView_back = (ImageView) findViewById(R.id.fragment_webView_back);
        fragment_webView_webView = (WebView) findViewById(R.id.fragment_webView_webView);
        // UTF-8 becomes the default text encoding, SINGLE_COLUMN reflows content to the view's
        // width, and overview mode is off so pages are not zoomed out to fit.
        fragment_webView_webView.getSettings().setDefaultTextEncodingName("UTF-8");
        fragment_webView_webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        fragment_webView_webView.getSettings().setLoadWithOverviewMode(false);
        fragment_webView_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_webView_back:
                finish();
                break;
        }
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        // A parse failure or a missing field throws into the empty catch, leaving the WebView as
        // it was.
        try {
            if (flag.equals(PAGEDETAILFLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object message = respObj.getMessage();
                // Only a "200" code with a non-null message is rendered; the message is
                // re-serialised to JSON and parsed as NewsDetailBean.
                if (code.equals("200") && message != null) {
                    NewsDetailBean newsDetailBean = JsonTools.jsonStringToObject(JsonTools.objectToJsonString(message),
                            NewsDetailBean.class);
                    // The returned info fragment is wrapped between fixed head and foot strings to
                    // form a full HTML document.
                    String body = Constant.Head_string + newsDetailBean.getInfo() + Constant.foot_string;
                    // The HTML is given as text in UTF-8, so '#' and '%' in it are kept as they
                    // are and non-ASCII text is decoded as UTF-8.
                    fragment_webView_webView.loadDataWithBaseURL(null, body, "text/html", "UTF-8", null);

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
