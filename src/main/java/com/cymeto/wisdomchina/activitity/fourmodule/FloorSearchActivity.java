/*
 * Searches buildings live as the user types and opens the detail screen for a chosen result. Each
 * text change sends a search through ContributorPresenter with the current text. The reply arrives
 * in onLoadContributorSuccess tagged with BUILDING_SEARCH_FLAG, and a parsed list replaces both
 * listdata and the list adapter. Item clicks read listdata by position, so it must stay the same
 * list the adapter shows.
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
import com.cymeto.wisdomchina.adapter.FloorSearchAdapter;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.constant.Constant;
import com.cymeto.wisdomchina.javaBean.FloorInfoSearchBean;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;

import java.util.List;

public class FloorSearchActivity extends BaseActivity implements View.OnClickListener, ContributorView {

    private Context context;
    private EditText fragment_lyss_title;
    private TextView fragment_lyss_back;
    private ListView fragment_lyss_listView;
    private ContributorPresenter contributorPresenter;

    private final String BUILDING_SEARCH_FLAG = "BUILDING_SEARCH_FLAG";
    /**
     * Backs both the adapter and the click handler; it is null until the first successful search,
     * which is also when the list first gets rows.
     */
    private List<FloorInfoSearchBean> listdata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floorsearch_layout);
        // initView runs before context and the presenter are assigned, but its listeners read them
        // only on later events, by which time onCreate has set both.
        initView();
        context = this;
        contributorPresenter = new ContributorPresenter(this, context);

    }

    private void initView() {
        fragment_lyss_title = (EditText) findViewById(R.id.fragment_lyss_title);
        fragment_lyss_back = (TextView) findViewById(R.id.fragment_lyss_back);
        fragment_lyss_listView = (ListView) findViewById(R.id.fragment_lyss_listView);
        fragment_lyss_back.setOnClickListener(this);

        fragment_lyss_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including clearing the box, and each edit sends its own
                // request; replies are applied in the order they arrive.
                String name = fragment_lyss_title.getText().toString();
                if (name != null) {
                    contributorPresenter.getBuildingSearch(Constant.CIDNUMBER, name, BUILDING_SEARCH_FLAG);
                }
            }
        });

        fragment_lyss_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FloorInfoSearchBean floorInfoSearchBean = listdata.get(position);
                Intent intent = new Intent(context, FloorInfoDetailActivity.class);
                // The detail screen receives the building id under the "bid" extra.
                intent.putExtra("bid", floorInfoSearchBean.getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        // Parse failures are swallowed and leave the current list unchanged.
        try {
            if (flag.equals(BUILDING_SEARCH_FLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                if (code.equals("200") && object != null) {
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    List<FloorInfoSearchBean> list = JsonTools.jsonStringToList(jsonMessage, FloorInfoSearchBean.class);
                    // An empty result replaces the old matches too; a failed one leaves the
                    // previous adapter in place.
                    if (list != null) {
                        listdata = list;
                        FloorSearchAdapter adapter = new FloorSearchAdapter(context, listdata);
                        fragment_lyss_listView.setAdapter(adapter);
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
        switch (v.getId()) {
            case R.id.fragment_lyss_back:
                finish();
                break;
        }
    }
}
