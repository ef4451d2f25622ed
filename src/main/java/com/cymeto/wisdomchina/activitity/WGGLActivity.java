/*
 * Hosts three fragments in a ViewPager behind three text tabs, and keeps the highlighted tab and
 * the tracked index in step with the shown page. Tab clicks move the pager, and swipes reach
 * MyOnPageChangeListener, which recolours the tabs and directly calls onPause on the page being
 * left and onResume on the new one. The adapter shares its list with the activity, so pages
 * restored by the pager replace the originals in wgglFragments too. Activity resume and pause are
 * also reported to the Umeng analytics agent.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.fragment.WGGGFragment;
import com.cymeto.wisdomchina.fragment.WGGKFragment;
import com.cymeto.wisdomchina.fragment.WGJZFragment;

import java.util.ArrayList;
import java.util.List;

public class WGGLActivity extends FragmentActivity implements View.OnClickListener {

	private android.support.v4.view.ViewPager fragment_bygz_viewPager;
	private LinearLayout activity_wggl_back; // 返回按钮

	private TextView tv_1, tv_2,tv_3;
	private List<Fragment> wgglFragments;
	/**
	 * Position of the page last treated as showing; onPageSelected reads it to know which fragment
	 * to pause, so it must match the pager's current item.
	 */
	private int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wggl_layout);
		initView();

		wgglFragments = new ArrayList<Fragment>();
		WGJZFragment wgjz_fragment = new WGJZFragment();
		WGGGFragment wggg_fragment = new WGGGFragment();
		WGGKFragment wggk_fragment = new WGGKFragment();

		wgglFragments.add(wgjz_fragment);
		wgglFragments.add(wggg_fragment);
		wgglFragments.add(wggk_fragment);

		// The adapter keeps a reference to this same list, so the set() in instantiateItem also
		// updates wgglFragments.
		fragment_bygz_viewPager.setAdapter(new ViewPagerAdapter(
				getSupportFragmentManager(), wgglFragments));
		fragment_bygz_viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	private void initView() {
		fragment_bygz_viewPager = (android.support.v4.view.ViewPager) findViewById(R.id.fragment_bygz_viewPager);
		activity_wggl_back = (LinearLayout) findViewById(R.id.activity_wggl_back);
		activity_wggl_back.setOnClickListener(this);

		tv_1 = (TextView) findViewById(R.id.activity_wggl_WGJZ);
		tv_2 = (TextView) findViewById(R.id.activity_wggl_WGJG);
		tv_3 = (TextView) findViewById(R.id.activity_wggl_WGGK);
		tv_1.setOnClickListener(this);
		tv_2.setOnClickListener(this);
		tv_3.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_wggl_back:
			finish();
			break;

		// Each tab whitens its own label, dims the other two and moves the pager to its fixed
		// position (0, 1 or 2).
		case R.id.activity_wggl_WGJZ:
			tv_1.setTextColor(getResources().getColor(R.color.white));
			tv_2.setTextColor(getResources().getColor(R.color.whiteaa));
			tv_3.setTextColor(getResources().getColor(R.color.whiteaa));
			fragment_bygz_viewPager.setCurrentItem(0);
			index = 0;

			break;
		case R.id.activity_wggl_WGJG:
			tv_1.setTextColor(getResources().getColor(R.color.whiteaa));
			tv_2.setTextColor(getResources().getColor(R.color.white));
			tv_3.setTextColor(getResources().getColor(R.color.whiteaa));

			fragment_bygz_viewPager.setCurrentItem(1);
			index = 1;
			break;
		case R.id.activity_wggl_WGGK:
			tv_1.setTextColor(getResources().getColor(R.color.whiteaa));
			tv_2.setTextColor(getResources().getColor(R.color.whiteaa));
			tv_3.setTextColor(getResources().getColor(R.color.white));

			fragment_bygz_viewPager.setCurrentItem(2);
			index = 2;
			break;

		default:
			break;

		}
	}

	/**
	 * 适配器
	 */
	class ViewPagerAdapter extends FragmentStatePagerAdapter {

		private List<Fragment> listfragmentView;// 页面对应的Fragment列表

		public ViewPagerAdapter(FragmentManager fm,
				List<Fragment> listfragmentView) {
			super(fm);
			this.listfragmentView = listfragmentView;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// No titles, since the tabs are separate TextViews outside the pager.
			return null;
		}
		@Override
		public Fragment getItem(int position) {
			// Returns the instances built in onCreate (or restored in their place by
			// instantiateItem) rather than new ones, so the adapter always works on those three.
			return listfragmentView.get(position);
		}

		@Override
		public int getCount() {
			return listfragmentView.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			Fragment ff = (Fragment) super.instantiateItem(container, position);
			// After a recreate the pager hands back the restored page, not the one built in
			// onCreate, so the list takes it in before it is made its own target.
			listfragmentView.set(position, ff);
			ff.setTargetFragment(listfragmentView.get(position), position);
			return ff;

		}

		@Override
		public void destroyItem(View container, int position, Object object) {

			super.destroyItem(container, position, object);
		}

	}

	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}


		@Override
		public void onPageSelected(int current) {
			// Runs only when the page really changes; the fragment at the old index gets onPause
			// and the one at current gets onResume, e.g. a swipe from 0 to 2 pauses page 0 and
			// resumes page 2.
			if (index != current) {
				wgglFragments.get(index).onPause();

				wgglFragments.get(current).onResume();
			}
			index = current;
			// Any position other than 0 or 1 is treated as the third tab, which fits only while
			// the list holds three pages.
			if (current == 0) {
				tv_1.setTextColor(getResources().getColor(R.color.white));
				tv_2.setTextColor(getResources().getColor(R.color.whiteaa));
				tv_3.setTextColor(getResources().getColor(R.color.whiteaa));

			}else if(current==1){
				tv_1.setTextColor(getResources().getColor(R.color.whiteaa));
				tv_2.setTextColor(getResources().getColor(R.color.white));
				tv_3.setTextColor(getResources().getColor(R.color.whiteaa));

			} else {
				tv_1.setTextColor(getResources().getColor(R.color.whiteaa));
				tv_2.setTextColor(getResources().getColor(R.color.whiteaa));
				tv_3.setTextColor(getResources().getColor(R.color.white));
			}
		}
		
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reports the resume to the Umeng analytics agent; onPause sends the matching pause
		// report.
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
