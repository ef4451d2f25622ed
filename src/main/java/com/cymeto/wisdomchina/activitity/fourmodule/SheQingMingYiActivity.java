/*
 * A form for submitting a community opinion. On creation it asks ContributorPresenter for the
 * opinion types and the committee names. Each request carries its own flag string, and
 * onLoadContributorSuccess uses that flag to tell the replies apart. The type and committee fields
 * are both filled from one shared wheel popup, and the field flag records which list the wheel was
 * last opened for. Submitting needs the login state stored in shared preferences; change then
 * checks the fields before the presenter sends the opinion, and a success reply closes the screen.
 */
package com.cymeto.wisdomchina.activitity.fourmodule;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.JsonTools;
import com.cymeto.wisdomchina.Tools.Tools;
import com.cymeto.wisdomchina.activitity.BaseActivity;
import com.cymeto.wisdomchina.activitity.LoginActivity;
import com.cymeto.wisdomchina.adapter.ArrayWheelAdapter;
import com.cymeto.wisdomchina.application.MyApplication;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.constant.Constant;
import com.cymeto.wisdomchina.javaBean.JuWeiHuiInfoBean;
import com.cymeto.wisdomchina.javaBean.OpinionTypeBean;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;
import com.cymeto.wisdomchina.view.MyToast;
import com.cymeto.wisdomchina.view.WheelView;
import com.cymeto.wisdomchina.view.iphoneDialogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 社情民意
 */
public class SheQingMingYiActivity extends BaseActivity implements View.OnClickListener,ContributorView{
    private Context context;
    private ImageView fragment_sqmy_back;
    private TextView fragment_sqmy_title;//标题name
    private Button fragment_sqmy_enter;//确定
    private LinearLayout fragment_sqmy_typeLLT;//选择类型
    private LinearLayout fragment_sqmy_juweiLLT;//选择居委会
    private TextView fragment_sqmy_type;//选择类型
    private TextView fragment_sqmy_juwei;//选择居委会
    private EditText fragment_sqmy_name;//姓名
    private EditText fragment_sqmy_phone;//电话
    private EditText fragment_sqmy_address;//地址
    private EditText fragment_sqmy_little_title;//小标题
    private EditText fragment_sqmy_content;//内容

    private ContributorPresenter contributorPresenter;

    /**
     * The three flag strings tag the presenter requests so the single success callback can route
     * each reply; the tag passed with a request must equal the one compared in
     * onLoadContributorSuccess.
     */
    private final String OPINIONTYPEFLAG = "OPINIONTYPEFLAG";
    private final String COMMITTEELISTFLAG = "COMMITTEELISTFLAG";
    private final String PEOPLEOPIONONFLAG = "PEOPLEOPIONONFLAG";
    /**
     * One popup is created once in initPopupWindow and reused by both the type picker and the
     * committee picker.
     */
    private PopupWindow popupWindow;

    private WheelView wheelnumber;//滚轮
    /**
     * 0 means the wheel was opened for the type list and 1 for the committee list; a row click
     * sets it before the popup opens, and the confirm button reads it to pick the target TextView.
     */
    private int flag = 0;//用于判断  滚轮的为列表
    /**
     * Stays null until the type request succeeds; the picker and the confirm branch both check it
     * for null and size before use.
     */
    private List<String> typeNameList;//类型数据源
    /**
     * Rebuilt as a new list on each successful committee reply, so repeated replies do not pile up
     * duplicate names.
     */
    private List<String> juweihuinamelist;//居委会名称数据源
    private View mpopupWindowView;
    private TextView tv_cancelwheel;//滚动列表取消
    private TextView tv_truewheel;//滚动列表确定

    private MyApplication myApplication;

    private MyToast myToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sqmy_layout);
        context = this;
        myToast = new MyToast(context);
        contributorPresenter = new ContributorPresenter(this,context);
        myApplication = (MyApplication)this.getApplication();
        // initView must run before the title is set below, and initPopupWindow before any click
        // can open the wheel.
        initView();
        initPopupWindow();
        String name = getIntent().getStringExtra("name");
        // A missing "name" extra falls back to an empty title.
        if (name == null){
            name = "";
        }
        fragment_sqmy_title.setText(name);
        //获取社情民意类型
        contributorPresenter.getPeopleOpinionType(Constant.CIDNUMBER,OPINIONTYPEFLAG);
        //获取居委会列表
        contributorPresenter.getCommitteeList(Constant.CIDNUMBER,COMMITTEELISTFLAG);
    }


    private void initView() {
        fragment_sqmy_title = (TextView)findViewById(R.id.fragment_sqmy_title);
        fragment_sqmy_back = (ImageView)findViewById(R.id.fragment_sqmy_back);
        fragment_sqmy_enter = (Button)findViewById(R.id.fragment_sqmy_enter);
        fragment_sqmy_typeLLT = (LinearLayout)findViewById(R.id.fragment_sqmy_typeLLT);
        fragment_sqmy_juweiLLT = (LinearLayout)findViewById(R.id.fragment_sqmy_juweiLLT);
        fragment_sqmy_type = (TextView)findViewById(R.id.fragment_sqmy_type);
        fragment_sqmy_juwei = (TextView)findViewById(R.id.fragment_sqmy_juwei);
        fragment_sqmy_name = (EditText)findViewById(R.id.fragment_sqmy_name);
        fragment_sqmy_phone = (EditText)findViewById(R.id.fragment_sqmy_phone);
        fragment_sqmy_address = (EditText)findViewById(R.id.fragment_sqmy_address);
        fragment_sqmy_little_title = (EditText)findViewById(R.id.fragment_sqmy_little_title);
        fragment_sqmy_content = (EditText)findViewById(R.id.fragment_sqmy_content);

        fragment_sqmy_typeLLT.setOnClickListener(this);
        fragment_sqmy_back.setOnClickListener(this);
        fragment_sqmy_enter.setOnClickListener(this);
        fragment_sqmy_juweiLLT.setOnClickListener(this);

    }



    private void initPopupWindow() {
        // Inflated with no parent; the popup's size comes from the MATCH_PARENT values given to
        // the PopupWindow.
        mpopupWindowView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.peoplecontrolpopu_layout, null);
        popupWindow = new PopupWindow(mpopupWindowView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        // A focusable popup with a background drawable can be dismissed by the back key and by
        // touches outside it on Android versions that require a background for that.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());


        tv_cancelwheel = (TextView)mpopupWindowView.findViewById(R.id.tv_cancelwheel);
        tv_cancelwheel.setOnClickListener(this);
        tv_truewheel = (TextView)mpopupWindowView.findViewById(R.id.tv_truewheel);
        tv_truewheel.setOnClickListener(this);
        wheelnumber = (WheelView)mpopupWindowView.findViewById(R.id.wheelnumber);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_sqmy_enter:
                // Login state comes from the "isLoginIn" preference and defaults to false when it
                // was never stored.
                boolean isLogin = Tools.getSharedPreferencesboolen("isLoginIn",false,context);
                if (isLogin){
                    // The user id defaults to an empty string when absent and is sent as pId.
                    String uid = Tools.getSharedPreferencesStrings("SharePreferenceUserid","",context);
                    // The type and committee values are whatever text those two TextViews show,
                    // which is set only by confirming a wheel choice.
                    change(Constant.CIDNUMBER,uid,fragment_sqmy_name.getText().toString(),fragment_sqmy_type.getText().toString(),fragment_sqmy_juwei.getText().toString(),fragment_sqmy_phone.getText().toString(),fragment_sqmy_address.getText().toString(),fragment_sqmy_little_title.getText().toString(),fragment_sqmy_content.getText().toString());
                }else {
                    final iphoneDialogBuilder idb = new iphoneDialogBuilder(context);
                    idb.setTitle("提示");
                    idb.setMessage("是否登录");
                    idb.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // 跳转到登录界面
                            Intent intent = new Intent(context, LoginActivity.class);
                            // Records this activity's simple name in MyApplication as the source
                            // of the login request before LoginActivity starts.
                            myApplication.setSourceIntoLoginRegisterActivity(SheQingMingYiActivity.class.getSimpleName());
                            startActivity(intent);
                        }
                    });
                    idb.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    idb.show();
                }
                break;
            case R.id.tv_cancelwheel://滚动取消
                popupWindow.dismiss();
                break;
            case R.id.tv_truewheel://滚动列表确定
                // The popup closes first; the chosen row is then read from the wheel's current
                // item.
                popupWindow.dismiss();
                //设置数据源
                if (flag == 0){
                    //选择类型
                    if (typeNameList != null && typeNameList.size() > 0) {
                        // The current item indexes the list that flag names, which is the same
                        // list given to the wheel when the popup was opened with a non-empty list.
                        fragment_sqmy_type.setText(typeNameList.get(wheelnumber.getCurrentItem()));
                    }
                }else {
                    //选择居委会
                    if (juweihuinamelist != null && juweihuinamelist.size() > 0) {
                        fragment_sqmy_juwei.setText(juweihuinamelist.get(wheelnumber.getCurrentItem()));
                    }
                }


                break;
            case R.id.fragment_sqmy_back:
                finish();
                break;
            case R.id.fragment_sqmy_typeLLT://选择类型
                flag = 0;
                // A click on the row while the popup is showing closes it instead of reopening it.
                if (!popupWindow.isShowing()) {
                    //初始化 滚轮数据

                    if (typeNameList != null && typeNameList.size() > 0) {
                        // The adapter and settings are applied on every open because the committee
                        // picker shares the same wheel.
                        wheelnumber.setAdapter(new ArrayWheelAdapter<>(typeNameList));
                        wheelnumber.setVisibleItems(7); //设置显示个数
                        wheelnumber.setCyclic(false);
                        // Starts at the middle entry; for 5 types, 5/2 = 2 selects the third item.
                        wheelnumber.setCurrentItem(typeNameList.size()/2);//默认选中中间项


                    }
                    // The popup opens even when the list is null or empty; the wheel is then not
                    // reconfigured, and confirm writes nothing because of its size check.
                    popupWindow.showAtLocation((View) findViewById(R.id.fragment_sqmy_typeLLT), Gravity.BOTTOM, 0, 0);
                } else {
                    popupWindow.dismiss();
                }
                break;
            case R.id.fragment_sqmy_juweiLLT://选择居委会
                // Set before the popup opens so confirm writes into the committee field.
                flag = 1;
                if (!popupWindow.isShowing()) {
                    //初始化 滚轮数据

                    if (juweihuinamelist != null && juweihuinamelist.size() > 0) {
                        wheelnumber.setAdapter(new ArrayWheelAdapter<>(juweihuinamelist));
                        wheelnumber.setVisibleItems(7); //设置显示个数
                        wheelnumber.setCyclic(false);
                        // For 4 committees, 4/2 = 2 preselects the third name.
                        wheelnumber.setCurrentItem(juweihuinamelist.size()/2);//默认选中中间项


                    }
                    popupWindow.showAtLocation((View) findViewById(R.id.fragment_sqmy_juweiLLT), Gravity.BOTTOM, 0, 0);
                } else {
                    popupWindow.dismiss();
                }
                break;

        }
    }


    /**
     * @param sId        街道id
     * @param pId	          用户id
     * @param addName      投诉人姓名
     * @param contType     投诉类型
     * @param comName      居委名称
     * @param addMobile	投诉人手机
     * @param addAddress   联系地址
     * @param commonHead   主题欲标题
     * @param addContent   内容
     *
     */
    private void change(String sId, String pId, String addName, String contType, String comName, String addMobile, String addAddress, String commonHead, String addContent) {
        // All seven values must be non-empty; isEmpty does not trim, so a field holding only
        // spaces passes this check.
        if (!addName.isEmpty() && !contType.isEmpty() && !comName.isEmpty() && !addMobile.isEmpty() && !addAddress.isEmpty() && !commonHead.isEmpty() && !addContent.isEmpty()){
            // The phone format is checked only once every field is filled; a bad number shows a
            // toast and sends no request.
            if (Tools.isMobile(addMobile)){
                // The reply returns tagged PEOPLEOPIONONFLAG and is handled in
                // onLoadContributorSuccess.
                contributorPresenter.getPeopleOpinion(sId, pId, addName, contType, comName, addMobile, addAddress, commonHead, addContent, PEOPLEOPIONONFLAG);
            }else {
                myToast.showShort("手机号码格式错误");
            }
        }else {
            myToast.showShort("请填写完整");
        }
    }


    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {


        // Any exception in parsing, including a NullPointerException when the reply has no code,
        // is caught here, so the lists stay as they were and no toast appears.
        try {
            if (flag.equals(OPINIONTYPEFLAG)){
                // Every branch first parses the shared RespObj envelope; only code "200" with a
                // non-null message counts as success.
                RespObj    respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String     code    = respObj.getCode();
                Object message = respObj.getMessage();
                if (code.equals("200") && message != null) {
                    // The message is held as a plain Object, so it is turned back into JSON and
                    // parsed again into the specific bean type.
                    String jsonmessage = JsonTools.objectToJsonString(message);
                    OpinionTypeBean opinionTypeBean = JsonTools.jsonStringToObject(jsonmessage, OpinionTypeBean.class);
                    // Replaces the type list; the picker uses it the next time it opens.
                    typeNameList = opinionTypeBean.getNames();
                }
            }else if (flag.equals(COMMITTEELISTFLAG)){
                RespObj    respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String     code    = respObj.getCode();
                Object message = respObj.getMessage();
                if (code.equals("200") && message != null) {
                    String jsonmessage = JsonTools.objectToJsonString(message);
                    List<JuWeiHuiInfoBean> list = JsonTools.jsonStringToList(jsonmessage,JuWeiHuiInfoBean.class);

                    juweihuinamelist = new ArrayList<>();
                    for (JuWeiHuiInfoBean juWeiHuiInfoBean:list){
                        juweihuinamelist.add(juWeiHuiInfoBean.getName());
                    }
                }
            }else if (flag.equals(PEOPLEOPIONONFLAG)){
                RespObj    respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String     code    = respObj.getCode();
                Object message = respObj.getMessage();
                // A success toast is shown and the screen closes; any other code or a null message
                // shows the failure toast and keeps the form filled.
                if (code.equals("200") && message != null) {
                    myToast.showShort("提交成功");
                    finish();
                }else {
                    myToast.showShort("操作失败");
                }
            }

        }catch (Exception e){

        }



    }

    @Override
    public void onLoadContributorComplete(String flag) {

    }

    @Override
    public void onLoadContributorError(String error, String flag) {

    }

}
