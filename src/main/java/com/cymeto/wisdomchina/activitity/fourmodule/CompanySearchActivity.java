/*
 * Searches companies as the user types and lists the matches; tapping a row opens
 * CompanyInfoDetailActivity with that company's id. Each text change sends an enterprise search
 * through ContributorPresenter tagged Company_SEARCH_FLAG. onLoadContributorSuccess then replaces
 * listdata and the adapter with the parsed reply, and the row click reads listdata by position.
 */
package com.cymeto.wisdomchina.activitity.fourmodule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.JsonTools;
import com.cymeto.wisdomchina.activitity.BaseActivity;
import com.cymeto.wisdomchina.adapter.CompanySearchAdapter;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.constant.Constant;
import com.cymeto.wisdomchina.javaBean.CompanyInfoSearchBean;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;

import java.util.List;

/**
 * 企业检索
 */
public class CompanySearchActivity extends BaseActivity implements View.OnClickListener, ContributorView {

	private EditText fragment_lyss_title;
	private TextView fragment_lyss_back;
	private ListView fragment_lyss_listView;
	private ContributorPresenter contributorPresenter;
	private Context context;
	/**
	 * Rows currently shown; null until the first successful reply, and read only by row clicks,
	 * which need rows to exist.
	 */
	private List<CompanyInfoSearchBean> listdata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.floorsearch_layout);
		// initView runs before context and the presenter are set; its listeners read them only
		// when fired after onCreate.
		initView();
		context = this;
		contributorPresenter = new ContributorPresenter(this, context);
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		fragment_lyss_title = (EditText) this.findViewById(R.id.fragment_lyss_title);
		fragment_lyss_back = (TextView) this.findViewById(R.id.fragment_lyss_back);
		fragment_lyss_listView = (ListView) this.findViewById(R.id.fragment_lyss_listView);
		fragment_lyss_back.setOnClickListener(this);
		fragment_lyss_title.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit, including clearing the field, sends a search with the full current
				// text; each reply handled replaces the list.
				String name = fragment_lyss_title.getText().toString();
				if (name != null) {
					contributorPresenter
							.getEnterpriseSearch(Constant.CIDNUMBER, name, Company_SEARCH_FLAG);
				}
			}
		});
		fragment_lyss_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//跳转详情
				CompanyInfoSearchBean companyInfoSearchBean = listdata.get(position);
				Intent intent = new Intent(context, CompanyInfoDetailActivity.class);
				// The detail page receives only the company id, under the key "id".
				intent.putExtra("id", companyInfoSearchBean.getId());
				startActivity(intent);
			}
		});
	}
	/**
	 * Tags search requests so their replies can be recognised in onLoadContributorSuccess.
	 */
	private final String Company_SEARCH_FLAG = "Company_SEARCH_FLAG";// 搜索框搜索
	@Override
	public void onLoadContributorStart(String flag) {
	}

	/**
	 * Needs code "200" and a non-null message; a parse error is caught and ignored, leaving the
	 * previous list on screen.
	 */
	@Override
	public void onLoadContributorSuccess(String jsonString, String flag) {
		try {
			if (flag.equals(Company_SEARCH_FLAG)) {
				RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
				String code = respObj.getCode();
				Object object = respObj.getMessage();
				if (code.equals("200") && object != null) {
					String jsonMessage = JsonTools.objectToJsonString(object);
					List<CompanyInfoSearchBean> list = JsonTools.jsonStringToList(jsonMessage, CompanyInfoSearchBean.class);
					// An empty result replaces the old rows too, so the list shows the current matches.
					if (list != null) {
						listdata = list;
						// A new adapter is built for each reply instead of updating the old one.
						CompanySearchAdapter adapter = new CompanySearchAdapter(context, listdata);
						fragment_lyss_listView.setAdapter(adapter);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Completion and error callbacks take no action.
	 */
	@Override
	public void onLoadContributorComplete(String flag) {
	}

	@Override
	public void onLoadContributorError(String error, String flag) {
	}

	@Override
	public void onClick(View v) {

		// Only the back label is wired to this listener.
		switch (v.getId()) {
		case R.id.fragment_lyss_back:
			finish();
			break;
		}

	}
}
