/*
 * Loads a list of evaluation questions for Constant.CIDNUMBER, shows them in a list view, and
 * submits the collected answers. onCreate puts a fresh answer map on the application object and
 * asks the presenter for the questions. The presenter's success callback, told apart by flag,
 * fills the list and installs the adapter. The submit button needs a stored login flag and a map
 * with as many entries as there are questions; it joins the entries into one string and sends it
 * with the stored user id, and a successful reply closes the screen.
 */
package com.cymeto.wisdomchina.activitity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.JsonTools;
import com.cymeto.wisdomchina.Tools.Tools;
import com.cymeto.wisdomchina.adapter.MYCP_Adapter;
import com.cymeto.wisdomchina.application.MyApplication;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.constant.Constant;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.javaBean.SatisfyEvaluationBean;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;
import com.cymeto.wisdomchina.view.MyListView;
import com.cymeto.wisdomchina.view.MyToast;
import com.cymeto.wisdomchina.view.iphoneDialogBuilder;

import java.util.HashMap;
import java.util.List;

public class MYCPActivity extends BaseActivity implements View.OnClickListener, ContributorView {
    private TextView fragment_mycp_title;
    private ImageView fragment_mycp_back;
    private Button fragment_sqmy_enter;
    private MyListView fragment_mycp_listView;
    private Context context;
    private ContributorPresenter contributorPresenter;
    private MyApplication myApplication;
    /**
     * Tag sent with the question request and matched in onLoadContributorSuccess to tell that
     * reply from the submit reply.
     */
    private final String MYCPFLAG = "MYCPFLAG";
    private final String MYCPSUBMITFLAG = "MYCPSUBMITFLAG";
    private MyToast myToast;
    /**
     * Questions from the last successful load; null until then, so a submit before that throws in
     * the size check and ends in the catch block's toast.
     */
    private List<SatisfyEvaluationBean> list;
    private HashMap<String, String> map;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycp_layout);
        context = this;
        myToast = new MyToast(context);
        // The map is placed on the application before any adapter is built, and the submit handler
        // reads answers back through myApplication.getQuestionMap() rather than through this
        // field.
        map = new HashMap<String, String>();
        myApplication = (MyApplication) getApplication();
        myApplication.setQuestionMap(map);
        contributorPresenter = new ContributorPresenter(this, context);
        initView();
        contributorPresenter.getMycp(Constant.CIDNUMBER, MYCPFLAG);
    }

    private void initView() {
        fragment_mycp_title = (TextView) findViewById(R.id.fragment_mycp_title);
        fragment_mycp_back = (ImageView) findViewById(R.id.fragment_mycp_back);
        fragment_sqmy_enter = (Button) findViewById(R.id.fragment_sqmy_enter);
        fragment_sqmy_enter.setOnClickListener(this);
        fragment_mycp_back.setOnClickListener(this);
        fragment_mycp_listView = (MyListView) findViewById(R.id.fragment_mycp_listView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_mycp_back:
                finish();
                break;
            case R.id.fragment_sqmy_enter:
                // Submitting needs the login flag stored in shared preferences; without it a
                // confirm dialog offers the login screen instead.
                boolean isLogin = Tools.getSharedPreferencesboolen("isLoginIn", false, context);
                if (isLogin) {
                    try {

                        HashMap<String, String> map = myApplication.getQuestionMap();
                        // Answers count as complete only when the map holds as many entries as the
                        // loaded list has questions; if the list has not loaded, list.size()
                        // throws and the catch shows the same toast.
                        if (map.size() == list.size()) {
                            String answers = "";
                            // Each entry becomes "key,value#", so a map {3=A, 5=B} gives
                            // "3,A#5,B#"; the order follows HashMap iteration, not the order of
                            // the question list.
                            for (String key : map.keySet()) {
                                String q = key + "," + map.get(key);
                                answers += q;
                                answers += "#";
                            }
                            String uid = Tools.getSharedPreferencesStrings("SharePreferenceUserid", "", context);
                            contributorPresenter.getSatisfyEvaluateSubmit(Constant.CIDNUMBER, uid, answers, MYCPSUBMITFLAG);
                        } else {
                            myToast.showShort("有问题未答");
                        }
                    } catch (Exception e) {
                        myToast.showShort("有问题未答");
                    }
                } else {

                    final iphoneDialogBuilder idb = new iphoneDialogBuilder(context);
                    idb.setTitle("提示");
                    idb.setMessage("是否登录");
                    idb.setPositiveButton(android.R.string.yes,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(context, LoginActivity.class);
                                    // Records this screen's simple name as the source for the
                                    // login and register screen before starting it; the negative
                                    // button below does nothing but close the dialog.
                                    myApplication.setSourceIntoLoginRegisterActivity(MYCPActivity.class.getSimpleName());
                                    startActivity(intent);
                                }
                            });
                    idb.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                        }
                    });
                    idb.show();
                }

                break;
        }
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            if (flag.equals(MYCPFLAG)) {

                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                // Only a "200" code with a non-null message counts; the message object is
                // serialised back to JSON and parsed as a list of questions.
                if (code.equals("200") && object != null) {
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    list = JsonTools.jsonStringToList(jsonMessage, SatisfyEvaluationBean.class);
                    // A null or empty list gets no adapter, and an empty list still replaces the
                    // field, so a later submit compares the map size with 0.
                    if (list != null && list.size() > 0) {
                        fragment_mycp_listView.setAdapter(new MYCP_Adapter(context, list, myApplication));
                    }

                }
            } else if (flag.equals(MYCPSUBMITFLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                // Submit succeeds only on code "200" with a message, which shows a toast and
                // closes the screen; any other reply, and any exception above, is dropped without
                // feedback.
                if (code.equals("200") && object != null) {
                    myToast.showShort("提交成功");
                    finish();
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
