/*
 * Shows the sub-entries of one home module and opens a screen for the entry that is tapped.
 * onCreate reads the "name" and "id" extras, sets the page title and asks ContributorPresenter for
 * the sub-list under HOME_MODULE_SUB_FLAG. The presenter answers through the ContributorView
 * callbacks, and onLoadContributorSuccess parses the reply into homeModuleSubBeanList and binds
 * that list to the ListView. The item click handler reads the same list by position, so it depends
 * on the adapter having been built from it. The back image finishes the activity.
 */
package com.cymeto.wisdomchina.activitity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.JsonTools;
import com.cymeto.wisdomchina.activitity.fourmodule.ApplyListActivity;
import com.cymeto.wisdomchina.activitity.fourmodule.CompanyInfoActivity;
import com.cymeto.wisdomchina.activitity.fourmodule.FloorEventActivity;
import com.cymeto.wisdomchina.activitity.fourmodule.FloorInfoActivity;
import com.cymeto.wisdomchina.activitity.fourmodule.HelpOldManActivity;
import com.cymeto.wisdomchina.activitity.fourmodule.PartyAdviceActivity;
import com.cymeto.wisdomchina.activitity.fourmodule.PartyEventActivity;
import com.cymeto.wisdomchina.activitity.fourmodule.PeopleControlActivity;
import com.cymeto.wisdomchina.activitity.fourmodule.SheQingMingYiActivity;
import com.cymeto.wisdomchina.activitity.fourmodule.WishInfoActivity;
import com.cymeto.wisdomchina.adapter.HomeModuleSubAdapter;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.javaBean.HomeModuleSubBean;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;

import java.util.List;

public class FourModuleSecondActivity extends BaseActivity implements
		View.OnClickListener, ContributorView {

	private TextView fragment_second_sdgn_title;

	private ImageView fragment_second_sdgn_back;

	private ListView fragment_second_sdgn_list;

	private String name;

	private Context context;

	// 拿到传递过来的ID
	private String id;

	/**
	 * Tag sent with the sub-list request and checked in onLoadContributorSuccess, so only the
	 * reply to that request is parsed here.
	 */
	private final String HOME_MODULE_SUB_FLAG = "HOME_MODULE_SUB_FLAG";

	private ContributorPresenter contributorPresenter;

	/**
	 * Stays null until a successful reply arrives; the adapter is built from this exact list, so
	 * click positions index it directly.
	 */
	private List<HomeModuleSubBean> homeModuleSubBeanList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fourmodulesecond_layout);
		this.context = FourModuleSecondActivity.this;

		initView();
		name = getIntent().getStringExtra("name");
		id = getIntent().getStringExtra("id");
		fragment_second_sdgn_title.setText(name);

		// The activity is passed as the ContributorView, so results come back to the
		// onLoadContributor* methods below.
		contributorPresenter = new ContributorPresenter(
				FourModuleSecondActivity.this, context);
		contributorPresenter.getHomeModuleSub(id, HOME_MODULE_SUB_FLAG);
	}

	private void initView() {

		fragment_second_sdgn_title = (TextView) findViewById(R.id.fragment_second_sdgn_title);
		fragment_second_sdgn_back = (ImageView) findViewById(R.id.fragment_second_sdgn_back);
		fragment_second_sdgn_list = (ListView) findViewById(R.id.fragment_second_sdgn_list);

		fragment_second_sdgn_back.setOnClickListener(this);

		fragment_second_sdgn_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// The clicked position matches this list because the adapter was built
						// from it, and rows only exist once that adapter is set.
						HomeModuleSubBean homeModuleSubBean = homeModuleSubBeanList
								.get(position);
						String idString = homeModuleSubBean.getId();
						String nameString = homeModuleSubBean.getName();

						// Each sub-entry is routed by comparing its id string literally. An id
						// that matches no branch does nothing. Most targets get the entry's own
						// name as their title.
						if (idString.equals("8463582179")) {
							Intent intent = new Intent(context,
									FloorInfoActivity.class);
							// This target gets a fixed title instead of the entry's name.
							intent.putExtra("name", "楼宇搜索");
							context.startActivity(intent);
						} else if (idString.equals("2549107368")) {

							Intent intent = new Intent(context,
									FloorEventActivity.class);
							intent.putExtra("name", nameString);
							startActivity(intent);

						} else if (idString.equals("9488623157")) {
							Intent intent = new Intent(context,
									CompanyInfoActivity.class);
							intent.putExtra("name", "企业搜索");
							startActivity(intent);

						} else if (idString.equals("6562187439")) {
							Intent intent = new Intent(context,
									WishInfoActivity.class);
							intent.putExtra("name", nameString);
							startActivity(intent);
						} else if (idString.equals("2091876354")) {
							Intent intent = new Intent(context,
									PartyEventActivity.class);
							intent.putExtra("name", nameString);
							startActivity(intent);
						} else if (idString.equals("2483547196")) {
							Intent intent = new Intent(context,
									ApplyListActivity.class);
							intent.putExtra("name", nameString);
							// This target receives the id as well as the name.
							intent.putExtra("id", "2483547196");
							startActivity(intent);
						} else if (idString.equals("4708236951")) {
							Intent intent = new Intent(context,
									PartyAdviceActivity.class);
							intent.putExtra("name", nameString);
							startActivity(intent);
						} else if (idString.equals("1809237456")) {
							Intent intent = new Intent(context,
									HelpOldManActivity.class);
							intent.putExtra("name", nameString);
							// Two ids open the same HelpOldManActivity. The int "type" extra, 1
							// here and 2 in the next branch, is what tells them apart.
							intent.putExtra("type", 1);
							startActivity(intent);
						} else if (idString.equals("1493052768")) {
							Intent intent = new Intent(context,
									HelpOldManActivity.class);
							intent.putExtra("name", nameString);
							intent.putExtra("type", 2);
							startActivity(intent);
						} else if (idString.equals("7306482159")) {
							Intent intent = new Intent(context,
									PeopleControlActivity.class);
							intent.putExtra("name", nameString);
							startActivity(intent);
						} else if (idString.equals("5174992638")) {
							Intent intent = new Intent(context,
									SheQingMingYiActivity.class);
							intent.putExtra("name", nameString);
							startActivity(intent);
						}
					}
				});

	}

	@Override
	public void onLoadContributorStart(String flag) {
	}

	@Override
	public void onLoadContributorSuccess(String jsonString, String flag) {
		// Any exception during parsing is caught and dropped, which leaves the list and the screen
		// as they were.
		try {
			// Replies carrying any other flag are ignored.
			if (flag.equals(HOME_MODULE_SUB_FLAG)) {
				RespObj respObj = JsonTools.jsonStringToObject(jsonString,
						RespObj.class);
				String code = respObj.getCode();
				Object object = respObj.getMessage();
				// Only code "200" is handled; any other code leaves the ListView without an
				// adapter.
				if (code.equals("200")) {
					if (object != null) {
						// After the first parse the message is only a plain Object, so it is
						// written back to JSON and parsed again as a list of HomeModuleSubBean.
						String jsonMessage = JsonTools
								.objectToJsonString(object);
						homeModuleSubBeanList = JsonTools.jsonStringToList(
								jsonMessage, HomeModuleSubBean.class);

						// A null or empty list sets no adapter, so the screen stays blank.
						if (homeModuleSubBeanList != null
								&& homeModuleSubBeanList.size() > 0) {
							HomeModuleSubAdapter homeModuleSubAdapter = new HomeModuleSubAdapter(
									context, homeModuleSubBeanList);
							fragment_second_sdgn_list
									.setAdapter(homeModuleSubAdapter);
						}
					}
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

	@Override
	public void onClick(View v) {
		// Only the back image is registered with this listener.
		switch (v.getId()) {
		case R.id.fragment_second_sdgn_back:
			finish();
			break;
		}
	}

}
