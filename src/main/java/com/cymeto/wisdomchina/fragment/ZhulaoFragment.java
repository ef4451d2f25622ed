/*
 * Pages a list of entries into a pull-to-refresh list, six rows per request, and opens a detail
 * screen when a row is tapped. Pull-down reloads from offset 0 and replaces the list; pull-up
 * moves skip forward one page and appends. The fragment passes itself to ContributorPresenter as
 * the ContributorView whose callbacks receive results. The listener and callbacks share skip,
 * isfresh and homeNewsList: isfresh records which kind of load was last started, and the callbacks
 * use it to choose between replacing and appending, and whether to undo the skip step.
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
import com.cymeto.wisdomchina.activitity.fourmodule.HelpOldManDetailActivity;
import com.cymeto.wisdomchina.adapter.WodeYuyue_zhulao_Adapter;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.javaBean.ZhuLaoListBean;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;

import java.util.List;

/**
 *  列表fragmet  
 * List fragment that pages results six at a time; pull down reloads from the start, pull up
 * appends the next page.
 */
public class ZhulaoFragment extends Fragment implements ContributorView {
    private Context mcontext;
    private ProgressBar pb_todayInfo;
    private PullToRefreshListView lv_today_information;
    private ListView actualListView;
    private WodeYuyue_zhulao_Adapter quanBuAdapter;
    private ContributorPresenter contributorPresenter;
    /**
     * Offset of the page being requested; it is 0 for the first page and grows by limit with each
     * pull-up, e.g. 0, 6, 12.
     */
    private int skip = 0;
    private final int limit = 6;
    /**
     * Tag sent with each request and checked in onLoadContributorSuccess, so responses carrying
     * another flag are ignored.
     */
    private final String HOME_NEWS = "HOME_NEWS";

    /**
     * True while the latest load is the initial one or a pull-down, false for a pull-up; it starts
     * true so the first response builds the list.
     */
    private boolean isfresh = true;
    /**
     * Rows currently shown; the item click listener looks up the tapped entry's id here.
     */
    private List<ZhuLaoListBean> homeNewsList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.hotnewsfragment_layout, container, false);
        mcontext =getActivity();
        // The presenter must exist before showData, which calls it, and initView runs first so the
        // list and its listeners are in place before any response arrives.
        contributorPresenter=new ContributorPresenter(this,mcontext);
        initView(view);
        showData();
        return view;
    }

    private void initView(View view) {
        lv_today_information = (PullToRefreshListView) view.findViewById(R.id.lv_today_information);
        // BOTH enables pulling from the top and from the bottom, and the listener tells the two
        // apart by the current mode.
        lv_today_information.setMode(PullToRefreshBase.Mode.BOTH);
        pb_todayInfo =(ProgressBar) view.findViewById(R.id.pb_todayInfo);
        actualListView = lv_today_information.getRefreshableView();
        actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        Tools.showRefreshView(lv_today_information);
        lv_today_information.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                if (refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {//下拉
                    isfresh = true;
                    Tools.showRefreshView(lv_today_information);
                    // Resetting to 0 reloads from the first page, e.g. after two pull-ups skip is
                    // 12 and a pull-down asks for offset 0 again.
                    skip = 0;
                    showData();
                } else {//上拉
                    isfresh = false;
                    Tools.showRefreshView(lv_today_information);
                    // skip is advanced before the request and taken back when the page fails or
                    // comes back empty.
                    skip = skip + limit;
                    showData();
                }
            }
        });

        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent=new Intent(mcontext,HelpOldManDetailActivity.class);
                // Subtracts one so that position 1, the first row after the list's header row,
                // maps to index 0 of homeNewsList.
                intent.putExtra("id",homeNewsList.get(position-1).getId());
                intent.putExtra("delete",true);
                startActivity(intent);
            }
        });
    }



    private void showData() {
        // Falls back to an empty string when no user id is stored.
        String uid=Tools.getSharedPreferencesStrings("SharePreferenceUserid","",mcontext);
        // Asks for limit rows starting at offset skip, tagged HOME_NEWS so the success callback
        // recognizes the reply.
        contributorPresenter.getModuleAppointMent(uid,1,skip,limit,HOME_NEWS);
    }

    @Override
    public void onLoadContributorStart(String flag) {
    }

    /**
     * Parses the response only for the HOME_NEWS flag and only when code is "200" with a non-null
     * message; an empty pull-up page leaves the list unchanged, an empty refresh empties it, and
     * any exception is swallowed.
     */
    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            if (flag.equals(HOME_NEWS)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                final String code = respObj.getCode();
                Object object = respObj.getMessage();
                if (code.equals("200") && object != null) {
                    // The message arrives as a plain Object, so it is turned back into JSON text
                    // and parsed again as a list of ZhuLaoListBean.
                    String jsonMessage = JsonTools.objectToJsonString(object);

                    List<ZhuLaoListBean> homeNewsItem = JsonTools.jsonStringToList(jsonMessage, ZhuLaoListBean.class);
                    // A refresh accepts an empty page, which clears the list, while a pull-up only
                    // changes the list when the page has at least one row.
                    if (homeNewsItem != null && (isfresh || homeNewsItem.size() > 0)) {
                        // If no refresh has set homeNewsList and quanBuAdapter yet, the page
                        // becomes the list.
                        if (isfresh || homeNewsList == null) {
                            homeNewsList = homeNewsItem;
                            quanBuAdapter = new WodeYuyue_zhulao_Adapter(mcontext, homeNewsList);
                            actualListView.setAdapter(quanBuAdapter);
                        } else {
                            // Appends to the existing list and asks the current adapter to redraw
                            // instead of building a new one.
                            homeNewsList.addAll(homeNewsItem);
                            quanBuAdapter.notifyDataSetChanged();
                        }
                    } else if (!isfresh) {
                        // Example: a pull-up at skip 12 that returns no rows drops skip back to 6,
                        // so the next pull-up asks for offset 12 again.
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
        // Runs after every request, ending the pull indicator and hiding the progress bar shown
        // during the first load.
        lv_today_information.onRefreshComplete();
        pb_todayInfo.setVisibility(View.GONE);
    }

    @Override
    public void onLoadContributorError(String error, String flag) {
        // A failed pull-down leaves skip at 0, so only a pull-up needs undoing.
        if (!isfresh) {
            skip = skip - limit;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, using the class's simple name as the page name, so the
        // analytics record covers the time this page is in front.
        MobclickAgent.onPageStart(ZhulaoFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(ZhulaoFragment.class.getSimpleName());
    }
}
