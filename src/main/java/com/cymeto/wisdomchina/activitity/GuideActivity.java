/*
 * First-run guide in which a ViewPager holds three inflated pages and three dot images mark the
 * selected page. The buttons sit on the last page. Entering directly marks the first run as done
 * and opens HomeActivity. Login is started for a result, and register opens SMSActivity. A result
 * code of 1 from the login screen also moves on to HomeActivity and closes the guide.
 */
package com.cymeto.wisdomchina.activitity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.Tools;
import com.cymeto.wisdomchina.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 定义滑动页
	 */
	private ViewPager viewPager;
	/**
	 * 定义列表的圆点
	 */
	private ImageView iv1, iv2, iv3;

	/**
	 * 定义广告页
	 */
	private View bootPager1, bootPager2, bootPagerStart;
	/**
	 * 定义页面列表
	 */
	private List<View> listView;

	/**
	 * 定义登陆和注册按钮
	 */
	private Button bt_login, bt_regist;

	/*
	 * 进入首页的文本按钮
	 */
	private TextView tv_lookinto;

	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_layout);
		initView();
		this.context = this;
	}

	private void initView() {
		viewPager = (ViewPager) this.findViewById(R.id.viewPager);

		iv1 = (ImageView) findViewById(R.id.iv_1);
		iv2 = (ImageView) findViewById(R.id.iv_2);
		iv3 = (ImageView) findViewById(R.id.iv_3);

		LayoutInflater lf = LayoutInflater.from(this);
		bootPager1 = lf.inflate(R.layout.bootpager1_layout, null);
		bootPager2 = lf.inflate(R.layout.bootpager2_layout, null);
		bootPagerStart = lf.inflate(R.layout.bootpagerstart_layout, null);

		// These views belong to the last page's inflated layout, not to the activity layout, so
		// they are looked up through bootPagerStart.
		tv_lookinto = (TextView) bootPagerStart.findViewById(R.id.tv_lookinto);
		tv_lookinto.setOnClickListener(this);
		bt_login = (Button) bootPagerStart.findViewById(R.id.bt_login);
		bt_login.setOnClickListener(this);
		bt_regist = (Button) bootPagerStart.findViewById(R.id.bt_regist);
		bt_regist.setOnClickListener(this);

		/**
		 * 将三页广告添加到页面列表
		 */
		listView = new ArrayList<View>();
		// The order here is the page order; onPageSelected maps positions 0, 1 and 2 to iv1, iv2
		// and iv3.
		listView.add(bootPager1);
		listView.add(bootPager2);
		listView.add(bootPagerStart);

		viewPager.setAdapter(new ViewPagerAdapter(listView, this,
				bootPagerStart));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
	}

	class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// All dots are reset first so that only the selected page's dot is highlighted;
			// positions past 2 change nothing. For example, swiping to position 1 unselects iv1
			// and iv3 and highlights iv2.
			switch (position) {
			case 0:
				resetColor();
				iv1.setImageResource(R.drawable.guideselectedoval);
				break;

			case 1:
				resetColor();
				iv2.setImageResource(R.drawable.guideselectedoval);
				break;

			case 2:
				resetColor();
				iv3.setImageResource(R.drawable.guideselectedoval);
				break;
			}
		}
	}

	private void resetColor() {
		iv1.setImageResource(R.drawable.guideunselectedoval);

		iv2.setImageResource(R.drawable.guideunselectedoval);

		iv3.setImageResource(R.drawable.guideunselectedoval);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_lookinto:
			// Only this path stores isFirstIn as false; the login and register buttons leave it
			// unchanged.
			Tools.setSharedPreferencesboolen("isFirstIn", false, GuideActivity.this);
			Intent intent = new Intent(GuideActivity.this, HomeActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.bt_login:
			Intent intentLogin = new Intent(GuideActivity.this,
					LoginActivity.class);
			// onActivityResult checks for request code 0.
			startActivityForResult(intentLogin, 0);
			break;
		case R.id.bt_regist:
			Intent intentRegist = new Intent(GuideActivity.this,
					SMSActivity.class);
			// The guide is not finished here, so it stays behind the register screen.
			startActivity(intentRegist);

			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 for request 0 continues to HomeActivity; any other result leaves the
		// guide showing.
		if (requestCode == 0 && resultCode == 1) {
			Intent intent = new Intent(context, HomeActivity.class);
			startActivity(intent);
			finish();
		}
	}

}
