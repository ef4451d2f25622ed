/*
 * Runs the phone verification step before registration: the user enters a number, asks for an SMS
 * code, then submits the number and code for checking. Both requests go through
 * ContributorPresenter, and the replies come back to onLoadContributorSuccess, told apart by the
 * request's flag string. That method turns each reply code into a Message for myHandler, which
 * shows a toast and, on a successful check, opens RegistActivity with the number. A 60-second
 * TimeCount locks the send button after each send request and unlocks it when it ends.
 */
package com.cymeto.wisdomchina.activitity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.JsonTools;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;
import com.cymeto.wisdomchina.view.MyToast;

/**
 * 验证手机Activity
 * */
public class SMSActivity extends BaseActivity implements View.OnClickListener, ContributorView {

	private Context context;

	private ImageView regist_back;
	private Button get_vertify_code, btn_next;// 获取验证码,下一步
	private EditText edit_regist_phone_number, sms_code;

	private MyToast myToast;
	private TimeCount registerCheck;// 时间控件

	private ContributorPresenter contributorPresenter;

	/**
	 * Tags passed with each presenter call and handed back in the callbacks, where they decide
	 * whether a reply is parsed as a send result or a verify result.
	 */
	private final String USER_SEND_VCODE = "USER_SEND_VCODE";
	private final String USER_JUDGE_VCODE = "USER_JUDGE_VCODE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_layout);

		initView();

		context = this;
		myToast = new MyToast(context);

		// Counts down 60 000 ms in 1 000 ms steps; onTick relabels and locks the send button, and
		// onFinish unlocks it.
		registerCheck = new TimeCount(60000, 1000);
		contributorPresenter = new ContributorPresenter(this, context);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 离开页面时停止倒计时
		registerCheck.cancel();
	}

	private void initView() {

		regist_back = (ImageView) findViewById(R.id.regist_back);
		get_vertify_code = (Button) findViewById(R.id.get_vertify_code);
		btn_next = (Button) findViewById(R.id.btn_next);
		edit_regist_phone_number = (EditText) findViewById(R.id.edit_regist_phone_number);
		sms_code = (EditText) findViewById(R.id.sms_code);

		regist_back.setOnClickListener(this);
		get_vertify_code.setOnClickListener(this);
		btn_next.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regist_back:// 返回
			finish();

			break;

		case R.id.get_vertify_code:// 获取验证码
			String phone_number = edit_regist_phone_number.getText().toString()
					.trim();
			// 手机号不能为空,否则不能发送验证码
			if (phone_number.isEmpty()) {
				myToast.showShort("输入不能为空");
			} else {

				// Runs only for a non-empty trimmed number; the watcher then enables btn_next and
				// swaps its background on any change to the code field.
				btSendCode(phone_number);
				// 验证码填写状态改变监听
				sms_code.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {

						btn_next.setEnabled(true);
						btn_next.setBackgroundResource(R.drawable.ok_shape);
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
					}
				});
			}

			break;

		case R.id.btn_next:
			String phone = edit_regist_phone_number.getText().toString()
					.trim();
			String vcode = sms_code.getText().toString().trim();
			// Both trimmed fields must be non-empty, otherwise the click does nothing and shows no
			// message.
			if (phone.length() > 0 && vcode.length() > 0) {
				contributorPresenter.getUserJudgeVcode(phone, vcode,
						USER_JUDGE_VCODE);
			}

			break;

		default:
			break;
		}
	}

	private void btSendCode(String phoneNumber) {
		// The countdown starts before the request and whatever the reply, so the button stays
		// locked for the whole minute even if sending fails.
		registerCheck.start();

		contributorPresenter.getUserSendVcode(phoneNumber, USER_SEND_VCODE);

	}

	/**
	 * 定义一个倒计时的内部类
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			get_vertify_code.setText("重获验证码");

			setSendRegisterCodeEnable();
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division drops the fraction, e.g. 42 500 ms left shows 42.
			get_vertify_code.setText(millisUntilFinished / 1000 + "秒后发送");

			setSendRegisterCodeUnenable();
		}

	}

	/**
	 * Built as a field while the activity is constructed on the main thread, so handleMessage runs
	 * there and may touch views. It maps the what values set in onLoadContributorSuccess to
	 * toasts; a what that matches no case, such as the default 0, shows nothing.
	 */
	private Handler myHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 200:// 成功
				myToast.showShort("发送成功,稍等...");
				break;
			case 10502:// 手机号已经注册
				myToast.showShort("该手机号已经注册过了");
				break;
			case 10600:// 验证码发送失败
				myToast.showShort("验证码发送失败");
				break;
			case 10601:// 验证码发送太频繁
				myToast.showShort("验证码发送频繁");
				break;
			case 10700:
				myToast.showShort("操作失败");
				break;
			case 10602:
				myToast.showShort("验证码失效");
				break;
			case 20022:// 验证成功,页面跳转
				myToast.showShort("验证成功");

				// 页面跳转
				Intent RegistActivity_intent = new Intent(SMSActivity.this,
						RegistActivity.class);
				Bundle bundle = new Bundle();

				// The number is read from the field when the message is handled, not taken from
				// the request that was verified.
				bundle.putString("phone_num", edit_regist_phone_number
						.getText().toString().trim());
				RegistActivity_intent.putExtras(bundle);
				startActivity(RegistActivity_intent);
				break;
			}

			super.handleMessage(msg);
		}

	};

	@Override
	public void onLoadContributorStart(String flag) {

	}

	@Override
	public void onLoadContributorSuccess(String jsonString, String flag) {
		try {
			if (flag.equals(USER_SEND_VCODE)) {
				RespObj bean = JsonTools.jsonStringToObject(jsonString, RespObj.class);
				android.os.Message msg = new android.os.Message();
				// Only code 200 with message 21 becomes what 200; code 200 with another message,
				// or a code not listed, leaves what at 0, which the handler ignores.
				if (bean.getCode().equals("200")) {
					if (bean.getMessage().equals("21")) {
						msg.what = 200;
					}
				} else if (bean.getCode().equals("10502")) {// 手机号已经注册过了
					msg.what = 10502;
				} else if (bean.getCode().equals("10600")) {// 验证码发送失败
					msg.what = 10600;
				} else if (bean.getCode().equals("10601")) {// 验证码发送太频繁
					msg.what = 10601;
				} else if (bean.getCode().equals("10700")) {// 操作失败
					msg.what = 10700;
				}
				myHandler.sendMessage(msg);
			} else if (flag.equals(USER_JUDGE_VCODE)) {
				RespObj bean = JsonTools.jsonStringToObject(jsonString, RespObj.class);
				android.os.Message msg = new android.os.Message();
				// Success needs code 200 and message 22 and is sent as 20022, which is distinct
				// from the send-success value 200. A code not listed shows its toast here and
				// still sends a what-0 message.
				if (bean.getCode().equals("200")) {
					if (bean.getMessage().equals("22")) {
						msg.what = 20022;
					}

				} else if (bean.getCode().equals("10602")) {// 验证码失效
					msg.what = 10602;
				} else if (bean.getCode().equals("10700")) {// 操作失败
					msg.what = 10700;
				} else {
					myToast.showShort("请填写正确验证码!");
				}
				myHandler.sendMessage(msg);
			}

		} catch (Exception e) {
		}
	}

	@Override
	public void onLoadContributorComplete(String flag) {

	}

	@Override
	public void onLoadContributorError(String error, String flag) {

	}

	/**
	 * Uses setClickable rather than setEnabled, so only clicks are blocked and the background swap
	 * marks the state.
	 */
	private void setSendRegisterCodeEnable() {
		get_vertify_code.setClickable(true);
		get_vertify_code.setBackgroundResource(R.drawable.vertify_shape);
	}

	private void setSendRegisterCodeUnenable() {
		get_vertify_code.setClickable(false);
		get_vertify_code.setBackgroundResource(R.drawable.vertify_shape_click);

	}
}
