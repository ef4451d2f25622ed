/*
 * Detail page for either a home banner or a news item. The boolean "isInfo" extra decides which
 * presenter request is made, and the flag sent with that request decides which branch of
 * onLoadContributorSuccess parses the reply. Both branches check for code "200" and re-parse the
 * message into their own bean. Both then set the title and a formatted time, and load the body
 * into the WebView wrapped between Constant.Head_string and Constant.foot_string. Only news shows
 * its class name.
 */
package com.cymeto.wisdomchina.activitity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.JsonTools;
import com.cymeto.wisdomchina.Tools.Tools;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.constant.Constant;
import com.cymeto.wisdomchina.javaBean.HomeBannerDetail;
import com.cymeto.wisdomchina.javaBean.NewsDetailBean;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;

public class InfoDetailActivity extends BaseActivity implements
		View.OnClickListener, ContributorView {

	private ImageView regist_back;

	private TextView tv_title, tv_time, tv_classname;

	private WebView webView;

	private Context context;

	private ContributorPresenter contributorPresenter;

	/**
	 * Flag strings sent with the requests and passed back to onLoadContributorSuccess, which uses
	 * them to tell the two replies apart.
	 */
	private String HOME_BANNER_DETAIL = "HOME_BANNER_DETAIL";

	private String COMMON_NEWS_DETAIL = "COMMON_NEWS_DETAIL";

	/**
	 * This is false when the extra is absent, so the banner request is the default.
	 */
	private boolean isInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infodetail_layout);
		initView();
		this.context = this;
		contributorPresenter = new ContributorPresenter(this, this);
		isInfo = getIntent().getBooleanExtra("isInfo", false);
		String id = getIntent().getStringExtra("id");
		// cid is used only by the news request.
		String cid = getIntent().getStringExtra("cid");

		if (isInfo) {
			contributorPresenter.getCommonNewsDetail(id, cid, COMMON_NEWS_DETAIL);
		} else {
			contributorPresenter.getHomeBannerDetail(id, HOME_BANNER_DETAIL);
		}
	}

	private void initView() {
		regist_back = (ImageView) findViewById(R.id.fragment_zxxq_back);
		regist_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.fragment_zxxq_name);
		tv_time = (TextView) findViewById(R.id.fragment_zxxq_time);
		webView = (WebView) findViewById(R.id.fragment_zxxq_webView);
		tv_classname = (TextView) findViewById(R.id.fragment_zxxq_className);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.fragment_zxxq_back:
			finish();
			break;
		}
	}

	@Override
	public void onLoadContributorStart(String flag) {
	}

	@Override
	public void onLoadContributorSuccess(String jsonString, String flag) {
		// Any exception while parsing or filling the views is caught and dropped, leaving the page
		// as it was.
		try {
			if (flag.equals(HOME_BANNER_DETAIL)) {
				RespObj respObj = JsonTools.jsonStringToObject(jsonString,
						RespObj.class);
				String code = respObj.getCode();
				Object object = respObj.getMessage();
				if (code.equals("200")) {
					if (object != null) {

						// The message comes back as a plain Object, so it is turned back into JSON
						// to be parsed as a HomeBannerDetail.
						String messageJson = JsonTools
								.objectToJsonString(object);
						HomeBannerDetail homeBannerDetail = JsonTools
								.jsonStringToObject(messageJson,
										HomeBannerDetail.class);

						tv_title.setText(homeBannerDetail.getTitle());
						// 时间戳
						String date_time = Tools.timesTwo(String.valueOf(homeBannerDetail.getCrt() / 1000L));
						tv_time.setText(date_time);
						String body = Constant.Head_string
								+ homeBannerDetail.getIntro()
								+ Constant.foot_string;
						// The single-column layout, with overview mode off, reflows the HTML body
						// to the view's width instead of zooming out to fit the content.
						webView.getSettings().setDefaultTextEncodingName(
								"UTF-8");
						webView.getSettings().setLayoutAlgorithm(
								WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
						webView.getSettings()
								.setLoadWithOverviewMode(false);
						// The HTML is given as text in UTF-8, so '#' and '%' in it are kept as
						// they are and non-ASCII text shows correctly.
						webView.loadDataWithBaseURL(null, body, "text/html", "UTF-8",
								null);
					}
				}
			} else if (flag.equals(COMMON_NEWS_DETAIL)) {
				
				RespObj respObj = JsonTools.jsonStringToObject(jsonString,
						RespObj.class);
				String code = respObj.getCode();
				Object object = respObj.getMessage();
				if (code.equals("200")) {
					if (object != null) {

						String messageJson = JsonTools
								.objectToJsonString(object);
						NewsDetailBean newsDetailBean = JsonTools
								.jsonStringToObject(messageJson,
										NewsDetailBean.class);

						tv_title.setText(newsDetailBean.getName());
						// 时间戳
						String date_time = Tools.timedate(String.valueOf(newsDetailBean.getCrt() / 1000L));
						tv_time.setText(date_time);
						// The class name view is made visible only for news; banners leave it as
						// the layout defines it.
						tv_classname.setVisibility(View.VISIBLE);
						tv_classname.setText(newsDetailBean.getClass_name());
						String body = Constant.Head_string
								+ newsDetailBean.getInfo()
								+ Constant.foot_string;
						webView.getSettings().setDefaultTextEncodingName(
								"UTF-8");
						webView.getSettings().setLayoutAlgorithm(
								WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
						webView.getSettings()
								.setLoadWithOverviewMode(false);
						// The body is loaded as UTF-8 text in the same way as in the banner
						// branch.
						webView.loadDataWithBaseURL(null, body, "text/html", "UTF-8",
								null);
					}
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
