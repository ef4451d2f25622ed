/*
 * Main screen with three tabs (home, info and mine), each backed by a fragment in one container.
 * Fragments are created lazily, added once with a tag and afterwards only hidden or shown.
 * mContent points at the visible fragment, and fragmentFlag holds its simple class name. onResume
 * uses fragmentFlag to re-check the matching radio button. The mine tab is guarded by the
 * "isLoginIn" preference, so without it the login screen opens instead. The back key asks for
 * confirmation and then finishes every activity the application has recorded.
 */
package com.cymeto.wisdomchina.activitity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.umeng.analytics.MobclickAgent;
import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.Tools;
import com.cymeto.wisdomchina.application.MyApplication;
import com.cymeto.wisdomchina.callback.ClickIntoFragment;
import com.cymeto.wisdomchina.fragment.HomeFragment;
import com.cymeto.wisdomchina.fragment.InfoFragment;
import com.cymeto.wisdomchina.fragment.MineFragment;
import com.cymeto.wisdomchina.view.iphoneDialogBuilder;

import java.util.List;

public class HomeActivity extends FragmentActivity implements View.OnClickListener,
		ClickIntoFragment {

	private RadioButton rb_first, rb_info, rb_my;

	private HomeFragment homeFragment;

	private InfoFragment infoFragment;

	private MineFragment mineFragment;

	/**
	 * The fragment currently shown; switchContent hides it before showing the next one.
	 */
	private Fragment mContent;

	/**
	 * Simple class name of the fragment shown, read by onResume to sync the radio buttons.
	 */
	private String fragmentFlag;

	private MyApplication myApplication;

	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_layout);
		this.context = HomeActivity.this;
		this.myApplication = (MyApplication) getApplication();
		initView();
		// The home fragment is added directly rather than through switchContent, because there is
		// no current fragment yet to hide.
		homeFragment = new HomeFragment();
		fragmentFlag = HomeFragment.class.getSimpleName();
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.add(R.id.fragment_content, homeFragment,
				"homeFragmentTag");
		mContent = homeFragment;
		transaction.commit();
	}

	private void initView() {
		rb_first = (RadioButton) findViewById(R.id.rb_first);
		rb_info = (RadioButton) findViewById(R.id.rb_info);
		rb_my = (RadioButton) findViewById(R.id.rb_my);
		
		rb_info.setOnClickListener(this);
		rb_first.setOnClickListener(this);
		rb_my.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			iphoneDialogBuilder idb = new iphoneDialogBuilder(this);
			idb.setTitle("退出");
			idb.setMessage("您确定退出吗？");
			idb.setPositiveButton(android.R.string.yes,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Activities listed in the application object are finished before this
							// one, closing the whole recorded stack.
							List<Activity> activities = myApplication.activities;
							if (activities != null && activities.size() > 0) {
								for (Activity activity : activities) {
									activity.finish();
								}
							}
							finish();
						}

					});
			idb.setNegativeButton(android.R.string.no,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
			idb.show();

		}
		// false is returned for every key, including back.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rb_first:
			if (null == homeFragment) {
				homeFragment = new HomeFragment();
			}
			switchContent(homeFragment, "homeFragmentTag");
			break;
		case R.id.rb_info:
			if (null == infoFragment) {
				infoFragment = new InfoFragment();
			}
			switchContent(infoFragment, "infoFragmentTag");
			break;
		case R.id.rb_my:
			// The login flag is read fresh on every tap, so a login completed on another screen
			// takes effect here.
			boolean isLogin = Tools.getSharedPreferencesboolen("isLoginIn",
					false, context);

			if (isLogin) {
				if (null == mineFragment) {
					mineFragment = new MineFragment();
				}
				switchContent(mineFragment, "mineFragmentTag");
			} else {
				Intent intent = new Intent(context,
						LoginActivity.class);
				// The application records that login was entered from this screen before the login
				// screen starts.
				myApplication
						.setSourceIntoLoginRegisterActivity(HomeActivity.class
								.getSimpleName());
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (fragmentFlag.equals(HomeFragment.class.getSimpleName())) {
			rb_first.setChecked(true);
			rb_info.setChecked(false);
			rb_my.setChecked(false);

		} else if (fragmentFlag.equals(InfoFragment.class.getSimpleName())) {
			rb_first.setChecked(false);
			rb_info.setChecked(true);
			rb_my.setChecked(false);

		} else if (fragmentFlag.equals(MineFragment.class.getSimpleName())) {
			rb_first.setChecked(false);
			rb_info.setChecked(false);
			rb_my.setChecked(true);

			// If the login flag was cleared while this screen was in the background, the mine tab
			// is dropped and home is shown again.
			boolean isLogin = Tools.getSharedPreferencesboolen("isLoginIn",
					false, context);
			if (!isLogin) {
				rb_first.setChecked(true);
				rb_info.setChecked(false);
				rb_my.setChecked(false);
				if (null == homeFragment) {
					homeFragment = new HomeFragment();
				}
				switchContent(homeFragment, "homeFragmentTag");

			}
		}

		// 页面跳转统计
		MobclickAgent.onResume(this);
	}

	/**
	 * 切换Fragment
	 * 
	 * @param to
	 */
	private void switchContent(Fragment to, String tag) {
		// Tapping the tab already shown does nothing. A fragment not yet added is added with its
		// tag, and one already added is only shown again, so its views survive tab switches.
		if (mContent != to) {

			fragmentFlag = to.getClass().getSimpleName();
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			if (!to.isAdded()) { // 先判断是否被add过
				transaction.hide(mContent).add(R.id.fragment_content, to, tag)
						.commit(); // 隐藏当前的fragment，add下一个到Activity中
			} else {
				transaction.hide(mContent).show(to).commit(); // 隐藏当前的fragment，显示下一个
			}
			mContent = to;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void clickIntoFragment() {
		// This method is called through ClickIntoFragment rather than a tab tap, so the radio
		// buttons are set by hand.
		rb_first.setChecked(false);
		rb_info.setChecked(true);
		rb_my.setChecked(false);
		if (null == infoFragment) {
			infoFragment = new InfoFragment();
		}
		switchContent(infoFragment, "infoFragmentTag");
	}

	
	@Override
	public void onPause() {
		super.onPause();
		// 页面跳转统计
		MobclickAgent.onPause(this);
	}
}
