/*
 * Hosts two fragments in a ViewPager beneath two clickable titles and a back button. onCreate only
 * binds the views; a subclass must then call setTabs, which builds the fragment list shared by the
 * pager adapter and MyOnPageChangeListener. Tapping a title moves the pager. Each page change
 * updates index, passes pause and resume on to the two fragments and recolours the titles.
 * onResume and onPause report the screen to MobclickAgent.
 */
package com.cymeto.wisdomchina.activitity.minemodule;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.cymeto.wisdomchina.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The two-tab host of the "my" screens: a subclass hands its two tab titles and fragments to setTabs.
 */
public abstract class MyTabActivity extends FragmentActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private ImageView mytab_back;
    private TextView tv_1, tv_2;
    private List<Fragment> listfragment;
    /**
     * The page selected last; it starts at 0 because the pager opens on its first page.
     */
    private int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mytab_layout);
        initView();
    }

    /**
     * Call only after super.onCreate, because viewPager, tv_1 and tv_2 are bound there and are
     * null before it. Position 0 is fragment1 under title1, and position 1 is fragment2 under
     * title2.
     */
    protected void setTabs(String title1, Fragment fragment1, String title2, Fragment fragment2) {
        tv_1.setText(title1);
        tv_2.setText(title2);
        listfragment = new ArrayList<Fragment>();
        listfragment.add(fragment1);
        listfragment.add(fragment2);
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), listfragment));
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.mytab_viewPager);
        mytab_back = (ImageView) findViewById(R.id.mytab_back);
        tv_1 = (TextView) findViewById(R.id.mytab_one);
        tv_2 = (TextView) findViewById(R.id.mytab_two);
        mytab_back.setOnClickListener(this);
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mytab_back:
                finish();
                break;
            // A title tap only moves the pager; the colours and index change in onPageSelected.
            case R.id.mytab_one:
                viewPager.setCurrentItem(0);
                break;
            case R.id.mytab_two:
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    /**
     * Serves pages straight from the list in order, so the count is the list's size, which is two
     * after setTabs.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> listfragmentView;

        public ViewPagerAdapter(FragmentManager fm, List<Fragment> listfragment) {
            super(fm);
            this.listfragmentView = listfragment;
        }

        @Override
        public Fragment getItem(int position) {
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
            // Moving from page 0 to page 1 calls onPause on fragment 0 and onResume on fragment 1;
            // selecting the page already shown skips both calls.
            if (index != current) {
                listfragment.get(index).onPause();// 调用切换前Fragment的onPause()
                listfragment.get(current).onResume();// 调用切换后Fragment的onResume()
            }
            index = current;
            // The selected title turns white and the other whiteaa; for current 1, tv_1 gets
            // whiteaa and tv_2 gets white.
            tv_1.setTextColor(getResources().getColor(current == 0 ? R.color.white : R.color.whiteaa));
            tv_2.setTextColor(getResources().getColor(current == 1 ? R.color.white : R.color.whiteaa));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the MobclickAgent.onPause call below, so each visit is reported with a start
        // and an end.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
