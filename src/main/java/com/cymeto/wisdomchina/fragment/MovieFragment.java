/*
 * Shows a paged, pull-to-refresh list of news items in one fixed category and requests the first
 * page as soon as the view is created. Paging uses a skip offset and a page size of limit. A pull
 * from the top resets skip to 0 and replaces the list, and a pull from the bottom advances skip
 * and appends. A load-more page that fails or comes back empty moves skip back, so the next pull
 * asks for the same page. Tapping a row opens InfoDetailActivity with that item's fid.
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
import com.cymeto.wisdomchina.activitity.InfoDetailActivity;
import com.cymeto.wisdomchina.adapter.ShowAdapter;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.constant.Constant;
import com.cymeto.wisdomchina.javaBean.CommonNewsListBean;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;

import java.util.List;

//这是电影模块
public class MovieFragment extends Fragment implements ContributorView {
	private Context mcontext;
	private PullToRefreshListView lv_today_information;
	/**
	 * Offset of the page being requested. It changes only in steps of limit: for example 0, then 6
	 * and 12 on pull-ups, and back to 0 on a refresh.
	 */
	private int skip = 0;
	private final int limit = 6;
	private ProgressBar pb_todayInfo;
	/**
	 * Backing list of the adapter: a refresh replaces it, and a load-more appends to it in place
	 * before notifyDataSetChanged.
	 */
	private List<CommonNewsListBean> homeNewsList;
	private ShowAdapter quanBuAdapter;
	private ListView actualListView;
	private final String HOME_NEWS = "HOME_NEWS";

	private ContributorPresenter contributorPresenter;

	// 判断是否是刷新
	private boolean isfresh = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.hotnewsfragment_layout,
				container, false);
		mcontext = getActivity();
		contributorPresenter = new ContributorPresenter(this, mcontext);
		initView(view);
		// The first page is requested with the initial values, isfresh true and skip 0, so its
		// reply builds the adapter.
		showData();
		return view;
	}

	private void initView(View view) {
		lv_today_information = (PullToRefreshListView) view
				.findViewById(R.id.lv_today_information);
		// BOTH turns on pulls from the top and the bottom; the listener tells them apart with
		// getCurrentMode.
		lv_today_information.setMode(PullToRefreshBase.Mode.BOTH);
		pb_todayInfo = (ProgressBar) view.findViewById(R.id.pb_todayInfo);
		actualListView = lv_today_information.getRefreshableView();
		actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		actualListView.setDivider(null);
		Tools.showRefreshView(lv_today_information);

		lv_today_information
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						if (refreshView.getCurrentMode().equals(
								PullToRefreshBase.Mode.PULL_FROM_START)) {
							// 下拉刷新下拉刷新
							isfresh = true;
							Tools.showRefreshView(lv_today_information);
							skip = 0;
							showData();
						} else {
							// 上拉加载更多
							isfresh = false;
							Tools.showRefreshView(lv_today_information);
							// skip is advanced before the result is known and taken back when
							// the page is empty or fails.
							skip = skip + limit;
							showData();
						}
					}
				});

		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View itemView, int position,
					long id) {
				Intent intent = new Intent(mcontext, InfoDetailActivity.class);
				// The refreshable ListView has a header row at position 0, so list item i sits at
				// position i + 1.
				intent.putExtra("id", homeNewsList.get(position - 1).getFid());
				intent.putExtra("isInfo", true);
				intent.putExtra("cid", Constant.CIDNUMBER);
				startActivity(intent);
			}
		});

	}

	private void showData() {
		// The category, the fixed arguments, the current skip and limit are sent together; the
		// HOME_NEWS tag is the only flag the success callback handles.
		contributorPresenter.getCommonNewsList("1167598243",Constant.CIDNUMBER,
				"电影", skip, limit, HOME_NEWS);

	}

	@Override
	public void onLoadContributorStart(String flag) {

	}

	@Override
	public void onLoadContributorSuccess(String jsonString, String flag) {
		try {
			if (flag.equals(HOME_NEWS)) {
				RespObj respObj = JsonTools.jsonStringToObject(
						jsonString, RespObj.class);
				String code = respObj.getCode();
				Object object = respObj.getMessage();
				// An empty load-more page leaves the current contents unchanged; a refresh that
				// returns nothing clears the old items.
				if (code.equals("200") && object != null) {
					String jsonMessage = JsonTools.objectToJsonString(object);
					List<CommonNewsListBean> homeNewsItem = JsonTools
							.jsonStringToList(jsonMessage,
									CommonNewsListBean.class);
					// Traced: a refresh that returns 0 items installs an empty adapter, and a
					// load-more at skip 12 that returns 0 items moves skip back to 6.
					if (homeNewsItem != null && (isfresh || homeNewsItem.size() > 0)) {
						// 获取数据成功
						// Before any refresh has set homeNewsList, the page becomes the list.
						if (isfresh || homeNewsList == null) {
							homeNewsList = homeNewsItem;
							quanBuAdapter = new ShowAdapter(mcontext, homeNewsList);
							actualListView.setAdapter(quanBuAdapter);
						} else {
							homeNewsList.addAll(homeNewsItem);
							quanBuAdapter.notifyDataSetChanged();
						}

					} else if (!isfresh) {
						skip = skip - limit;
					}
				} else if (!isfresh) {
					skip = skip - limit;
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onLoadContributorComplete(String flag) {
		// When a request finishes, this stops the pull indicator and hides the progress bar shown
		// for the first load.
		lv_today_information.onRefreshComplete();
		pb_todayInfo.setVisibility(View.GONE);
	}

	@Override
	public void onLoadContributorError(String error, String flag) {
		// A failed load-more moves skip back (12 to 6), so the next pull-up asks for the same
		// page; a failed refresh leaves skip at 0 and keeps the old list.
		if (!isfresh) {
			skip = skip - limit;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics page timing starts here and ends in onPause.
		MobclickAgent.onPageStart(MovieFragment.class.getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(MovieFragment.class.getSimpleName());
	}

}
