/*
 * Shows one feedback record, fetched by the id passed in the intent. onCreate builds the views and
 * sends a single getFeedBackDetail request tagged PEOPLECONTROL_FLAG, and onLoadContributorSuccess
 * fills the title, publisher name, view count, content, formatted time and an image list from the
 * parsed FeedBackDetailBean. The start, complete and error callbacks do nothing, so a failed load
 * leaves the views as the layout set them.
 */
package com.cymeto.wisdomchina.activitity.fourmodule;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.JsonTools;
import com.cymeto.wisdomchina.Tools.Tools;
import com.cymeto.wisdomchina.activitity.BaseActivity;
import com.cymeto.wisdomchina.adapter.PeopleControlDetailAdapter;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.javaBean.FeedBackDetailBean;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;
import com.cymeto.wisdomchina.view.MyListView;

public class PeopleControlDetailActivity extends BaseActivity implements View.OnClickListener, ContributorView {
    private LinearLayout fragment_bxjdxq_back;
    private TextView fragment_bxjdxq_title;
    private TextView fragment_bxjdxq_name;
    private TextView fragment_bxjdxq_time;
    private TextView fragment_bxjdxq_person;
    private TextView fragment_bxjdxq_content;
    private MyListView fragment_bxjdxq_listView;
    private ContributorPresenter contributorPresenter;
    private Context context;
    /**
     * Tags the detail request so only its response fills the views.
     */
    private final String PEOPLECONTROL_FLAG = "PEOPLECONTROL_FLAG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peoplecontroldetail_layout);
        initView();
        context = PeopleControlDetailActivity.this;
        // The presenter is created only after context is assigned, since it receives context.
        contributorPresenter = new ContributorPresenter(this, context);
        // A missing extra gives a null id, which is passed to the presenter unchanged.
        String id = getIntent().getStringExtra("id");
        contributorPresenter.getFeedBackDetail(id, PEOPLECONTROL_FLAG);
    }

    private void initView() {
        fragment_bxjdxq_title = (TextView) findViewById(R.id.fragment_bxjdxq_title);
        fragment_bxjdxq_name = (TextView) findViewById(R.id.fragment_bxjdxq_name);
        fragment_bxjdxq_time = (TextView) findViewById(R.id.fragment_bxjdxq_time);
        fragment_bxjdxq_person = (TextView) findViewById(R.id.fragment_bxjdxq_person);
        fragment_bxjdxq_content = (TextView) findViewById(R.id.fragment_bxjdxq_content);
        fragment_bxjdxq_back = (LinearLayout) findViewById(R.id.fragment_bxjdxq_back);
        fragment_bxjdxq_listView = (MyListView) findViewById(R.id.fragment_bxjdxq_listView);
        fragment_bxjdxq_back.setOnClickListener(this);
        // Making the title focusable in touch mode and requesting focus puts the initial focus on
        // it when the screen opens.
        fragment_bxjdxq_title.setFocusable(true);
        fragment_bxjdxq_title.setFocusableInTouchMode(true);
        fragment_bxjdxq_title.requestFocus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_bxjdxq_back:
                finish();
                break;
        }
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            if (flag.equals(PEOPLECONTROL_FLAG)) {  // 比对FLAG
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                // Views are filled only when code is "200", the message is non-null and it parses
                // to a bean; otherwise they keep their earlier content, and any exception is
                // caught with nothing shown.
                if (code.equals("200") && object != null) {
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    FeedBackDetailBean feedBackDetailBean = JsonTools.jsonStringToObject(jsonMessage, FeedBackDetailBean.class);
                    if (feedBackDetailBean != null) {
                        fragment_bxjdxq_title.setText(feedBackDetailBean.getTitle());
                        fragment_bxjdxq_name.setText(feedBackDetailBean.getRelease_name());
                        // The count goes through String.valueOf because setText with an int would
                        // be read as a string resource id.
                        fragment_bxjdxq_person.setText(String.valueOf(feedBackDetailBean.getSee_count()));
                        fragment_bxjdxq_content.setText(feedBackDetailBean.getContent());
                        // getCrt() is divided by 1000 with integer division before formatting; for
                        // example, 1500000123456 becomes "1500000123" for Tools.timesTwo.
                        String date_time = Tools.timesTwo(String.valueOf(feedBackDetailBean.getCrt() / 1000L));
                        fragment_bxjdxq_time.setText(date_time);
                        // The image list from the bean feeds a new adapter on MyListView, which
                        // replaces any adapter set before.
                        PeopleControlDetailAdapter bxjdxqImage_adapter = new PeopleControlDetailAdapter(context, feedBackDetailBean.getImg());
                        fragment_bxjdxq_listView.setAdapter(bxjdxqImage_adapter);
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
}
