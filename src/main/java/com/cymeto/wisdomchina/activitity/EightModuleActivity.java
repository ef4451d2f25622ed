/*
 * Shows a tab strip over a ViewPager with one EightModuleFragment per module id stored in
 * MyApplication, labelled with the matching module names. onCreate reads both lists and the start
 * tab from the "position" extra, and initView styles the tabs and builds the pager only when both
 * lists are non-empty. showTabsViewPager works on copies of the lists, removes the "全部" entry and
 * the "0" id, creates one fragment per remaining id and gives fragments and tag strings to the tab
 * strip. MobclickAgent is told of each resume and pause.
 */
package com.cymeto.wisdomchina.activitity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.Tools;
import com.cymeto.wisdomchina.application.MyApplication;
import com.cymeto.wisdomchina.fragment.EightModuleFragment;
import com.cymeto.wisdomchina.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class EightModuleActivity extends FragmentActivity implements View.OnClickListener {

    private ImageView fragment_second_baba_back;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabs;
    private  Context context;
    private List<String> nameList;
    private List<String> idList;
    private MyApplication myApplication;
    /**
     * Index of the tab shown first, counted after the "全部" entry is removed; defaults to 0.
     */
    private int positionflag=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eightmodule_layout);
        context=EightModuleActivity.this;
        myApplication=(MyApplication)getApplication();
        nameList=myApplication.getEightModuleName();
        idList=myApplication.getEightModuleId();
        positionflag=getIntent().getIntExtra("position",0);
        initView();
    }

    private void initView() {
        fragment_second_baba_back=(ImageView)findViewById(R.id.fragment_second_baba_back);
        fragment_second_baba_back.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setIndicatorHeight(Tools.dip2px(context,3));
        tabs.setTextSize(Tools.dip2px(context,17));
        tabs.setTextColor(getResources().getColor(R.color.text_color_one));
        tabs.setSelectedTextColor(getResources().getColor(R.color.little_white));

        // Both lists must be non-null and non-empty; otherwise the pager gets no adapter and stays
        // blank.
        if(nameList!=null&& idList!=null&&nameList.size()>0 && idList.size()>0){
            showTabsViewPager();
        }
    }


    /**
     * Shared by the adapter and the tab strip; the adapter's instantiateItem overwrites entries
     * with the fragments actually attached.
     */
    List<Fragment> lastlistfragmentView;
    private void showTabsViewPager() {
        // 用自己的副本，MyApplication里的列表InfoFragment还在用
        nameList = new ArrayList<String>(nameList);
        idList = new ArrayList<String>(idList);
        // Names and ids are treated as parallel lists, and each remove drops only the first
        // matching element, so both must lose one entry to stay aligned.
        nameList.remove("全部");
        idList.remove("0");
        lastlistfragmentView = new ArrayList<Fragment>();
        List<String> lastEightModuleFragment = new ArrayList<String>();
        for (String id:idList) {
            Bundle bundle=new Bundle();
            bundle.putString("id",id);
            EightModuleFragment eightModuleFragment = EightModuleFragment.newInstance(bundle);
            lastlistfragmentView.add(eightModuleFragment);
            // Tag per page built from the fragment class name plus its id, for example
            // "EightModuleFragment5" for id "5".
            lastEightModuleFragment.add(EightModuleFragment.class.getSimpleName() + id);
        }
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), lastlistfragmentView, nameList));
        tabs.setViewPager(viewPager,lastlistfragmentView,lastEightModuleFragment,EightModuleActivity.this);
        viewPager.setCurrentItem(positionflag);
        tabs.setSelectedPosition(positionflag);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fragment_second_baba_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * A FragmentStatePagerAdapter keeps saved state for pages that leave the screen and destroys
     * their fragments.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> listfragmentView;
        private List<String> TITLES;
        public ViewPagerAdapter(FragmentManager fm,List<Fragment> listfragmentView,List<String> TITLES) {
            super(fm);
            this.listfragmentView = listfragmentView;
            this.TITLES=TITLES;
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
            // The page count comes from the titles while getItem reads the fragment list, so both
            // lists must have the same length.
            return TITLES.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // 重建后取回的可能是恢复的 Fragment，先放回列表，再设为其对应位置的目标 Fragment
            Fragment ff = (Fragment) super.instantiateItem(container, position);
            // After re-creation the pager may hand back a restored fragment instead of the one
            // built in showTabsViewPager; storing it keeps the list matching what is attached.
            listfragmentView.set(position, ff);
            // Since the previous line stored ff at this position, the target fragment is ff
            // itself, with the position as request code.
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
        // Pairs with onPause below so Umeng can measure this screen's sessions.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
