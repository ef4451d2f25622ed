/*
 * Shows the user agreement: on creation it asks ContributorPresenter for the protocol, and the
 * reply arrives in onLoadContributorSuccess, which unwraps the message into a UserProtocolBean and
 * puts its content in tv_procontrol. A failed code or empty message shows an error toast.
 */
package com.cymeto.wisdomchina.activitity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.JsonTools;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.javaBean.UserProtocolBean;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;
import com.cymeto.wisdomchina.view.MyToast;

/**
 * 用户协议
 * */
public class ServiceProcontrolActivity extends BaseActivity implements
		ContributorView {

	private Context context;
	private ContributorPresenter contributorPresenter;
	/**
	 * Tag sent with the request and checked in the callback so only this reply is parsed.
	 */
	private final String MORE_USER_PROTOCOL_FLAG = "MORE_USER_PROTOCOL_FLAG";
	private MyToast myToast;

	private TextView tv_procontrol;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_procontrol_layout);
		context = this;
		contributorPresenter = new ContributorPresenter(this, context);
		myToast = new MyToast(context);

		tv_procontrol = (TextView) findViewById(R.id.tv_procontrol);

		findViewById(R.id.regist_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		initData();
	}

	private void initData() {
		contributorPresenter.getMoreUserProtocol(MORE_USER_PROTOCOL_FLAG);
	}

	@Override
	public void onLoadContributorStart(String flag) {

	}

	@Override
	public void onLoadContributorSuccess(String jsonString, String flag) {
		try {
			if (flag.equals(MORE_USER_PROTOCOL_FLAG)) {
				RespObj bean = JsonTools.jsonStringToObject(jsonString, RespObj.class);
				String code = bean.getCode();
				Object message = bean.getMessage();
				// The message arrives as a generic Object, so it is serialized back to JSON and
				// parsed again to get a typed UserProtocolBean. A parse or null failure is caught
				// below and leaves the text unchanged.
				if (code.equals("200") && message != null) {
					String messageString = JsonTools.objectToJsonString(message);
					UserProtocolBean userProtocolBean = JsonTools
							.jsonStringToObject(messageString,
									UserProtocolBean.class);
					tv_procontrol.setText(userProtocolBean.getContent());
				} else {
					myToast.showShort("协议出错");
				}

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
}
