/*
 * Builds a tabbed pager with one SelectedIndustryFragment per module id, with tab titles from a
 * matching name list. Both lists are read first from MyApplication, where an earlier load stores
 * them. While either list is null, onResume and onHiddenChanged ask ContributorPresenter for the
 * modules. onLoadContributorSuccess adds a leading "全部" tab with id "0", stores both lists back in
 * MyApplication and builds the pager. nameList and idList must stay the same length, because the
 * adapter counts pages by titles but takes the pages from a list built from the ids.
 */
package com.cymeto.wisdomchina.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.JsonTools;
import com.cymeto.wisdomchina.Tools.Tools;
import com.cymeto.wisdomchina.application.MyApplication;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.javaBean.HomeModule;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;
import com.cymeto.wisdomchina.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class InfoFragment extends Fragment implements ContributorView {

    // tab组件
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabs;
    private Context context;
    private MyApplication myApplication;
    private ContributorPresenter contributorPresenter;

    private List<String> nameList; // 模块名称列表
    private List<String> idList; // 第一个是全部，其余的是模块id
    /**
     * Tag sent with the module request and checked in onLoadContributorSuccess, so only replies to
     * this request rebuild the tabs.
     */
    private final String EIGHT_MODULE = "EIGHT_MODULE";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info, container, false);
        context = getActivity();
        contributorPresenter = new ContributorPresenter(this, context);
        // Module lists kept on the application object let a recreated fragment show its tabs at
        // once, without waiting for the network.
        myApplication = (MyApplication) getActivity().getApplication();
        nameList = myApplication.getEightModuleName();
        idList = myApplication.getEightModuleId();
        initView(view);
        return view;
    }

    private void initView(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // 设置tab属性
        tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        tabs.setIndicatorHeight(Tools.dip2px(context, 3));
        tabs.setTextSize(Tools.dip2px(context, 17));
        tabs.setTextColor(getResources().getColor(R.color.text_color_one));
        tabs.setSelectedTextColor(getResources().getColor(R.color.little_white));

        // Tabs are built here only when both cached lists hold at least one entry; otherwise
        // building is left to onLoadContributorSuccess.
        if (nameList != null && idList != null && nameList.size() > 0 && idList.size() > 0) {
            showTabsViewPager();
        }
    }

    /**
     * Creates one page per id, passing the id in the bundle under "id". It also builds a tag list
     * of the class simple name plus the id, so id "0" gives "SelectedIndustryFragment0". Pages and
     * tags follow the same index order as nameList, which the adapter uses for titles.
     */
    private void showTabsViewPager() {
        List<Fragment> listfragmentView = new ArrayList<Fragment>();
        List<String> lastlistSelectedFragmentinfo = new ArrayList<String>();

        for (String id : idList) {
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            SelectedIndustryFragment selectedOneFragment = SelectedIndustryFragment.newInstance(bundle);
            listfragmentView.add(selectedOneFragment);
            lastlistSelectedFragmentinfo.add(SelectedIndustryFragment.class.getSimpleName() + id);
        }

        viewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), listfragmentView, nameList));
        tabs.setViewPager(viewPager, listfragmentView, lastlistSelectedFragmentinfo, getActivity());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again while either list is null retries the module request; once both
        // are set, showing the fragment sends no request.
        if (!hidden) {
            if (nameList == null || idList == null) {
                contributorPresenter.getHomeModule("5286847391", EIGHT_MODULE);
            }
        }
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            // Replies for other flags are ignored. A reply counts only with code "200" and a
            // non-null message, which is turned back into JSON and read as a HomeModule list.
            if (flag.equals(EIGHT_MODULE)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                if (code.equals("200") && object != null) {
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    List<HomeModule> homeModuleList = JsonTools.jsonStringToList(jsonMessage, HomeModule.class);
                    // A missing or empty list leaves the tabs and cached lists as they were. For
                    // example, two modules A and B give names [全部, A, B] and ids [0, midA, midB],
                    // which makes three tabs.
                    if (homeModuleList != null && homeModuleList.size() > 0) {
                        List<String> name = new ArrayList<String>();
                        List<String> id = new ArrayList<String>();
                        name.add("全部");
                        id.add("0");
                        for (HomeModule homeModule : homeModuleList) {
                            name.add(homeModule.getName());
                            id.add(homeModule.getMid());
                        }
                        // Storing the lists in MyApplication lets a later onCreateView read them
                        // and skip the request.
                        myApplication.setEightModuleId(id);
                        myApplication.setEightModuleName(name);
                        nameList = name;
                        idList = id;
                        showTabsViewPager();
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


    /**
     * Pages come from the prebuilt fragment list and titles from nameList. As a
     * FragmentStatePagerAdapter, it may drop pages that are off screen and restore them from saved
     * state.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> listfragmentView; // fragment 列表
        private List<String> TITLES; // tab名称列表

        public ViewPagerAdapter(FragmentManager fm, List<Fragment> listfragmentView, List<String> TITLES) {
            super(fm);
            this.listfragmentView = listfragmentView;
            this.TITLES = TITLES;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return listfragmentView.get(position);
        }

        @Override
        public int getCount() {
            // The count follows the titles, so getItem relies on the fragment list having at least
            // as many entries.
            return TITLES.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment ff = (Fragment) super.instantiateItem(container, position);
            // After a recreate the pager hands back the restored page, not the new list entry, so
            // the list takes it in before it is made its own target.
            listfragmentView.set(position, ff);
            ff.setTargetFragment(listfragmentView.get(position), position);
            return ff;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request runs on every resume while a list is null, so a failed load is tried again
        // the next time the fragment resumes.
        if (nameList == null || idList == null) {
            contributorPresenter.getHomeModule("5286847391", EIGHT_MODULE);
        }
        // The page start here and the page end in onPause mark the span this fragment is in front
        // for MobclickAgent.
        MobclickAgent.onPageStart(InfoFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(InfoFragment.class.getSimpleName());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
