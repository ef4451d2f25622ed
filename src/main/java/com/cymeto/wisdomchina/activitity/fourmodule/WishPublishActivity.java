/*
 * Collects a sign-up form and submits it through ContributorPresenter in one of two modes, chosen
 * by the "source" Intent extra. When source is WishInfoDetailActivity's simple name, the age and
 * address rows are hidden and the form goes out as a claim sign-up. When it is
 * HelpOldManDetailActivity's, those rows show and the form goes out as a community submission that
 * also carries age, address and the "type" extra. Sex is picked from a popup window rather than
 * typed. publishEvent validates the fields before sending any request, and
 * onLoadContributorSuccess closes the screen only on a "200" reply.
 */
package com.cymeto.wisdomchina.activitity.fourmodule;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.JsonTools;
import com.cymeto.wisdomchina.Tools.Tools;
import com.cymeto.wisdomchina.activitity.BaseActivity;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.constant.Constant;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;
import com.cymeto.wisdomchina.view.MyToast;

public class WishPublishActivity extends BaseActivity implements View.OnClickListener,ContributorView {
    private EditText fragment_wybm_address;
    private EditText fragment_wybm_name;
    private TextView fragment_wybm_sex;
    private EditText fragment_wybm_lxfs;
    private EditText fragment_wybm_content;
    private Button fragment_lyhdbm_enter;
    private LinearLayout fragment_mycp_back;
    private PopupWindow popupWindow;
    private View mpopupWindowView;
    private Context context;
    private MyToast myToast;
    /**
     * Tag sent with both kinds of submission; the success callback handles only responses that
     * carry it.
     */
    private final String BUILDINGACTIVITYSIGNUPFLAG="BUILDINGACTIVITYSIGNUPFLAG";
    private ContributorPresenter contributorPresenter;
    /**
     * Id from the launching Intent, sent as the bid argument of either submission.
     */
    private String id;
    private RelativeLayout fragment_wybm_LltSex;
    private TextView tv_cancel;
    private TextView tv_woman;
    private TextView tv_man;
    private EditText fragment_wybm_age;
    /**
     * User id read from shared preferences under "SharePreferenceUserid", or an empty string when
     * it is absent.
     */
    private  String uid;
    private LinearLayout ageLayout;
    private View view;
    private LinearLayout addressLayout;
    private View viewaddress;
    /**
     * Overwritten in onCreate by the "source" extra. If it matches neither known simple name, the
     * rows keep their layout visibility and the submit button sends nothing.
     */
    private String source="";
    private int type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wishpublish_layout);
        context=this;
        myToast=new MyToast(context);
        contributorPresenter=new ContributorPresenter(this,context);
        id=getIntent().getStringExtra("id");
        uid= Tools.getSharedPreferencesStrings("SharePreferenceUserid","",context);
        source=getIntent().getStringExtra("source");
        // The current value of type, 0 at this point, is the default, so a missing "type" extra
        // yields 0.
        type=getIntent().getIntExtra("type",type);
        // initView reads source, so the Intent extras must be loaded before it runs.
        initView();
        initPopupWindow();

    }

    private void initView() {
        fragment_wybm_address = (EditText) findViewById(R.id.fragment_wybm_address);
        fragment_wybm_name = (EditText) findViewById(R.id.fragment_wybm_name);
        fragment_wybm_sex = (TextView) findViewById(R.id.fragment_wybm_sex);
        fragment_wybm_lxfs = (EditText) findViewById(R.id.fragment_wybm_lxfs);
        fragment_wybm_content = (EditText) findViewById(R.id.fragment_wybm_content);
        fragment_lyhdbm_enter = (Button) findViewById(R.id.fragment_lyhdbm_enter);
        fragment_mycp_back = (LinearLayout) findViewById(R.id.fragment_mycp_back);
        fragment_wybm_LltSex= (RelativeLayout) findViewById(R.id.fragment_wybm_LltSex);
        fragment_wybm_age= (EditText) findViewById(R.id.fragment_wybm_age);
        fragment_lyhdbm_enter.setOnClickListener(this);
        fragment_mycp_back.setOnClickListener(this);
        fragment_wybm_LltSex.setOnClickListener(this);
        ageLayout=(LinearLayout)findViewById(R.id.ageLayout);
        view=findViewById(R.id.view);
        addressLayout=(LinearLayout)findViewById(R.id.addressLayout);
        viewaddress=findViewById(R.id.viewaddress);




        if(source.equals(WishInfoDetailActivity.class.getSimpleName())) {
            ageLayout.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            addressLayout.setVisibility(View.GONE);
            viewaddress.setVisibility(View.GONE);
        }else if(source.equals(HelpOldManDetailActivity.class.getSimpleName())){
            ageLayout.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.VISIBLE);
            viewaddress.setVisibility(View.VISIBLE);
        }

    }


    private void initPopupWindow() {
        mpopupWindowView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.sexinfo,null);

        // The popup fills the whole screen and is focusable; its three option views use this
        // activity as their click listener.
        popupWindow = new PopupWindow(mpopupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        tv_cancel= (TextView) mpopupWindowView.findViewById(R.id.tv_cancelsex);
        tv_cancel.setOnClickListener(this);
        tv_woman= (TextView) mpopupWindowView.findViewById(R.id.tv_takephotosex);
        tv_woman.setOnClickListener(this);
        tv_man= (TextView) mpopupWindowView.findViewById(R.id.tv_photosex);
        tv_man.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fragment_mycp_back:
                finish();
                break;
            case R.id.fragment_wybm_LltSex:
                // Tapping the sex row toggles the popup: it is shown anchored at the bottom, or
                // dismissed if it is already showing.
                if (!popupWindow.isShowing()) {
                    popupWindow.showAtLocation((View) findViewById(R.id.fragment_wybm_LltSex), Gravity.BOTTOM,
                            0, 0);
                } else {
                    popupWindow.dismiss();
                }
                break;
            case R.id.fragment_lyhdbm_enter:
                if(source.equals(WishInfoDetailActivity.class.getSimpleName())){
                    // The claim path sends the fixed age "12" only so that the completeness check
                    // in publishEvent passes; getClaimSignUp is never given an age.
                    publishEvent(uid,Constant.CIDNUMBER,id,fragment_wybm_name.getText().toString(),
                            fragment_wybm_sex.getText().toString(),"12",
                            fragment_wybm_lxfs.getText().toString(),fragment_wybm_content.getText().toString());
                }else if(source.equals(HelpOldManDetailActivity.class.getSimpleName())){
                    publishEvent(uid,Constant.CIDNUMBER,id,fragment_wybm_name.getText().toString(),
                            fragment_wybm_sex.getText().toString(),fragment_wybm_age.getText().toString(),
                            fragment_wybm_lxfs.getText().toString(),fragment_wybm_content.getText().toString());
                }
                break;
            // tv_photosex sets male ("男") and tv_takephotosex sets female ("女"); each option,
            // cancel included, dismisses the popup first.
            case R.id.tv_photosex:
                popupWindow.dismiss();
                fragment_wybm_sex.setText("男");
                break;
            case R.id.tv_takephotosex:
                popupWindow.dismiss();
                fragment_wybm_sex.setText("女");
                break;
            case R.id.tv_cancelsex:
                popupWindow.dismiss();
                break;
        }
    }
    private void publishEvent(String uid,String cid,String bid,String name,String sex,String age,
            String mobile,String content) {
        // Checks run in order: empty phone, then Tools.isMobile, then any empty field, so only the
        // first failure is shown. The address is checked last, and only on the help path.
        if(mobile.isEmpty()){
            myToast.showShort("联系方式为空");
        }else if(!Tools.isMobile(mobile)){
            myToast.showShort("手机号码不合法");
        }else if(name.isEmpty()||sex.isEmpty()||mobile.isEmpty()||content.isEmpty()||age.isEmpty()){
            myToast.showShort("请填写完整信息");
        }else {
            // Male maps to 1 and female to 0; any other text keeps the starting value 0.
            int sexid=0;
            if(sex.equals("男")){
                sexid=1;
            }else if(sex.equals("女")){
                sexid=0;
            }
            if(source.equals(WishInfoDetailActivity.class.getSimpleName())){
                contributorPresenter.getClaimSignUp(uid,cid,bid,name,sexid,mobile,content,BUILDINGACTIVITYSIGNUPFLAG);
            }else if(source.equals(HelpOldManDetailActivity.class.getSimpleName())){
                // The address is trimmed, so input made only of whitespace counts as empty; the
                // other fields are checked without trimming.
                String address=fragment_wybm_address.getText().toString().trim();
                if(address.isEmpty()){
                    myToast.showShort("地址信息为空");
                }else {
                    // The help path passes age as the typed string and type as read from the
                    // Intent.
                    contributorPresenter.getCommunitySubmit(uid,cid,bid,name,sexid,age,mobile,address,content,type,BUILDINGACTIVITYSIGNUPFLAG);
                }
            }
        }


    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            if(flag.equals(BUILDINGACTIVITYSIGNUPFLAG)){
                RespObj respObj= JsonTools.jsonStringToObject(jsonString,RespObj.class);
                String code=respObj.getCode();
                Object object=respObj.getMessage();
                // A reply with code "200" and a non-null message counts as success: a toast shows
                // and finish() closes the form. Any other reply shows a failure toast and keeps
                // the form open.
                if(code.equals("200")&&object!=null){
                    myToast.showShort("报名成功");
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
