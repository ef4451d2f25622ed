/*
 * Shows a paged news list for one fixed category, fetched through ContributorPresenter. Results
 * come back through the ContributorView callbacks, tagged with the HOME_NEWS flag. A pull-down,
 * and every onResume except a return from the detail screen, reloads from offset 0 and replaces
 * the adapter. A pull-up asks for the next page and appends it. The refresh listener sets skip and
 * isfresh before each request, and the callbacks read them to choose between replacing and
 * appending and to decide whether skip is rolled back.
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
import com.cymeto.wisdomchina.adapter.AiGuoAdapter;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.constant.Constant;
import com.cymeto.wisdomchina.javaBean.CommonNewsListBean;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;

import java.util.List;

public class GFJYFragment extends Fragment implements ContributorView {


    private ProgressBar pb_todayInfo;
    private Context mcontext;
    private List<CommonNewsListBean> homeNewsList;
    private ListView actualListView;
    private AiGuoAdapter quanBuAdapter;
    private PullToRefreshListView lv_today_information;
    private ContributorPresenter contributorPresenter;
    /**
     * Offset of the page last requested: 0 after any full reload, and raised by limit on each
     * pull-up.
     */
    private int skip = 0;
    private final int limit = 6;
    private final String HOME_NEWS = "HOME_NEWS";
    /**
     * True while the pending request is a full reload. It is read by the success and error
     * callbacks.
     */
    private boolean isfresh = true;
    /**
     * Set when a row opens the detail screen, so the next onResume keeps the current list instead
     * of reloading it.
     */
    private boolean isclickintodetail = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.hotnewsfragment_layout, container, false);
        mcontext = getActivity();
        // No request is sent here; the first load starts from onResume, which runs after this view
        // exists.
        contributorPresenter = new ContributorPresenter(this, mcontext);
        initView(view);
        return view;
    }

    private void initView(View view) {
        lv_today_information = view.findViewById(R.id.lv_today_information);
        // BOTH enables pull-down and pull-up on the same list; onRefresh tells them apart with
        // getCurrentMode.
        lv_today_information.setMode(PullToRefreshBase.Mode.BOTH);
        pb_todayInfo = view.findViewById(R.id.pb_todayInfo);
        actualListView = lv_today_information.getRefreshableView();

        actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        Tools.showRefreshView(lv_today_information);
        lv_today_information.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull from the top is a full reload from offset 0; any other mode is treated as
                // a pull-up for the next page.
                if (refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    isfresh = true;
                    Tools.showRefreshView(lv_today_information);
                    skip = 0;
                    showData();
                } else {
                    isfresh = false;
                    Tools.showRefreshView(lv_today_information);
                    // Paging is offset based: with limit 6, the second pull-up asks for skip 6,
                    // the third for skip 12. The offset is raised before the reply and taken back
                    // when that page is not appended (failed or empty).
                    skip = skip + limit;
                    showData();
                }
            }
        });
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // onResume reads and clears this flag, so coming back from the detail screen does
                // not reset paging.
                isclickintodetail = true;
                Intent intent = new Intent(mcontext, InfoDetailActivity.class);
                // Row positions here are one ahead of homeNewsList indices: tapping position 1
                // opens entry 0.
                intent.putExtra("id", homeNewsList.get(position-1).getFid());
                intent.putExtra("isInfo", true);
                intent.putExtra("cid", Constant.CIDNUMBER);
                startActivity(intent);
            }
        });
    }

    private void showData() {
        // Requests limit items starting at skip; the HOME_NEWS flag routes the reply to the
        // matching branch of onLoadContributorSuccess.
        contributorPresenter.getCommonNewsList("4584293671", Constant.CIDNUMBER, "国防教育", skip, limit, HOME_NEWS);
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    /**
     * A reply counts only if it has code "200" and a non-null message. A pull-up reply that fails
     * any of these checks undoes the skip increase made in onRefresh.
     */
    @Override
    public void onLoadContributorSuccess(String json, String flag) {
        try {
            if (flag.equals(HOME_NEWS)) {
                RespObj respObj = JsonTools.jsonStringToObject(json, RespObj.class);
                String code = respObj.getCode();
                Object message = respObj.getMessage();
                if (code.equals("200")) {
                    if (message != null) {
                        // The message arrives as a generic Object, so it is written back to JSON
                        // text and parsed again into typed beans.
                        String stringMessage = JsonTools.objectToJsonString(message);
                        List<CommonNewsListBean> homeNewsItem = JsonTools.jsonStringToList(stringMessage, CommonNewsListBean.class);
                        // An empty pull-up page leaves the current list and adapter as they are,
                        // so a pull-up past the end changes nothing on screen; a refresh replaces
                        // them even when empty.
                        if (homeNewsItem != null && (isfresh || homeNewsItem.size() > 0)) {
                            if (isfresh) {
                                homeNewsList = homeNewsItem;
                                quanBuAdapter = new AiGuoAdapter(mcontext, homeNewsList);
                                actualListView.setAdapter(quanBuAdapter);
                            } else {
                                // Appending to the same list instance the adapter holds is why
                                // notifyDataSetChanged is enough here.
                                homeNewsList.addAll(homeNewsItem);
                                quanBuAdapter.notifyDataSetChanged();
                            }
                        } else if (!isfresh) {
                            // With limit 6, a failed page at skip 12 sets skip back to 6, so the
                            // next pull-up asks for 12 again.
                            skip = skip - limit;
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

    /**
     * Stops the pull indicator and hides the first-load progress bar after each request finishes.
     */
    @Override
    public void onLoadContributorComplete(String flag) {
        lv_today_information.onRefreshComplete();
        pb_todayInfo.setVisibility(View.GONE);
    }

    @Override
    public void onLoadContributorError(String error, String flag) {
        // Only a pull-up rolls back; a refresh has already reset skip to 0.
        if (!isfresh) {
            skip = skip - limit;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the detail screen only clears the flag. Any other resume reloads the
        // first page.
        if(isclickintodetail){
            isclickintodetail = false;
        }else{
            isfresh = true;
            skip = 0;
            showData();
        }
        // Paired with onPageEnd in onPause, so analytics count time only while this page is
        // resumed.
        MobclickAgent.onPageStart(GFJYFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(GFJYFragment.class.getSimpleName());
    }
}
