/*
 * Lets a user fill in a category, name, address, title and content, attach up to three cropped
 * pictures, and publish them through ContributorPresenter. onCreate builds the views and two
 * popups, then asks the presenter for the category list. Every presenter reply comes back through
 * onLoadContributorSuccess, and a string flag tells it which request the reply answers. A picture
 * goes through four steps: a slot tap records imageFlag, the gallery or camera returns an image,
 * the crop screen returns a bitmap, and the handler shows it and adds it to resultParam.
 * Publishing uploads the pictures first and only then submits the text fields, using the picture
 * list the server returns.
 */
package com.cymeto.wisdomchina.activitity.fourmodule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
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
import com.cymeto.wisdomchina.Tools.BitmapUtils;
import com.cymeto.wisdomchina.Tools.JsonTools;
import com.cymeto.wisdomchina.Tools.Tools;
import com.cymeto.wisdomchina.activitity.BaseActivity;
import com.cymeto.wisdomchina.adapter.ArrayWheelAdapter;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.constant.Constant;
import com.cymeto.wisdomchina.javaBean.FeedBackTypeBean;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;
import com.cymeto.wisdomchina.view.MyToast;
import com.cymeto.wisdomchina.view.WheelView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

/**发布信息Activity
 */
public class PeopleControlPublishActivity extends BaseActivity implements View.OnClickListener, ContributorView{
    /**
     * Every field below is set in onCreate or its init helpers before any click or callback can
     * use it.
     */
    private Context context;
    private LinearLayout fragment_bxjdfb_back;
    private LinearLayout fragment_bxjdfb_type;
    private EditText fragment_bxjdfb_name;
    private EditText fragment_bxjdfb_address;
    private EditText fragment_bxjdfb_title;
    private EditText fragment_bxjdfb_content;
    private Button fragment_bxjdfb_enter;
    private String uid;
    private TextView fragment_bxjdfb_text;
    private MyToast myToast;
    private ImageView one_one;
    private ImageView one_two;
    private ImageView one_three;

    /**
     * Picture slot, 1 to 3, that the next cropped picture fills. It is set on a slot tap and later
     * sent as the handler message's what value.
     */
    private int imageFlag = 1;
    /**
     * Latest cropped bitmap. setPicToView writes it and the handler reads it when its message
     * arrives, so only one picture can be in progress at a time.
     */
    private Bitmap photo;//当前拍照的bitmap

    /**
     * The three flag strings tag presenter requests, so the shared success callback can tell the
     * category list, picture upload and publish replies apart.
     */
    private final String UPLOADPICTUREFLAG="UPLOADPICTUREFLAG";
    private ContributorPresenter contributorPresenter;
    /**
     * Starts empty, and charge_Data refuses to publish while it is empty, so at least one picture
     * is required.
     */
    private String resultParam="";
    private final String RELEASEBUILDINGFLAG="RELEASEBUILDINGFLAG";

    private View mpopupWindowView;
    private PopupWindow popupWindow;
    private WheelView wheelnumber;
    private TextView tv_cancelwheel;
    private TextView tv_truewheel;
    private View mpopupWindowViewPhone;
    private PopupWindow popupWindowPhone;
    private TextView tv_takephoto;
    private TextView tv_photo;
    private TextView tv_cancelPhone;

    private final String FEEDBACKTYPEFLAG="FEEDBACKTYPEFLAG";
    /**
     * Category names from the server. It stays null until the category reply arrives, which is why
     * the wheel confirm checks it.
     */
    private List<String> nameList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peoplecontrolpublish_layout);
        context=this;
        myToast=new MyToast(context);
        // The user id comes from shared preferences and defaults to an empty string when nothing
        // is stored.
        uid= Tools.getSharedPreferencesStrings("SharePreferenceUserid","",context);
        myToast=new MyToast(context);
        contributorPresenter=new ContributorPresenter(this,context);
        initView();
        initPopupWindow();
        // Both popups must exist before any click, because onClick calls isShowing and dismiss on
        // them without null checks.
        initPopupWindowPhone();
        //获取类别列表
        contributorPresenter.getFeedBackType(Constant.CIDNUMBER,FEEDBACKTYPEFLAG);
    }

    private void initView() {
        fragment_bxjdfb_back= (LinearLayout) findViewById(R.id.fragment_bxjdfb_back);
        fragment_bxjdfb_type= (LinearLayout) findViewById(R.id.fragment_bxjdfb_type);
        fragment_bxjdfb_text=(TextView)findViewById(R.id.fragment_bxjdfb_text);
        fragment_bxjdfb_name=(EditText)findViewById(R.id.fragment_bxjdfb_name);
        fragment_bxjdfb_address=(EditText)findViewById(R.id.fragment_bxjdfb_address);
        fragment_bxjdfb_title=(EditText)findViewById(R.id.fragment_bxjdfb_title);
        fragment_bxjdfb_content=(EditText)findViewById(R.id.fragment_bxjdfb_content);
        fragment_bxjdfb_enter= (Button) findViewById(R.id.fragment_bxjdfb_enter);
        one_one=(ImageView)findViewById(R.id.one_one);
        one_two=(ImageView)findViewById(R.id.one_two);
        one_three=(ImageView)findViewById(R.id.one_three);
        one_one.setOnClickListener(this);
        one_two.setOnClickListener(this);
        one_three.setOnClickListener(this);
        fragment_bxjdfb_back.setOnClickListener(this);
        fragment_bxjdfb_type.setOnClickListener(this);
        fragment_bxjdfb_enter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves the activity views and the buttons inside both popups, since the
        // init methods register this for all of them.
        switch (v.getId()){
            // The three slot cases differ only in the slot number they record. Each one toggles
            // the photo popup, and one_one is always the anchor because the popup fills the screen
            // from the bottom.
            case R.id.one_one:
                imageFlag=1;
                if(!popupWindowPhone.isShowing()){
                    popupWindowPhone.showAtLocation((View) findViewById(R.id.one_one), Gravity.BOTTOM, 0, 0);
                }else{
                    popupWindowPhone.dismiss();
                }
                break;
            case R.id.one_two:
                imageFlag=2;
                if(!popupWindowPhone.isShowing()){
                    popupWindowPhone.showAtLocation((View) findViewById(R.id.one_one), Gravity.BOTTOM, 0, 0);
                }else{
                    popupWindowPhone.dismiss();
                }
                break;
            case R.id.one_three:
                imageFlag=3;
                if(!popupWindowPhone.isShowing()){
                    popupWindowPhone.showAtLocation((View) findViewById(R.id.one_one), Gravity.BOTTOM, 0, 0);
                }else{
                    popupWindowPhone.dismiss();
                }
                break;
            // Gallery pick uses request code 1, and onActivityResult sends the chosen URI on to
            // cropping.
            case R.id.tv_photo:
                popupWindowPhone.dismiss();
                Intent intentphoto = new Intent(Intent.ACTION_PICK, null);
                intentphoto.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                startActivityForResult(intentphoto, 1);
                break;
            case R.id.tv_takephoto:
                popupWindowPhone.dismiss();
                // Creates the photo directory first so the camera app has somewhere to write its
                // file.
                new File(Environment.getExternalStorageDirectory(), "wsc/photo").mkdirs();
                Intent intenttakephoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 调用android自带的照相机
                // The camera writes to a fixed file instead of returning data, and request code 6
                // reads that same path back. Each new shot replaces the previous file.
                intenttakephoto.putExtra(
                        MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(
                                new File(
                                        Environment.getExternalStorageDirectory(),
                                        "wsc/photo"),
                                "peoplecontrol.jpg")));
                startActivityForResult(intenttakephoto, 6);
                break;
            case R.id.tv_cancel:
                popupWindowPhone.dismiss();
                break;
            case R.id.tv_cancelwheel:
                popupWindow.dismiss();
                break;
            // Copies the wheel's current row into the category text. Before the list loads, the
            // popup just closes and the text keeps its old value.
            case R.id.tv_truewheel:
                popupWindow.dismiss();
                if(nameList!=null&&nameList.size()>0){
                    fragment_bxjdfb_text.setText(nameList.get(wheelnumber.getCurrentItem()));
                }
                break;
            case R.id.fragment_bxjdfb_back:
                finish();
                break;
            case R.id.fragment_bxjdfb_type:
                if(!popupWindow.isShowing()){
                    popupWindow.showAtLocation((View) findViewById(R.id.fragment_bxjdfb_type), Gravity.BOTTOM, 0, 0);
                }else{
                    popupWindow.dismiss();
                }
                break;
            case R.id.fragment_bxjdfb_enter:
                // The category is taken from the text view, not from the wheel, so whatever the
                // label shows is what gets sent.
                charge_Data(Constant.CIDNUMBER,uid,fragment_bxjdfb_text.getText().toString(),fragment_bxjdfb_name.getText().toString(),
                        fragment_bxjdfb_title.getText().toString(),fragment_bxjdfb_address.getText().toString(),
                        fragment_bxjdfb_content.getText().toString(),resultParam);
                break;
        }
    }

    private void initPopupWindow(){
        // Category wheel popup. It is full-screen and focusable, and the empty BitmapDrawable
        // background lets it close on outside touches and the back key.
        mpopupWindowView = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.peoplecontrolpopu_layout, null);
        popupWindow = new PopupWindow(mpopupWindowView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        tv_cancelwheel=(TextView)mpopupWindowView.findViewById(R.id.tv_cancelwheel);
        tv_cancelwheel.setOnClickListener(this);
        tv_truewheel=(TextView)mpopupWindowView.findViewById(R.id.tv_truewheel);
        tv_truewheel.setOnClickListener(this);
        wheelnumber=(WheelView)mpopupWindowView.findViewById(R.id.wheelnumber);
    }
    private void initPopupWindowPhone(){
        // Photo source popup, built the same way as the wheel popup, with take-photo, gallery and
        // cancel buttons.
        mpopupWindowViewPhone = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.headinfo, null);
        popupWindowPhone = new PopupWindow(mpopupWindowViewPhone, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        popupWindowPhone.setFocusable(true);
        popupWindowPhone.setBackgroundDrawable(new BitmapDrawable());
        tv_cancelPhone=(TextView)mpopupWindowViewPhone.findViewById(R.id.tv_cancel);
        tv_cancelPhone.setOnClickListener(this);
        tv_takephoto=(TextView)mpopupWindowViewPhone.findViewById(R.id.tv_takephoto);
        tv_takephoto.setOnClickListener(this);
        tv_photo=(TextView)mpopupWindowViewPhone.findViewById(R.id.tv_photo);
        tv_photo.setOnClickListener(this);
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String result, String flag) {
        // Each branch checks that the code is "200" and that the message is non-null before
        // reading the payload. Any parse exception is caught here and the callback ends without a
        // toast.
        try{
            if(flag.equals(FEEDBACKTYPEFLAG)){
                RespObj respObj = JsonTools.jsonStringToObject(result, RespObj.class);
                String code = respObj.getCode();
                Object obj = respObj.getMessage();
                if (code.equals("200") && obj != null) {
                    String mapStr = JsonTools.objectToJsonString(obj);
                    // The message object is turned back into JSON and parsed again as a typed
                    // bean.
                    FeedBackTypeBean feedBackTypeBean= JsonTools.jsonStringToObject(mapStr, FeedBackTypeBean.class);
                    nameList=feedBackTypeBean.getNames();
                    if(nameList!=null&&nameList.size()>0){
                        wheelnumber.setAdapter(new ArrayWheelAdapter<String>(nameList));
                        wheelnumber.setVisibleItems(7);
                        wheelnumber.setCyclic(false);
                        // Starts the wheel in the middle of the list. For example, 5 names select
                        // index 2, and 4 names also select index 2.
                        wheelnumber.setCurrentItem(nameList.size() / 2);
                    }
                }
            }
            if(flag.equals(UPLOADPICTUREFLAG)){
                RespObj respObj = JsonTools.jsonStringToObject(result, RespObj.class);
                String code = respObj.getCode();
                Object obj = respObj.getMessage();
                if (code.equals("200") && obj != null) {
                    String mapStr = JsonTools.objectToJsonString(obj);
                    List<String> list=JsonTools.jsonStringToList(mapStr,String.class);
                    if(list!=null&&list.size()>0){
                        // Joins the returned picture names with a trailing comma, so the list
                        // ["a","b"] becomes "a,b,".
                        String picRequest="";
                        for(String pic:list){
                            picRequest+=pic;
                            picRequest+=",";
                        }
                        // The second step of publishing reads the fields that charge_Data saved,
                        // because this callback receives only the server reply.
                        contributorPresenter.getFeedbackSubmit(cidRequest,uidRequest,typeRequest,release_nameRequest,titleRequest,addrRequest,
                                contentRequest,picRequest,RELEASEBUILDINGFLAG);
                    }
                }else {
                    myToast.showShort("上传图片失败");
                }
            }else if(flag.equals(RELEASEBUILDINGFLAG)){
                // Publish reply. On success the activity hands back its own launch intent with
                // result code 0 and closes.
                RespObj respObj = JsonTools.jsonStringToObject(result, RespObj.class);
                String code = respObj.getCode();
                Object obj = respObj.getMessage();
                if (code.equals("200") && obj != null) {
                    myToast.showShort("发布成功");
                    Intent intent=getIntent();
                    setResult(0,intent);
                    finish();
                }else{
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
    public void onLoadContributorError(String result, String flag) {

    }

    private String cidRequest;
    private String uidRequest;
    private String typeRequest;
    private String release_nameRequest;
    private String titleRequest;
    private String addrRequest;
    private String contentRequest;
    private String imgRequest;

    /**
     * Validates the form and starts the two-step publish. Each text field and the picture list
     * must be non-empty, but the user id may be empty.
     */
    private void charge_Data(String cid,String uid,String type,String release_name,String title,String addr,String content,String img){
        if(!type.isEmpty()&&!release_name.isEmpty()&&!title.isEmpty()&&!addr.isEmpty()&&!content.isEmpty()&&!img.isEmpty()){
            //先上传图片，成功之后再掉上传信息接口
            contributorPresenter.getUploadCommonPicList(img,UPLOADPICTUREFLAG);
            // These values are kept in fields because the upload success branch needs them later,
            // after the server replies.
            cidRequest=cid;
            uidRequest=uid;
            typeRequest=type;
            release_nameRequest=release_name;
            titleRequest=title;
            addrRequest=addr;
            contentRequest=content;
            imgRequest=img;
        }else {
            myToast.showShort("请填写完整信息");
        }
    }


    //选图、拍照、裁剪的回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 1 is the gallery pick, 6 is the camera shot and 2 is the crop result. The
        // first two both lead to cropping, which comes back as code 2. resultCode is not read in
        // any case.
        switch (requestCode) {
            case 1:
                // A cancelled pick returns null data, so nothing is cropped.
                if (data != null && data.getData() != null) {
                    startPhotoZoom(data.getData());
                }
                break;
            case 2:
                if(data != null){
                    setPicToView(data);
                }
                break;
            case 6:
                // The camera result ignores data and looks for the file that the take-photo intent
                // asked the camera to write.
                File temp = new File(
                        new File(
                                Environment.getExternalStorageDirectory(),
                                "wsc/photo"),
                        "/peoplecontrol.jpg");
                if (temp.exists()) {
                    startPhotoZoom(Uri.fromFile(temp));
                } else {
                    myToast.showShort("请重新拍照");
                }
                break;
            default:
                break;
        }
    }
    /**
     * 裁剪图片方法实现
     *
     */
    private void startPhotoZoom(Uri uri) {
        try{
            // Uses the camera app's crop action. With return-data set to true, the cropped bitmap
            // comes back in the result extras under "data", which setPicToView reads. Any
            // exception, such as no app handling the action, is caught so a missing crop screen
            // doesn't crash the activity.
            Intent  intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 0.8);
            // outputX outputY 是裁剪图片宽高
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 2);
        }catch (Exception e){

        }
    }
    /**
     * 压缩裁剪之后的图片数据，并通知更新界面
     *
     * @param picdata
     */
    private void setPicToView(Intent picdata) {
        // With no extras or no "data" bitmap, nothing is sent and the slot keeps its previous
        // picture.
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            photo = extras.getParcelable("data");
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            if(photo!=null){
                // JPEG quality starts at 70 and drops by 10 each pass until the encoded bytes fit
                // in 5 * 1024 = 5120. For example, if 70 gives 8000 bytes, it tries 60, then 50,
                // and so on.
                int quality = 70;
                try {
                    photo.compress(Bitmap.CompressFormat.JPEG, quality, stream);// （0 -
                    // 100）压缩文件
                    byte[] b = stream.toByteArray();
                    while (b.length > 5 * 1024) {
                        // The stream is reset before each pass so every pass measures only that
                        // pass's output.
                        stream.reset();
                        quality -= 10;
                        photo.compress(Bitmap.CompressFormat.JPEG, quality, stream);
                        b = stream.toByteArray();
                    }
                    // The message what value carries the slot chosen at tap time, and the handler
                    // uses it to pick which image view and list position to update.
                    Message message = new Message();
                    message.what = imageFlag;
                    mHandler.sendMessage(message);// 发消息通知主线程更新UI
                } catch (Exception e) {
                } finally {
                    try {
                        stream.flush();
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }
    /**
     * 获取图片后的handler
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Drawable drawable = new BitmapDrawable(photo);
                    one_one.setImageDrawable(drawable);
                    // Filling a slot reveals the next one, so the slots fill in order: 1 shows 2,
                    // 2 shows 3, and slot 3 reveals nothing.
                    one_two.setVisibility(View.VISIBLE);
                    // Each picture takes its slot's place in resultParam, a comma-separated
                    // list in slot order.
                    resultParam= BitmapUtils.setPicture(resultParam,1,BitmapUtils.bitmapToBase64(photo));
                    break;
                case 2:
                    Drawable drawabletwo = new BitmapDrawable(photo);
                    one_two.setImageDrawable(drawabletwo);
                    one_three.setVisibility(View.VISIBLE);
                    // Slot 2 is stored at position 2 of the picture list, so choosing again for a
                    // slot replaces its entry in the list.
                    resultParam= BitmapUtils.setPicture(resultParam,2,BitmapUtils.bitmapToBase64(photo));
                    break;
                case 3:
                    Drawable drawablethree = new BitmapDrawable(photo);
                    one_three.setImageDrawable(drawablethree);
                    resultParam= BitmapUtils.setPicture(resultParam,3,BitmapUtils.bitmapToBase64(photo));
                    break;
            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the last cropped bitmap once the activity is destroyed, since the slot views no
        // longer show it.
        if(photo!=null&&!photo.isRecycled()){
            photo.recycle();
            photo=null;
        }
    }
}
