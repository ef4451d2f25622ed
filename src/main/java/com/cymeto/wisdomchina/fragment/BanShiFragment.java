/*
 * Lists CommonNewsListBean items in pages of limit with pull-to-refresh, loaded through
 * ContributorPresenter, and opens ApplyDetailActivity with the tapped item's fid and name. The
 * first page is requested when the view is created. A pull-down reloads from offset 0 and replaces
 * the list. A pull-up advances skip and appends. The success and error callbacks share isfresh,
 * skip and homeNewsList with the refresh and click listeners, and they undo the offset when a
 * pull-up fails or brings nothing.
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

public class BanShiFragment extends Fragment implements ContributorView {
    private PullToRefreshListView lv_today_information;
    private Context mcontext;

    /**
     * Offset of the next page: 0 after a refresh, then 10, 20, ... as pull-ups succeed.
     */
    private int skip = 0;
    private final int limit = 10;
    private ContributorPresenter contributorPresenter;
    private final String HOME_NEWS = "HOME_NEWS";
    private ProgressBar pb_todayInfo;//初加载的时候显示的进度条
    private List<CommonNewsListBean> homeNewsList;
    private ApplyListAdapter quanBuAdapter;
    /**
     * True for a refresh whose reply replaces the list, false for a pull-up whose reply is
     * appended; set just before each request.
     */
    private boolean isfresh = true;
    private ListView actualListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hotnewsfragment_layout, container, false);
        mcontext = getActivity();
        contributorPresenter = new ContributorPresenter(this,mcontext);

        initView(view);
        // The initial page is requested right after initView; resuming the fragment does not
        // reload.
        showData();
        return view;
    }

    private void initView(View view) {
        lv_today_information = (PullToRefreshListView) view.findViewById(R.id.lv_today_information);
        // Allows pulling from either end; onRefresh checks the current mode to pick the direction.
        lv_today_information.setMode(PullToRefreshBase.Mode.BOTH);
        pb_todayInfo = (ProgressBar) view.findViewById(R.id.pb_todayInfo);
        actualListView = lv_today_information.getRefreshableView();
        actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        Tools.showRefreshView(lv_today_information);
        lv_today_information.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                if (pullToRefreshBase.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {// 当前进行下拉刷新的动作，如果需要可以根据来区分上下拉
                    isfresh = true;
                    Tools.showRefreshView(lv_today_information);
                    // Starting over at 0 makes the reply replace every page shown so far.
                    skip = 0;
                    showData();
                } else {
                    isfresh = false;
                    Tools.showRefreshView(lv_today_information);
                    // The offset is taken back if the load fails or the page is empty.
                    skip = skip + limit;
                    showData();
                }
            }
        });

        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intentInfo = new Intent(mcontext, ApplyDetailActivity.class);
                // Tap positions include the list's header row, so the bean for position i is at
                // index i - 1; its fid and name both go to the detail screen.
                intentInfo.putExtra("id", homeNewsList.get(i - 1).getFid());
                intentInfo.putExtra("name", homeNewsList.get(i - 1).getName());
                startActivity(intentInfo);
            }
        });
    }

    private void showData() {
        // Requests limit items from offset skip, tagged HOME_NEWS for the success callback; the id
        // and text arguments are fixed values passed as they stand.
        contributorPresenter.getCommonNewsList("2483547196", Constant.CIDNUMBER, "办事", skip, limit, HOME_NEWS);
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    /**
     * Parses the reply into RespObj, turns its message back into JSON and reads it as
     * CommonNewsListBean rows, then replaces or extends the list. On a pull-up, a code other than
     * "200" or a null message pulls skip back, so 30 becomes 20. Any exception, such as a null
     * code, is caught silently.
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
                    // An empty page is ignored on pull-up; a refresh that returns nothing clears
                    // the old rows.
                    if (homeNewsItem != null && (isfresh || homeNewsItem.size() > 0)) {
                        if (isfresh) {
                            homeNewsList = homeNewsItem;
                            quanBuAdapter = new ApplyListAdapter(mcontext, homeNewsList);
                            // The list object has changed, so a new adapter is attached instead of
                            // notifying the old one.
                            actualListView.setAdapter(quanBuAdapter);
                        } else {
                            homeNewsList.addAll(homeNewsItem);
                            // Appending to the list the adapter already holds lets
                            // notifyDataSetChanged redraw the rows.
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
     * Stops the pull animation and hides the first-load progress bar.
     */
    @Override
    public void onLoadContributorComplete(String flag) {
        lv_today_information.onRefreshComplete();
        pb_todayInfo.setVisibility(View.GONE);
    }

    /**
     * A failed pull-up gives back its limit so the same page is fetched next time; a refresh stays
     * at 0.
     */
    @Override
    public void onLoadContributorError(String error, String flag) {
        if (!isfresh) {
            skip = skip - limit;
        }
    }

    /**
     * Reports the page start to the analytics agent; onPause reports its end.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(BanShiFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(BanShiFragment.class.getSimpleName());
    }
}
