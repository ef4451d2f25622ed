/*
 * Shows two fragment pages in a ViewPager, with two tab labels above it and a back button.
 * onCreate builds the fragment list once and gives it to the adapter, which returns those same
 * instances. A tab click calls setCurrentItem, and the listener's onPageSelected then updates
 * index, calls onPause and onResume on the fragments directly and recolours the tabs. As a
 * FragmentActivity it is not tracked in MyApplication.activities and sends its own Umeng reports.
 */
package com.cymeto.wisdomchina.activitity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.fragment.BanShiFragment;
import com.cymeto.wisdomchina.fragment.YuYueFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 受理中心：办事、预约两页。
 */
public class WorkActivity extends FragmentActivity implements View.OnClickListener {

    private ViewPager fragment_bygz_viewPager;
    private LinearLayout activity_work_back; // 返回按钮

    private TextView tv_1, tv_2;
    /**
     * Position 0 is BanShiFragment for tv_1 and position 1 is YuYueFragment for tv_2; the indexes
     * in onClick rely on this order.
     */
    private List<Fragment> workFragments;
    /**
     * Last selected page, so onPageSelected knows which fragment to pause; 0 matches the pager's
     * first page.
     */
    private int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_layout);
        initView();

        workFragments = new ArrayList<Fragment>();
        workFragments.add(new BanShiFragment());
        workFragments.add(new YuYueFragment());

        fragment_bygz_viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), workFragments));
        fragment_bygz_viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    private void initView() {
        fragment_bygz_viewPager = (ViewPager) findViewById(R.id.fragment_bygz_viewPager);
        activity_work_back = (LinearLayout) findViewById(R.id.activity_work_back);
        activity_work_back.setOnClickListener(this);

        tv_1 = (TextView) findViewById(R.id.activity_work_BS);
        tv_2 = (TextView) findViewById(R.id.activity_work_YY);
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_work_back:
                finish();
                break;
            case R.id.activity_work_BS:
                // The tab colour is not changed here; the page change fires onPageSelected, which
                // recolours the tabs.
                fragment_bygz_viewPager.setCurrentItem(0);
                break;
            case R.id.activity_work_YY:
                fragment_bygz_viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    class ViewPagerAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> listfragmentView;// 页面对应的Fragment列表

        public ViewPagerAdapter(FragmentManager fm, List<Fragment> listfragmentView) {
            super(fm);
            this.listfragmentView = listfragmentView;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance, so the same two objects serve every request for a
            // page.
            return listfragmentView.get(position);
        }

        @Override
        public int getCount() {
            return listfragmentView.size();
        }
    }

    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int current) {
            // When the page really changes, the fragment being left gets onPause and the arriving
            // one gets onResume; reselecting the current page skips both.
            if (index != current) {
                workFragments.get(index).onPause();// 调用切换前Fragment的onPause()
                workFragments.get(current).onResume();// 调用切换后Fragment的onResume()
            }
            index = current;
            // The selected tab turns white and the other tab whiteaa.
            tv_1.setTextColor(getResources().getColor(current == 0 ? R.color.white : R.color.whiteaa));
            tv_2.setTextColor(getResources().getColor(current == 1 ? R.color.white : R.color.whiteaa));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Together with the onPause override, this reports the span in which the activity is
        // visible to Umeng analytics.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
