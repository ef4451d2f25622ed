/*
 * Hosts two pages, a ShowFragment and a MovieFragment, in a ViewPager and keeps two radio buttons
 * in step with the page on show. A tap on a button moves the pager, and a swipe is reported
 * through MyOnPageChangeListener, which checks the matching button; both paths store the page
 * number in index. On a page change the listener calls onPause on the page being left, found
 * through index, and onResume on the new one. The page list is shared with the adapter, which
 * swaps in the fragments it really attaches, so those calls reach the live instances.
 */
package com.cymeto.wisdomchina.activitity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.umeng.analytics.MobclickAgent;
import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.fragment.MovieFragment;
import com.cymeto.wisdomchina.fragment.ShowFragment;

import java.util.ArrayList;
import java.util.List;

public class AdvanceActivity extends FragmentActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private ImageView regist_back;
    private List<Fragment> listfragment;
    private RadioButton radioButton_one,radioButton_two;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advance_layout);
        initView();
        // The order of the adds fixes the page numbers: ShowFragment is page 0 for button_one and
        // MovieFragment is page 1 for button_two.
        listfragment = new ArrayList<Fragment>();
        ShowFragment showFragment = new ShowFragment();
        MovieFragment movieFragment = new MovieFragment();
        listfragment.add(showFragment);
        listfragment.add(movieFragment);
        /**
         * 设置viewPger适配器
         */
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(),listfragment));
        // Swipes reach the buttons only through this listener; without it a swipe would leave the
        // old button checked.
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟的方法
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        //友盟的方法
        MobclickAgent.onPause(this);
    }
    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        regist_back = (ImageView) findViewById(R.id.regist_back);
        radioButton_one = (RadioButton) findViewById(R.id.button_one);
        radioButton_two = (RadioButton) findViewById(R.id.button_two);

        regist_back.setOnClickListener(this);
        radioButton_one.setOnClickListener(this);
        // The pager opens on page 0, so button_one starts checked to match it and index starts at
        // 0.
        radioButton_one.setChecked(true);
        radioButton_two.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regist_back:
                finish();
                break;
            // Each button case sets both buttons by hand, so exactly one is checked whatever the
            // layout groups them into.
            case R.id.button_one:
                radioButton_one.setChecked(true);
                radioButton_two.setChecked(false);
                viewPager.setCurrentItem(0);
                // index is stored here as well, so it names the page on show after a tap too.
                index = 0;
                break;
            case R.id.button_two:
                radioButton_one.setChecked(false);
                radioButton_two.setChecked(true);
                viewPager.setCurrentItem(1);
                index = 1;
                break;

            default:
                break;
        }
    }

    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * This is the same list object as the activity's listfragment, so the set in
         * instantiateItem also changes the list the page listener uses.
         */
        private List<Fragment> listfragmentView;
        public ViewPagerAdapter(FragmentManager fm,List<Fragment> listfragment) {
            super(fm);
            this.listfragmentView = listfragment;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // Null means the pages carry no titles.
            return null;
        }
        @Override
        public Fragment getItem(int position) {
            return listfragmentView.get(position);
        }
        @Override
        public int getCount() {
            return listfragmentView.size();
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The fragment actually attached may be one restored by the state adapter rather than
            // the list instance, so the list takes it before it is set as the target.
            Fragment ff = (Fragment) super.instantiateItem(container, position);
            listfragmentView.set(position, ff);
            ff.setTargetFragment(listfragmentView.get(position), position);
            return ff;
        }
        @Override
        public void destroyItem(View container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

    /**
     * 页卡切换监听
     */

    private int index = 0 ;

    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int current) {
            // Selecting the page already on show skips the lifecycle calls; for a move from page 0
            // to 1, page 0 gets onPause and page 1 gets onResume.
            if(index != current){
                listfragment.get(index).onPause();// 调用切换前Fragment的onPause()
                listfragment.get(current).onResume();// 调用切换后Fragment的onResume()
            }
            index = current;

            // Any page other than 0 checks button_two, which with two pages means page 1.
            if(current==0){
                radioButton_one.setChecked(true);
                radioButton_two.setChecked(false);
            }else {
                radioButton_one .setChecked(false);
                radioButton_two.setChecked(true);
            }

        }
    }
}
