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
import com.cymeto.wisdomchina.fragment.ZhuCanFragment;
import com.cymeto.wisdomchina.fragment.ZhulaoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的预约: the user's 助老 and 助餐 appointments, one tab each.
 */
public class MyYuYueActivity extends FragmentActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private ImageView mytab_back;
    private TextView tv_1, tv_2;
    private List<Fragment> listfragment;
    private int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mytab_layout);
        initView();
        tv_1.setText("助老");
        tv_2.setText("助餐");
        listfragment = new ArrayList<Fragment>();
        listfragment.add(new ZhulaoFragment());
        listfragment.add(new ZhuCanFragment());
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
            if (index != current) {
                listfragment.get(index).onPause();// 调用切换前Fragment的onPause()
                listfragment.get(current).onResume();// 调用切换后Fragment的onResume()
            }
            index = current;
            tv_1.setTextColor(getResources().getColor(current == 0 ? R.color.white : R.color.whiteaa));
            tv_2.setTextColor(getResources().getColor(current == 1 ? R.color.white : R.color.whiteaa));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
