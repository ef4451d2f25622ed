/*
 * Lets a signed-in user type a piece of advice and send it through ContributorPresenter; the
 * server's answer comes back through the ContributorView callbacks that this activity implements.
 * onCreate builds the views in initView and then creates the presenter, toast and application
 * reference. onClick checks the stored login flag on each submit tap. When logged in, it sends the
 * trimmed text with the stored user id and PARTYCONSULTFLAG. Otherwise it offers a dialog that
 * opens LoginActivity. onLoadContributorSuccess handles only replies tagged with that flag, and it
 * clears the input when the reply reports success.
 */
package com.cymeto.wisdomchina.activitity.fourmodule;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.JsonTools;
import com.cymeto.wisdomchina.Tools.Tools;
import com.cymeto.wisdomchina.activitity.BaseActivity;
import com.cymeto.wisdomchina.activitity.LoginActivity;
import com.cymeto.wisdomchina.application.MyApplication;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.constant.Constant;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;
import com.cymeto.wisdomchina.view.MyToast;
import com.cymeto.wisdomchina.view.iphoneDialogBuilder;

public class PartyAdviceActivity extends BaseActivity implements View.OnClickListener, ContributorView {


    private Context context;
    private Button dangjianzixun_submit;
    private ImageView dangjianzixun_back;
    private ContributorPresenter contributorPresenter;
    private MyToast myToast;
    /**
     * The request is tagged with this flag, and the success callback compares against it, so
     * replies to other presenter requests are ignored here.
     */
    private final String PARTYCONSULTFLAG = "PARTYCONSULTFLAG";
    private MyApplication myApplication;
    private EditText bottom_content_one;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.partyadvice_layout);
        initView();
        context = this;
        // The presenter and the toast take context, so context has to be assigned before either of
        // them is constructed.
        contributorPresenter = new ContributorPresenter(this, context);
        myToast=new MyToast(context);
        myApplication=(MyApplication)getApplication();

    }

    private void initView() {
        dangjianzixun_submit = (Button) findViewById(R.id.dangjianzixun_submit);
        dangjianzixun_back = (ImageView) findViewById(R.id.dangjianzixun_back);
        bottom_content_one=(EditText)findViewById(R.id.edit_text_advice);
        dangjianzixun_submit.setOnClickListener(this);
        dangjianzixun_back.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dangjianzixun_back:
                finish();
                break;
            case R.id.dangjianzixun_submit:
                // The login flag is read from shared preferences on every tap rather than once in
                // onCreate. If the user logs in from the dialog and comes back, the next tap
                // submits without recreating the activity.
                boolean isLogin = Tools.getSharedPreferencesboolen("isLoginIn", false, context);
                if (isLogin) {
                    // If no user id has been stored, the default is an empty string, and that is
                    // what gets sent.
                    String uid = Tools.getSharedPreferencesStrings("SharePreferenceUserid", "", context);
                    String content = bottom_content_one.getText().toString().trim();
                    // The text is trimmed first, so input made only of spaces, such as "   ",
                    // counts as empty: the toast is shown and no request goes out.
                    if(content.isEmpty()){
                        myToast.showShort("提点建议吧");
                        return;
                    }
                    contributorPresenter.getApplyPartyConsult(Constant.CIDNUMBER, uid, content, PARTYCONSULTFLAG);


                } else {
                    iphoneDialogBuilder idb = new iphoneDialogBuilder(context);
                    idb.setTitle("提示");
                    idb.setMessage("是否登录");
                    idb.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(context, LoginActivity.class);
                            // This class's simple name is stored in MyApplication as the entry
                            // source before LoginActivity is started.
                            myApplication.setSourceIntoLoginRegisterActivity(PartyAdviceActivity.class.getSimpleName());
                            startActivity(intent);
                        }
                    });
                    // The "no" button has an empty listener, so choosing it runs no code of its
                    // own.
                    idb.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    idb.show();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        // If parsing throws, for example on malformed JSON or a null code, the exception is caught
        // and neither toast appears.
        try {
            if (flag.equals(PARTYCONSULTFLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                // Success needs both the string code "200" and a non-null message. A reply with
                // code "200" but no message still shows the failure toast.
                if (code.equals("200") && object != null) {
                    myToast.showShort("提交成功");
                    // The input is cleared only on success, so after a failure the text stays in
                    // place for another try.
                    bottom_content_one.setText("");
                } else {
                    myToast.showShort("操作失败");
                }
            }

        } catch (Exception e) {
        }

    }

    @Override
    public void onLoadContributorComplete(String flag) {

    }

    /**
     * Network or server errors are not reported to the user on this screen.
     */
    @Override
    public void onLoadContributorError(String error, String flag) {

    }
}
