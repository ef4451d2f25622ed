/*
 * Shows a paged, pull-to-refresh list of CommonNewsListBean items loaded through
 * ContributorPresenter, and opens InfoDetailActivity for a tapped row. A pull-down or a resume
 * reloads from offset 0 and replaces the list. A pull-up moves skip forward by limit and appends
 * the next page. Replies come back through the ContributorView callbacks, where the shared isfresh
 * flag chooses between replacing and appending. The click listener reads rows from homeNewsList,
 * which the success callback builds or extends.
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

public class BYDJFragment extends Fragment implements ContributorView {
    private PullToRefreshListView lv_today_information;
    private ListView actualListView;
    private Context mcontext;

    /**
     * Offset of the next page to request: 0 for a fresh load, then grown by limit on each pull-up
     * (0, 10, 20, ...).
     */
    private int skip = 0;
    private final int limit = 10;
    private ContributorPresenter contributorPresenter;
    private final String HOME_NEWS = "HOME_NEWS";
    private ProgressBar pb_todayInfo;//初加载的时候显示的进度条
    private List<CommonNewsListBean> homeNewsList;
    private AiGuoAdapter quanBuAdapter;
    /**
     * True while the pending load is a refresh that replaces the list, false for a pull-up that
     * appends to it; set before each request and read in the success and error callbacks.
     */
    private boolean isfresh = true;
    /**
     * Set when a row opens the detail screen, so that the next onResume skips its reload once and
     * the loaded pages stay as they were.
     */
    private boolean isclickintodetail = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hotnewsfragment_layout, container, false);
        mcontext = getActivity();
        contributorPresenter = new ContributorPresenter(this,mcontext);

        initView(view);
        return view;
    }

    private void initView(View view) {
        lv_today_information = (PullToRefreshListView) view.findViewById(R.id.lv_today_information);
        // BOTH allows a pull-down from the top and a pull-up from the bottom; onRefresh tells them
        // apart by the current mode.
        lv_today_information.setMode(PullToRefreshBase.Mode.BOTH);
        pb_todayInfo = (ProgressBar) view.findViewById(R.id.pb_todayInfo);
        // The inner ListView holds the adapter and takes item clicks, while the wrapper handles
        // the pull gestures.
        actualListView = lv_today_information.getRefreshableView();
        actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        Tools.showRefreshView(lv_today_information);
        lv_today_information.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                if (pullToRefreshBase.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {// 当前进行下拉刷新的动作，如果需要可以根据来区分上下拉
                    isfresh = true;
                    Tools.showRefreshView(lv_today_information);
                    // Restarting at 0 means the reply will replace all the pages loaded so far.
                    skip = 0;
                    showData();
                } else {
                    isfresh = false;
                    Tools.showRefreshView(lv_today_information);
                    // The offset is taken back if the load fails or comes back empty.
                    skip = skip + limit;
                    showData();
                }
            }
        });

        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                isclickintodetail = true;//点击进入详情界面
                Intent intentInfo = new Intent(mcontext, InfoDetailActivity.class);
                // The refreshable list puts a header row before the data, so tap position i maps
                // to homeNewsList index i - 1; the first item sits at position 1.
                intentInfo.putExtra("id", homeNewsList.get(i - 1).getFid());
                intentInfo.putExtra("isInfo", true);
                intentInfo.putExtra("cid", Constant.CIDNUMBER);
                startActivity(intentInfo);

            }
        });
    }

    private void showData() {
        // Requests limit items starting at skip, tagged HOME_NEWS so the success callback can pick
        // out its own reply; the id string and the text are passed as they stand.
        contributorPresenter.getCommonNewsList("4584293671", Constant.CIDNUMBER, "兵役登记", skip, limit, HOME_NEWS);
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    /**
     * Parses the RespObj wrapper, turns its message back into JSON and parses that as a list of
     * CommonNewsListBean. On a pull-up, a code other than "200" or a null message winds skip back,
     * so skip 20 with code "500" returns to 10. Any exception, such as a null code, is dropped by
     * the catch.
     */
    @Override
    public void onLoadContributorSuccess(String jsonStr, String flag) {
        try {
            if (flag.equals(HOME_NEWS)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonStr, RespObj.class);
                String code = respObj.getCode();
                Object respObject = respObj.getMessage();

                if (code.equals("200") && respObject != null) {
                    String messagetostr = JsonTools.objectToJsonString(respObject);
                    List<CommonNewsListBean> homeNewsItem = JsonTools.jsonStringToList(messagetostr, CommonNewsListBean.class);
                    // A missing page, or an empty one on pull-up, changes nothing; a refresh that
                    // returns no items empties the list.
                    if (homeNewsItem != null && (isfresh || homeNewsItem.size() > 0)) {
                        // Before any fresh load has created homeNewsList, the page becomes the list.
                        if (isfresh || homeNewsList == null) {
                            homeNewsList = homeNewsItem;
                            quanBuAdapter = new AiGuoAdapter(mcontext, homeNewsList);
                            // A new adapter is set on a refresh because homeNewsList now points to
                            // a different list object than the old adapter held.
                            actualListView.setAdapter(quanBuAdapter);
                        } else {
                            // Appends in place to the list the adapter already holds, so
                            // notifyDataSetChanged is enough to show the new rows.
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

    /**
     * Stops the pull animation and hides the progress bar shown for the first load.
     */
    @Override
    public void onLoadContributorComplete(String flag) {
        lv_today_information.onRefreshComplete();
        pb_todayInfo.setVisibility(View.GONE);
    }

    /**
     * Only a pull-up moved skip, so only a pull-up is wound back: a failed request at skip 10
     * returns it to 0, and the next pull-up asks for 10 again.
     */
    @Override
    public void onLoadContributorError(String error, String flag) {
        if (!isfresh) {
            skip = skip - limit;
        }
    }

    /**
     * onCreateView loads nothing, so the first resume does the initial load. Later resumes also
     * reload from the start, except the one right after a tap into the detail screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isclickintodetail) {
            isfresh = true;
            skip = 0;
            showData();
        } else {
            // Clearing the flag limits the skipped reload to that single return.
            isclickintodetail = false;
        }
        // Reports the page start to the analytics agent under the class name; onPause reports the
        // matching end.
        MobclickAgent.onPageStart(BYDJFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(BYDJFragment.class.getSimpleName());
    }
}
