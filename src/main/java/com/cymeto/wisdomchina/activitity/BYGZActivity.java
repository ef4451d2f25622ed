/*
 * Hosts three fragments in a swipeable pager, with a row of three tab labels and a back button.
 * onCreate builds the fragment list once and hands it to the adapter, which returns those same
 * instances. A tab click moves the pager, and onPageSelected then keeps index, the manual
 * onPause/onResume calls and the tab colours in step with the page shown. Because it extends
 * FragmentActivity rather than BaseActivity, it is not added to MyApplication.activities and sends
 * its own Umeng reports.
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
import com.cymeto.wisdomchina.fragment.BYDJFragment;
import com.cymeto.wisdomchina.fragment.BYGZFragment;
import com.cymeto.wisdomchina.fragment.GFJYFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 兵役工作：国防教育、兵役工作、兵役登记三页。
 */
public class BYGZActivity extends FragmentActivity implements View.OnClickListener {

    private ViewPager fragment_bygz_viewPager;
    private LinearLayout activity_bygz_back; // 返回按钮

    private TextView tv_1, tv_2, tv_3;
    /**
     * Order matters: positions 0, 1 and 2 match tv_1, tv_2 and tv_3 and the setCurrentItem calls
     * in onClick.
     */
    private List<Fragment> bygzFragments;
    /**
     * Position of the page last selected; it starts at 0 because the pager opens on the first
     * page.
     */
    private int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bygz_layout);
        initView();

        bygzFragments = new ArrayList<Fragment>();
        bygzFragments.add(new GFJYFragment());
        bygzFragments.add(new BYGZFragment());
        bygzFragments.add(new BYDJFragment());

        fragment_bygz_viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), bygzFragments));
        fragment_bygz_viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    private void initView() {
        fragment_bygz_viewPager = (ViewPager) findViewById(R.id.fragment_bygz_viewPager);
        activity_bygz_back = (LinearLayout) findViewById(R.id.activity_bygz_back);
        activity_bygz_back.setOnClickListener(this);

        tv_1 = (TextView) findViewById(R.id.activity_bygz_GFJY);
        tv_2 = (TextView) findViewById(R.id.activity_bygz_BYGZ);
        tv_3 = (TextView) findViewById(R.id.activity_bygz_BYDJ);
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        tv_3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_bygz_back:
                finish();
                break;
            case R.id.activity_bygz_GFJY:
                // The tab colour is not changed here; the page change fires onPageSelected, which
                // recolours the tabs.
                fragment_bygz_viewPager.setCurrentItem(0);
                break;
            case R.id.activity_bygz_BYGZ:
                fragment_bygz_viewPager.setCurrentItem(1);
                break;
            case R.id.activity_bygz_BYDJ:
                fragment_bygz_viewPager.setCurrentItem(2);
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
            // getItem returns the prebuilt instance instead of creating one, so the same three
            // objects serve every request for a page.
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
            // one gets onResume by direct call; reselecting the current page skips both calls.
            if (index != current) {
                bygzFragments.get(index).onPause();// 调用切换前Fragment的onPause()
                bygzFragments.get(current).onResume();// 调用切换后Fragment的onResume()
            }
            index = current;
            // Only the selected tab turns white; the other tabs use whiteaa.
            tv_1.setTextColor(getResources().getColor(current == 0 ? R.color.white : R.color.whiteaa));
            tv_2.setTextColor(getResources().getColor(current == 1 ? R.color.white : R.color.whiteaa));
            tv_3.setTextColor(getResources().getColor(current == 2 ? R.color.white : R.color.whiteaa));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Together with the onPause override below, this reports the span in which the activity is
        // visible to Umeng analytics.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
