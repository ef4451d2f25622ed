/*
 * Builds the home screen inside a pull-to-refresh scroll view: a banner carousel, two module grids
 * and a paged news list. Each load sends four presenter requests, and each reply is routed by its
 * flag in onLoadContributorSuccess, so handling does not depend on which reply arrives first. Full
 * reloads from offset 0 happen on pull-down, on onResume while the fragment is not hidden, and
 * whenever it is shown again through onHiddenChanged. A pull-up also sends all four requests, but
 * only the news reply is appended. The eight-module names and ids are also stored on
 * MyApplication, and the host activity must implement ClickIntoFragment.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.stx.xhb.mylibrary.XBanner;
import com.umeng.analytics.MobclickAgent;
import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.JsonTools;
import com.cymeto.wisdomchina.Tools.Tools;
import com.cymeto.wisdomchina.activitity.EightModuleActivity;
import com.cymeto.wisdomchina.activitity.FourModuleSecondActivity;
import com.cymeto.wisdomchina.activitity.InfoDetailActivity;
import com.cymeto.wisdomchina.adapter.BaDaMoKuaiAdapter;
import com.cymeto.wisdomchina.adapter.QuanBuAdapter;
import com.cymeto.wisdomchina.adapter.SiDaGongNengAdapter;
import com.cymeto.wisdomchina.application.MyApplication;
import com.cymeto.wisdomchina.callback.ClickIntoFragment;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.constant.Constant;
import com.cymeto.wisdomchina.javaBean.HomeBanner;
import com.cymeto.wisdomchina.javaBean.HomeModule;
import com.cymeto.wisdomchina.javaBean.HomeNews;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;
import com.cymeto.wisdomchina.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements XBanner.XBannerAdapter, View.OnClickListener, ContributorView {

    private XBanner fragment_first_bannera;
    private PullToRefreshScrollView fragment_first_scrollView;
    private LinearLayout fragment_first_sqzu_ckqb_llt;
    private LinearLayout fragment_first_bdmk_ckqb_llt;
    private GridView fragment_first_head_sida_gongnneg;
    private GridView fragment_first_head_gridview;
    private MyListView fragment_first_listView;
    private Context context;
    private ContributorPresenter contributorPresenter;
    private QuanBuAdapter quanBuAdapter;
    /**
     * Replaced on each banner reply. The banner click handler and loadBanner both index it by
     * position, so it must stay aligned with the data passed to setData.
     */
    List<HomeBanner> homeBannerList = new ArrayList<>();
    private final String HOME_BANNER = "HOME_BANNER";
    private final String FOUR_MODULE = "FOUR_MODULE";
    private final String EIGHT_MODULE = "EIGHT_MODULE";
    private final String HOME_NEWS = "HOME_NEWS";
    /**
     * News offset: 0 after a reload, raised by limit (10) per pull-up.
     */
    private int skip = 0;
    private int limit = 10;
    private boolean isfresh = true;
    private List<HomeModule> homeModuleFourList;
    private List<HomeModule> homeModuleEightList;
    private List<HomeNews> homeNewsList;
    /**
     * Mirrors the last onHiddenChanged value, so that onResume does not reload while the fragment
     * is hidden.
     */
    private boolean ishide = false;

    /**
     * The host activity, set in onAttach; it handles the "view all" click that switches to another
     * fragment.
     */
    private ClickIntoFragment mCallBack;
    private MyApplication myApplication;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        context = getActivity();
        myApplication = (MyApplication)getActivity().getApplication();
        initView(view);
        // Created after initView; this is safe because initView sends no request, and loading
        // starts in onResume or onHiddenChanged.
        contributorPresenter = new ContributorPresenter(this, context);
        return view;
    }

    private void initView(View view) {
        fragment_first_bannera = view.findViewById(R.id.fragment_first_bannera);

        fragment_first_scrollView = view.findViewById(R.id.fragment_first_scrollView);
        // BOTH lets the scroll view trigger both reloads (pull-down) and next-page loads
        // (pull-up).
        fragment_first_scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        fragment_first_scrollView.requestFocus();
        fragment_first_scrollView.setFocusable(true);
        fragment_first_scrollView.setFocusableInTouchMode(true);
        fragment_first_sqzu_ckqb_llt = view.findViewById(R.id.fragment_first_sqzu_ckqb_llt);
        fragment_first_sqzu_ckqb_llt.setOnClickListener(this);
        fragment_first_bdmk_ckqb_llt = view.findViewById(R.id.fragment_first_bdmk_ckqb_llt);
        fragment_first_bdmk_ckqb_llt.setOnClickListener(this);
        fragment_first_head_sida_gongnneg = view.findViewById(R.id.fragment_first_head_sida_gongnneg);
        fragment_first_head_gridview = view.findViewById(R.id.fragment_first_head_gridview);
        fragment_first_listView = view.findViewById(R.id.fragment_first_listView);

        Tools.showScrollRefreshView(fragment_first_scrollView);
        fragment_first_scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {

                // A pull from the top resets paging; any other mode loads the next news page.
                if (refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    isfresh = true;
                    Tools.showScrollRefreshView(fragment_first_scrollView);
                    skip = 0;
                    getBannerData();
                } else {
                    isfresh = false;
                    Tools.showScrollRefreshView(fragment_first_scrollView);
                    // Pull-up also reloads banner and both module grids, not just the next ten
                    // news items; skip advances by limit before the reply arrives and goes back
                    // if that news page fails or is empty.
                    skip = skip + limit;
                    getBannerData();
                }
            }
        });

        fragment_first_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(context, InfoDetailActivity.class);
                // Positions map directly to homeNewsList indices here, because this list has no
                // header row.
                intent.putExtra("id", homeNewsList.get(position).getFid());
                intent.putExtra("isInfo",true);
                intent.putExtra("cid", Constant.CIDNUMBER);
                startActivity(intent);
            }
        });

        fragment_first_head_sida_gongnneg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps made before the module reply arrives, or after an empty one, do nothing.
                if(homeModuleFourList != null && homeModuleFourList.size() > 0){
                    Intent intent = new Intent(context, FourModuleSecondActivity.class);
                    intent.putExtra("id", homeModuleFourList.get(position).getMid());
                    intent.putExtra("name", homeModuleFourList.get(position).getName());
                    startActivity(intent);
                }
            }
        });

        fragment_first_head_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(homeModuleEightList != null && homeModuleEightList.size() > 0){
                    Intent intent = new Intent(context, EightModuleActivity.class);
                    // Only the grid position is passed, not the module id.
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not implement
        // ClickIntoFragment.
        mCallBack = (ClickIntoFragment)context;
    }

    /**
     * Sends four independent requests, each with its own flag. Only the news request uses skip and
     * limit, and onRefreshComplete runs on each complete callback.
     */
    private void getBannerData() {
        contributorPresenter.getHomeBanner(Constant.CIDNUMBER, HOME_BANNER);
        contributorPresenter.getHomeModule("9520473681", FOUR_MODULE);
        contributorPresenter.getHomeModule("5286847391", EIGHT_MODULE);
        contributorPresenter.getHomeNews(Constant.CIDNUMBER, "0", skip, limit, HOME_NEWS);
    }

    @Override
    public void onClick(View view) {
        // One listener serves both "view all" rows: one opens the eight-module screen, the other
        // asks the host to switch fragments.
        switch (view.getId()) {
            case R.id.fragment_first_bdmk_ckqb_llt:
                Intent intent = new Intent(context, EightModuleActivity.class);
                startActivity(intent);
                break;
            case R.id.fragment_first_sqzu_ckqb_llt:
                mCallBack.clickIntoFragment();
                break;
        }
    }

    @Override
    public void onLoadContributorStart(String flag) {
    }

    @Override
    public void onLoadContributorSuccess(String json, String flag) {
        try {
            if (flag.equals(HOME_BANNER)) {
                RespObj respObj = JsonTools.jsonStringToObject(json, RespObj.class);
                String code = respObj.getCode();
                Object message = respObj.getMessage();
                if (code.equals("200")) {
                    if (message != null) {
                        String stringMessage = JsonTools.objectToJsonString(message);
                        homeBannerList = JsonTools.jsonStringToList(stringMessage, HomeBanner.class);
                        /**
                         * banner图片列表
                         */
                        List<String> titleList = new ArrayList<>();
                        List<String> purlList = new ArrayList<>();
                        // Builds index-aligned URL and title lists, so banner page i shows the
                        // image and title of entry i.
                        for (int i = 0; i < homeBannerList.size(); i++) {
                            purlList.add(homeBannerList.get(i).getImg());
                            titleList.add(homeBannerList.get(i).getTitle());
                        }

                        fragment_first_bannera.setData(purlList, titleList);
                        fragment_first_bannera.setPoinstPosition(XBanner.RIGHT);
                        fragment_first_bannera.setOnItemClickListener(new XBanner.OnItemClickListener() {
                            @Override
                            public void onItemClick(XBanner banner, int position) {
                                Intent intent = new Intent(context, InfoDetailActivity.class);
                                // The banner click passes only the id, without the isInfo and cid
                                // extras that the news click sends.
                                intent.putExtra("id", homeBannerList.get(position).getId());
                                context.startActivity(intent);
                            }
                        });
                        // Makes this fragment the image loader, so XBanner calls loadBanner for
                        // each page.
                        fragment_first_bannera.setmAdapter(this);
                    }
                }
            } else if (flag.equals(FOUR_MODULE)) {
                RespObj respObj = JsonTools.jsonStringToObject(json, RespObj.class);
                String code = respObj.getCode();
                Object message = respObj.getMessage();
                if (code.equals("200")) {
                    if (message != null) {
                        String stringMessage = JsonTools.objectToJsonString(message);
                        homeModuleFourList = JsonTools.jsonStringToList(stringMessage, HomeModule.class);
                        // A null or empty module list keeps whatever adapter the grid already has.
                        if (homeModuleFourList != null && homeModuleFourList.size() > 0) {
                            SiDaGongNengAdapter siDaGongNengAdapter = new SiDaGongNengAdapter(context, homeModuleFourList);
                            fragment_first_head_sida_gongnneg.setAdapter(siDaGongNengAdapter);
                        }
                    }
                }
            } else if (flag.equals(EIGHT_MODULE)) {
                RespObj respObj = JsonTools.jsonStringToObject(json, RespObj.class);
                String code = respObj.getCode();
                Object message = respObj.getMessage();
                if (code.equals("200")) {
                    if (message != null) {
                        String stringMessage = JsonTools.objectToJsonString(message);
                        homeModuleEightList = JsonTools.jsonStringToList(stringMessage, HomeModule.class);
                        if (homeModuleEightList != null && homeModuleEightList.size() > 0) {
                            // Parallel name and id lists with a leading entry whose id is "0", so
                            // module i sits at index i+1; for example, eight modules give nine
                            // entries.
                            List<String> name = new ArrayList<>();
                            List<String> id = new ArrayList<>();
                            name.add("全部");
                            id.add("0");
                            for (HomeModule homeModule:homeModuleEightList){
                                name.add(homeModule.getName());
                                id.add(homeModule.getMid());
                            }
                            // Stored on the application object, so other screens can read the same
                            // module list without another request.
                            myApplication.setEightModuleId(id);
                            myApplication.setEightModuleName(name);
                            BaDaMoKuaiAdapter baDaMoKuaiAdapter = new BaDaMoKuaiAdapter(context, homeModuleEightList);
                            fragment_first_head_gridview.setAdapter(baDaMoKuaiAdapter);
                        }
                    }
                }
            } else if (flag.equals(HOME_NEWS)) {
                RespObj respObj = JsonTools.jsonStringToObject(json, RespObj.class);
                String code = respObj.getCode();
                Object message = respObj.getMessage();
                if (code.equals("200")) {
                    if (message != null) {
                        String stringMessage = JsonTools.objectToJsonString(message);
                        List<HomeNews> homeNewsItem = JsonTools.jsonStringToList(stringMessage, HomeNews.class);
                        // An empty news page leaves the shown list unchanged, unless it is a refresh.
                        if (homeNewsItem != null && (isfresh || homeNewsItem.size() > 0)) {
                            // A refresh installs a new adapter around the new list. A pull-up
                            // appends to the list the current adapter already holds.
                            if (isfresh) {
                                homeNewsList = homeNewsItem;
                                quanBuAdapter = new QuanBuAdapter(context, homeNewsList);
                                fragment_first_listView.setAdapter(quanBuAdapter);
                            } else {
                                homeNewsList.addAll(homeNewsItem);
                                quanBuAdapter.notifyDataSetChanged();
                                // Selects index homeNewsList.size(), one past the last entry,
                                // after the append.
                                fragment_first_listView.setSelection(homeNewsList.size());
                            }
                        } else if (!isfresh) {
                            // With limit 10, a failed page at skip 20 sets skip back to 10, so the
                            // next pull-up asks for 20 again.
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

    @Override
    public void onLoadContributorComplete(String flag) {
        // Runs once for every finished request, and each load sends four.
        fragment_first_scrollView.onRefreshComplete();
    }

    @Override
    public void onLoadContributorError(String error, String flag) {
        // Only a failed news request during a pull-up rolls back skip; banner and module errors
        // leave it alone.
        if (flag.equals(HOME_NEWS) && !isfresh) {
            skip = skip - limit;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ishide = hidden;
        // Becoming visible again counts as a full reload of all four sections.
        if (!hidden) {
            isfresh = true;
            skip = 0;
            getBannerData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(HomeFragment.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the reload while hidden; onHiddenChanged reloads when the fragment is shown.
        if (!ishide) {
            isfresh = true;
            skip = 0;
            getBannerData();
        }
        MobclickAgent.onPageStart(HomeFragment.class.getSimpleName());
    }

    @Override
    public void loadBanner(XBanner banner, Object model, View view, int position) {
        // Ignores the model argument and loads the image URL for that position from
        // homeBannerList, caching on disk and showing a placeholder until the image arrives.
        Glide.with(context).load(homeBannerList.get(position).getImg()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.own_pic_logout).into((ImageView) view);
    }
}
