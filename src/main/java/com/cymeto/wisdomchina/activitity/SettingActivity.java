/*
 * Settings screen whose rows open the change-password, feedback and about pages, clear the cache,
 * or log out. onCreate must bind the views before loading the cache size and attaching listeners,
 * since both steps use those fields. Logging out resets the stored login state and returns to
 * HomeActivity.
 */
package com.cymeto.wisdomchina.activitity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.DataCleanManager;
import com.cymeto.wisdomchina.Tools.Tools;
import com.cymeto.wisdomchina.view.MyToast;

/**
 * 设置
 * */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	private Context context;

	private ImageView regist_back;

	private RelativeLayout bottom_content_two, bottom_content_six,
			bottom_content_seven, bottom_content_eight, bottom_content_five;

	private MyToast myToast;

	private TextView tv_cache;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_layout);
		context = this;
		myToast = new MyToast(context);

		iniView();
		iniData();
		initEvent();

	}

	private void iniView() {
		regist_back = (ImageView) findViewById(R.id.regist_back);
		bottom_content_two = (RelativeLayout) findViewById(R.id.bottom_content_two);// 修改密码
		bottom_content_six = (RelativeLayout) findViewById(R.id.bottom_content_six);// 意见反馈
		bottom_content_seven = (RelativeLayout) findViewById(R.id.bottom_content_seven);// 清空缓存
		bottom_content_eight = (RelativeLayout) findViewById(R.id.bottom_content_eight);// 退出登录
		bottom_content_five = (RelativeLayout) findViewById(R.id.bottom_content_five);// 关于我们
		tv_cache = (TextView) findViewById(R.id.tv_cache);
	}

	private void iniData() {
		try {
			// Shows the current cache size as formatted text; if computing it throws, the label
			// keeps its layout text and only a stack trace is printed.
			String getFormatSize = DataCleanManager.getTotalCacheSize(getApplication());
			tv_cache.setText(getFormatSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initEvent() {
		regist_back.setOnClickListener(this);
		bottom_content_two.setOnClickListener(this);
		bottom_content_six.setOnClickListener(this);
		bottom_content_eight.setOnClickListener(this);
		bottom_content_five.setOnClickListener(this);
		bottom_content_seven.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regist_back:
			finish();
			break;

		case R.id.bottom_content_two:// 修改密码
			Intent changPwd_intent = new Intent(SettingActivity.this,
					ChangPwdActivity.class);
			startActivity(changPwd_intent);
			break;
		case R.id.bottom_content_five:// 关于我们
			startActivity(new Intent(this, AboutMineActivity.class));
			break;
		case R.id.bottom_content_six:// 意见反馈
			Intent back_advice = new Intent(SettingActivity.this,
					BackAdiceAvtivity.class);
			startActivity(back_advice);
			break;
		case R.id.bottom_content_seven:// 清空缓存
			DataCleanManager.clearAllCache(getApplication());
			// The label is set to 0B directly instead of measuring the cache again.
			tv_cache.setText("0B");
			Toast.makeText(SettingActivity.this, "数据已清空", Toast.LENGTH_SHORT)
					.show();
			break;

		case R.id.bottom_content_eight:// 退出登录
			// Logout sets the login flag to false and blanks the stored phone, user id, token and
			// module info, then opens HomeActivity and finishes this screen so back does not
			// return here.
			Tools.setSharedPreferencesboolen("isLoginIn", false, context);
			Tools.setSharedPreferencesStrings("SharePreferencePhone", "",
					context);
			Tools.setSharedPreferencesStrings("SharePreferenceUserid", "",
					context);
			Tools.setSharedPreferencesStrings("SharePreferenceToken", "",
					context);
			Tools.setSharedPreferencesStrings("SharePreferenceMyModuleInfo", "",
					context);

			myToast.showShort("已退出登录");
			Intent main_intent = new Intent(context, HomeActivity.class);
			startActivity(main_intent);
			finish();

			break;

		default:
			break;
		}
	}

}
