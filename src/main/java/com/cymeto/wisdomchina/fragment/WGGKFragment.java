/*
 * Loads one article into a WebView through two chained requests. On view creation, showData asks
 * the presenter for the first 6 list entries with the label 网格概况, tagged HOME_NEWS. The reply
 * handler takes the first entry's fid and requests that entry's detail, tagged DETAIL_FLAG. The
 * detail's info is wrapped in Constant.Head_string and Constant.foot_string and loaded into
 * item_wgjz. Both replies come through onLoadContributorSuccess, and the flag carried by each
 * request decides which branch runs; the start, complete and error callbacks do nothing.
 */
package com.cymeto.wisdomchina.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.umeng.analytics.MobclickAgent;
import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.JsonTools;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.constant.Constant;
import com.cymeto.wisdomchina.javaBean.CommonNewsListBean;
import com.cymeto.wisdomchina.javaBean.NewsDetailBean;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;

import java.util.List;

/**
 * 描述：网格概况
 */
public class WGGKFragment extends Fragment implements ContributorView {

	/** 接口逻辑控制对象 */
	private ContributorPresenter contributorPresenter;

	/** 页面上下文 */
	private Context mcontext;

	/** 网格概况的webview */
	private WebView item_wgjz;

	/** 首页新闻列表 */
	private final String HOME_NEWS = "HOME_NEWS";

	/** 详情的标识 */
	private final String DETAIL_FLAG = "DETAIL_FLAG";

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_wgjz, container, false);

		mcontext = getActivity();
		// The presenter must exist before showData runs, and initView must bind item_wgjz first,
		// since the detail branch of the reply handler writes to it.
		contributorPresenter = new ContributorPresenter(this, mcontext);
		initView(view);
		showData();

		return view;
	}

	/**
	 * 描述：初始化控件
	 *
	 * @param view
	 */
	private void initView(View view) {
		item_wgjz = (WebView) view.findViewById(R.id.item_wgjz);
	}

	/**
	 * 描述：显示数据
	 */
	private void showData() {
		// 请求列表
		contributorPresenter.getCommonNewsList("4841273695", Constant.CIDNUMBER, "网格概况", 0, 6, HOME_NEWS);
	}


	@Override
	public void onLoadContributorStart(String flag) {

	}

	@Override
	public void onLoadContributorSuccess(String jsonString, String flag) {
		// A parse failure, a null code or a null flag throws here and is dropped by the empty
		// catch, so nothing is shown.
		try {
			// A list reply leads to the detail request and a detail reply leads to rendering; a
			// reply with any other flag is ignored.
			if (flag.equals(HOME_NEWS)){
				RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);

				String code = respObj.getCode();
				Object object = respObj.getMessage();

				// Only code 200 with a non-null message goes on; any other reply leaves the page
				// as it was.
				if (code.equals("200")){
					if (object != null){
						String jsonMessage = JsonTools.objectToJsonString(object);
						List<CommonNewsListBean> homeNewsItem = JsonTools.jsonStringToList(jsonMessage, CommonNewsListBean.class);

						// 数据不为空
						if (homeNewsItem != null && homeNewsItem.size() > 0){
							// Only the first entry is used, even though up to 6 are requested.
							String id = homeNewsItem.get(0).getFid();
							// 获取详情
							contributorPresenter.getCommonNewsDetail(id, Constant.CIDNUMBER, DETAIL_FLAG);
						}
					}
				}
			}else if (flag.equals(DETAIL_FLAG)){
				RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);

				String code = respObj.getCode();
				Object object = respObj.getMessage();

				if (code.equals("200")){
					if (object != null){
						String jsonMessage = JsonTools.objectToJsonString(object);

						NewsDetailBean newsDetailBean = JsonTools.jsonStringToObject(jsonMessage, NewsDetailBean.class);

						if (newsDetailBean != null){
							String body = Constant.Head_string + newsDetailBean.getInfo() + Constant.foot_string;
							// The settings are applied before loading: UTF-8 as the default text
							// encoding, a single-column layout, and no zooming out to fit the page
							// width.
							item_wgjz.getSettings().setDefaultTextEncodingName("UTF-8");
							item_wgjz.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
							item_wgjz.getSettings().setLoadWithOverviewMode(false);

							// Given as text with a UTF-8 encoding, so the Chinese text decodes
							// correctly and a '#' or '%' in the page is kept as it is.
							item_wgjz.loadDataWithBaseURL(null, body, "text/html", "UTF-8", null);
						}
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
	public void onLoadContributorError(String exception, String flag) {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start and end are logged in onResume and onPause under the class's simple name, so
		// each pair brackets one visible stretch.
		MobclickAgent.onPageStart(WGGKFragment.class.getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(WGGKFragment.class.getSimpleName());
	}

}
