/*
 * Shows a paged list of entries with the label 预约, with pull-to-refresh at both ends. A pull from
 * the top sets isfresh and resets skip to 0. A pull from the bottom clears isfresh and advances
 * skip by limit (10). Both then call showData, which requests limit entries from offset skip,
 * tagged HOME_NEWS. The reply handler reads isfresh to either replace the list and adapter or
 * append to the current list, and it moves skip back when a load-more brings nothing. Tapping a
 * row opens ApplyDetailActivity with the entry's fid and name.
 */
package com.cymeto.wisdomchina.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.JsonTools;
import com.cymeto.wisdomchina.Tools.Tools;
import com.cymeto.wisdomchina.activitity.fourmodule.ApplyDetailActivity;
import com.cymeto.wisdomchina.adapter.ApplyListAdapter;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.constant.Constant;
import com.cymeto.wisdomchina.javaBean.CommonNewsListBean;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;

import java.util.List;

/**
 * 描述：预约列表
 */
public class YuYueFragment extends Fragment implements ContributorView {

	/** 接口逻辑控制对象 */
	private ContributorPresenter contributorPresenter;

	/** 本页面中的上下文 */
	private Context mcontext;

	/**
	 * This is the pull-to-refresh wrapper; actualListView is the ListView inside it, which holds
	 * the adapter and the item clicks.
	 */
	private PullToRefreshListView lv_today_information;
	private ProgressBar pb_todayInfo;
	private ListView actualListView;

	/** 列表适配器 */
	private ApplyListAdapter quanBuAdapter;

	/** 列表数据 */
	private List<CommonNewsListBean> homeNewsList;

	/** 跳过的数量 */
	private int skip = 0;

	/** 每页数量 */
	private final int limit = 10;

	/** 首页新闻列表 */
	private final String HOME_NEWS = "HOME_NEWS";

	/** 是否是刷新动作 */
	private boolean isfresh = true;

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.hotnewsfragment_layout, container, false);

		mcontext = getActivity();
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
		lv_today_information = (PullToRefreshListView) view.findViewById(R.id.lv_today_information);
		lv_today_information.setMode(PullToRefreshBase.Mode.BOTH);// 支持上下拉动
		pb_todayInfo = (ProgressBar) view.findViewById(R.id.pb_todayInfo);

		actualListView = lv_today_information.getRefreshableView();
		// 取消ListView的滑动到顶部或者底部的发光效果
		actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// 显示下拉刷新的头部
		Tools.showRefreshView(lv_today_information);

		// 设置刷新监听器
		lv_today_information.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// PULL_FROM_START means a refresh, and any other mode loads the next page. For
				// example, with limit 10, two bottom pulls move skip from 0 to 10 to 20, asking
				// for entries 20 to 29.
				if (refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
					isfresh = true;
					// 设置刷新的样式
					Tools.showRefreshView(lv_today_information);
					skip = 0;
					showData();
				} else {
					// isfresh is set before the request because the shared reply handler reads it
					// to choose between replace and append.
					isfresh = false;
					// 加载更多
					Tools.showRefreshView(lv_today_information);
					// skip moves forward before the reply arrives and is moved back when the
					// page is empty or fails.
					skip = skip + limit;
					showData();
				}
			}
		});

		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mcontext, ApplyDetailActivity.class);
				// position is lowered by one to skip the header row that the pull-to-refresh list
				// puts at position 0. homeNewsList is null until a refresh reply has set it.
				intent.putExtra("id", homeNewsList.get(position-1).getFid());
				intent.putExtra("name", homeNewsList.get(position-1).getName());
				startActivity(intent);
			}
		});

	}

	/**
	 * 描述：显示数据
	 */
	private void showData() {
		// 请求列表
		contributorPresenter.getCommonNewsList("2483547196", Constant.CIDNUMBER, "预约", skip, limit, HOME_NEWS);

	}

	@Override
	public void onLoadContributorStart(String flag) {

	}

	@Override
	public void onLoadContributorSuccess(String jsonString, String flag) {
		try {
			// A refresh swaps in a new list and adapter, even when empty, and a non-empty
			// load-more page appends to the old list in place.
			if (flag.equals(HOME_NEWS)){
				RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);

				String code = respObj.getCode();
				Object object = respObj.getMessage();

				if (code.equals("200")){
					if (object != null){
						String jsonMessage = JsonTools.objectToJsonString(object);
						List<CommonNewsListBean> homeNewsItem = JsonTools.jsonStringToList(jsonMessage, CommonNewsListBean.class);

						// 数据不为空
						if (homeNewsItem != null && (isfresh || homeNewsItem.size() > 0)){

							// 是刷新动作
							if (isfresh){
								// A refresh adopts the reply's list, even an empty one, and builds
								// a new adapter on it; later load-more pages add to this same
								// list.
								homeNewsList = homeNewsItem;

								quanBuAdapter = new ApplyListAdapter(mcontext, homeNewsList);
								actualListView.setAdapter(quanBuAdapter);
							}else{
								// Appending needs an earlier refresh reply, because homeNewsList
								// and quanBuAdapter are both null until one succeeds.
								homeNewsList.addAll(homeNewsItem);
								quanBuAdapter.notifyDataSetChanged();
							}
						} else if (!isfresh) {
							// On an empty load-more page the advance is undone, so the next bottom
							// pull asks for the same offset; for example, skip goes from 20 to 30
							// on the pull and back to 20 here.
							skip = skip - limit;
						}
					} else if (!isfresh) {
						skip = skip - limit;
					}
				} else if (!isfresh) {
					// A non-200 code on a load-more also rolls skip back; a refresh has nothing to
					// undo, since skip is already 0.
					skip = skip - limit;
				}
			}
		}catch (Exception e){

		}
	}

	@Override
	public void onLoadContributorComplete(String flag) {
		// Stops the pull animation on whichever end was pulled and hides the progress bar.
		lv_today_information.onRefreshComplete();
		pb_todayInfo.setVisibility(View.GONE);
	}

	@Override
	public void onLoadContributorError(String error, String flag) {
		// This is the same rollback for a failed load-more; a refresh leaves skip at 0.
		if (!isfresh) {
			skip = skip - limit;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(YuYueFragment.class.getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(YuYueFragment.class.getSimpleName());
	}

}
