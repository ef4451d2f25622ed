/*
 * Collects a building listing with up to three cropped pictures and publishes it in two server
 * steps. Tapping a picture slot records the slot number in imageFlag and opens a chooser. A
 * gallery or camera result goes through a crop activity, and the cropped bitmap is handed to
 * mHandler, which shows it and adds its Base64 form to resultParam. On submit, charge_Data
 * validates the fields, starts the picture upload and keeps the field values.
 * onLoadContributorSuccess then joins the uploaded-picture reply into a comma list, sends the
 * release request, and closes the screen when that succeeds.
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
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.BitmapUtils;
import com.cymeto.wisdomchina.Tools.JsonTools;
import com.cymeto.wisdomchina.Tools.Tools;
import com.cymeto.wisdomchina.activitity.BaseActivity;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.constant.Constant;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;
import com.cymeto.wisdomchina.view.MyToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

public class FloorPublishActivity extends BaseActivity implements View.OnClickListener, ContributorView {
    private Context context;
    private Button fragment_lyfb_enter;
    private EditText fragment_lyfb_name;
    private EditText fragment_lyfb_phone;
    private EditText fragment_lyfb_sellm;
    private EditText fragment_lyfb_officem;
    private EditText fragment_lyfb_LYname;
    private EditText fragment_lyfb_address;
    private EditText fragment_lyfb_compatym;
    private RelativeLayout fragment_lyfb_RLTSex;
    private TextView fragment_lyfb_sex;
    private EditText fragment_lyfb_content;
    private ImageView one_one;
    private ImageView one_two;
    private ImageView one_three;
    /**
     * Latest cropped bitmap: setPicToView writes it, mHandler reads it when the slot message is
     * handled, and onDestroy recycles it.
     */
    private Bitmap photo;
    private PopupWindow popupWindow;
    private TextView tv_man;
    private TextView tv_woman;
    private TextView tv_cancel;
    private View mpopupWindowView;
    private TextView tv_photo;
    private TextView tv_takephoto;
    private TextView tv_cancelPhone;
    private PopupWindow popupWindowPhone;
    private View mpopupWindowViewPhone;
    private LinearLayout fragment_lyfb_back;
    /**
     * Slot (1 to 3) that the next cropped image belongs to; the slot clicks set it before the
     * chooser opens, and setPicToView sends it as Message.what.
     */
    private int imageFlag = 1;
    /**
     * User id read from shared preferences, or an empty string when none is stored; submit passes
     * it on without checking it.
     */
    private String uid;
    private MyToast myToast;
    private ContributorPresenter contributorPresenter;

    /**
     * The presenter echoes this flag back in onLoadContributorSuccess, which is how the upload
     * reply is told apart from the release reply.
     */
    private final String UPLOADPICTUREFLAG = "UPLOADPICTUREFLAG";
    /**
     * Form values copied by charge_Data when the upload starts, so the release request sent after
     * the upload reply carries the values that passed validation, not whatever the fields hold
     * later.
     */
    private String uidRequest;
    private String nameRequest;
    private String sexRequest;
    private String mobileRequest;
    private String buinding_nameRequest;
    private String office_areaRequest;
    private String sell_areaRequest;
    private String commercial_areaRequest;
    private String addrRequest;
    private String introRequest;
    private String cidRequest;
    /**
     * Pictures added by mHandler; it starts empty, so submitting before any picture is cropped
     * fails the completeness check in charge_Data.
     */
    private String resultParam = "";
    private final String RELEASEBUILDINGFLAG = "RELEASEBUILDINGFLAG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floorpublish_layout);
        context = this;
        myToast = new MyToast(context);
        // Read once here, so a user id stored while this screen is open is not picked up.
        uid = Tools.getSharedPreferencesStrings("SharePreferenceUserid", "", context);

        myToast = new MyToast(context);
        contributorPresenter = new ContributorPresenter(this, context);

        initView();

        // Both popups are built up front, and their buttons share this activity's onClick, which
        // tells them apart by view id.
        initPopupWindow();

        initPopupWindowPhone();
    }

    private void initView() {
        // 完成
        fragment_lyfb_enter = (Button) findViewById(R.id.fragment_lyfb_enter);
        fragment_lyfb_name = (EditText) findViewById(R.id.fragment_lyfb_name);
        fragment_lyfb_phone = (EditText) findViewById(R.id.fragment_lyfb_phone);
        fragment_lyfb_LYname = (EditText) findViewById(R.id.fragment_lyfb_LYname);
        fragment_lyfb_officem = (EditText) findViewById(R.id.fragment_lyfb_officem);
        fragment_lyfb_sellm = (EditText) findViewById(R.id.fragment_lyfb_sellm);
        fragment_lyfb_compatym = (EditText) findViewById(R.id.fragment_lyfb_compatym);
        fragment_lyfb_address = (EditText) findViewById(R.id.fragment_lyfb_address);
        fragment_lyfb_content = (EditText) findViewById(R.id.fragment_lyfb_content);
        one_one = (ImageView) findViewById(R.id.one_one);
        one_two = (ImageView) findViewById(R.id.one_two);
        one_three = (ImageView) findViewById(R.id.one_three);
        fragment_lyfb_RLTSex = (RelativeLayout) findViewById(R.id.fragment_lyfb_RLTSex);
        fragment_lyfb_sex = (TextView) findViewById(R.id.fragment_lyfb_sex);
        fragment_lyfb_back = (LinearLayout) findViewById(R.id.fragment_lyfb_back);
        fragment_lyfb_enter.setOnClickListener(this);
        one_one.setOnClickListener(this);
        one_two.setOnClickListener(this);
        one_three.setOnClickListener(this);
        fragment_lyfb_RLTSex.setOnClickListener(this);
        fragment_lyfb_back.setOnClickListener(this);

    }

    /**
     * 选择性别
     */
    private void initPopupWindow() {
        mpopupWindowView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.sexinfo, null);
        popupWindow = new PopupWindow(mpopupWindowView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        popupWindow.setFocusable(true);    //   点击空白处时，隐藏掉pop窗口
        // The background drawable is set together with focus so that touches outside the window
        // and the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        tv_cancel = (TextView) mpopupWindowView.findViewById(R.id.tv_cancelsex);
        tv_cancel.setOnClickListener(this);
        // The field names and ids are crossed: tv_woman holds tv_takephotosex, which onClick maps
        // to "女", and tv_man holds tv_photosex, which it maps to "男".
        tv_woman = (TextView) mpopupWindowView.findViewById(R.id.tv_takephotosex);
        tv_woman.setOnClickListener(this);
        tv_man = (TextView) mpopupWindowView.findViewById(R.id.tv_photosex);
        tv_man.setOnClickListener(this);
    }

    /**
     * 选择头像
     */
    private void initPopupWindowPhone() {
        mpopupWindowViewPhone = LayoutInflater.from(getApplicationContext()).inflate(R.layout.headinfo, null);
        popupWindowPhone = new PopupWindow(mpopupWindowViewPhone, LayoutParams.FILL_PARENT, LayoutParams
                .FILL_PARENT);
        popupWindowPhone.setFocusable(true);    //   点击空白处时，隐藏掉pop窗口
        popupWindowPhone.setBackgroundDrawable(new BitmapDrawable());
        tv_cancelPhone = (TextView) mpopupWindowViewPhone.findViewById(R.id.tv_cancel);
        tv_cancelPhone.setOnClickListener(this);
        tv_takephoto = (TextView) mpopupWindowViewPhone.findViewById(R.id.tv_takephoto);
        tv_takephoto.setOnClickListener(this);
        tv_photo = (TextView) mpopupWindowViewPhone.findViewById(R.id.tv_photo);
        tv_photo.setOnClickListener(this);
    }


    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        // Any parse error or null value, such as a reply without a code, is caught and ignored,
        // and no toast is shown.
        try {
            // The upload message is re-serialised and parsed as a list of strings; for example
            // ["a.jpg","b.jpg"] is joined by the loop into "a.jpg,b.jpg," with a trailing comma.
            if (flag.equals(UPLOADPICTUREFLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object message = respObj.getMessage();
                if (code.equals("200") && message != null) {
                    String jsonMessage = JsonTools.objectToJsonString(message);
                    List<String> list = JsonTools.jsonStringToList(jsonMessage, String.class);
                    // An empty or unparsable list sends nothing and shows no message, so the user
                    // stays on the form.
                    if (list != null && list.size() > 0) {
                        String picRequest = "";
                        for (String pic : list) {
                            picRequest = picRequest + pic;
                            picRequest = picRequest + ",";
                        }
                        // Sends the values kept by charge_Data together with the joined picture
                        // names; the reply comes back under RELEASEBUILDINGFLAG.
                        contributorPresenter.getReleaseBuilding(cidRequest, uidRequest, nameRequest, sexRequest,
                                picRequest, mobileRequest, buinding_nameRequest, office_areaRequest, sell_areaRequest,
                                commercial_areaRequest, addrRequest, introRequest, RELEASEBUILDINGFLAG);
                    }
                } else {
                    myToast.showShort("上传图片失败");
                }
            } else if (flag.equals(RELEASEBUILDINGFLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object message = respObj.getMessage();
                // Success needs both code "200" and a non-null message; anything else shows the
                // failure toast and keeps the form open.
                if (code.equals("200") && message != null) {
                    myToast.showShort("发布成功");
                    Intent intent = getIntent();
                    // Result code 0 is Activity.RESULT_CANCELED (RESULT_OK is -1), so the caller
                    // gets the cancelled code even on success.
                    setResult(0, intent);
                    finish();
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

    @Override
    public void onLoadContributorError(String error, String flag) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.one_one: // 图片1
                // Each slot only records its number and toggles the chooser; the slot's image is
                // filled in later, when the crop result reaches mHandler.
                imageFlag = 1;
                if (!popupWindowPhone.isShowing()) {
                    // showAtLocation uses the anchor only to find its window, so anchoring all
                    // three slots on one_one places the full-screen popup the same way for each.
                    popupWindowPhone.showAtLocation((View) findViewById(R.id.one_one), Gravity.BOTTOM, 0, 0);
                } else {
                    popupWindowPhone.dismiss();
                }
                break;
            case R.id.one_two: // 图片2
                imageFlag = 2;
                if (!popupWindowPhone.isShowing()) {
                    popupWindowPhone.showAtLocation((View) findViewById(R.id.one_one), Gravity.BOTTOM, 0, 0);
                } else {
                    popupWindowPhone.dismiss();
                }
                break;
            case R.id.one_three: // 图片3
                imageFlag = 3;
                if (!popupWindowPhone.isShowing()) {
                    popupWindowPhone.showAtLocation((View) findViewById(R.id.one_one), Gravity.BOTTOM, 0, 0);
                } else {
                    popupWindowPhone.dismiss();
                }
                break;

            /**
             * 返回
             */
            case R.id.fragment_lyfb_back:
                finish();
                break;

            /**
             * 点击选性别
             */
            case R.id.fragment_lyfb_RLTSex:
                if (!popupWindow.isShowing()) {
                    popupWindow.showAtLocation((View) findViewById(R.id.fragment_lyfb_RLTSex), Gravity.BOTTOM, 0, 0);
                } else {
                    popupWindow.dismiss();
                }
                break;

            /**
             * 完成 需要用户id
             */
            case R.id.fragment_lyfb_enter:
                String sex_id = fragment_lyfb_sex.getText().toString();
                // The sex label maps to "1" or "0"; any other text, including the label before a
                // choice, leaves sexid empty, and charge_Data then reports the form as incomplete.
                String sexid = new String();
                if (sex_id != null) {
                    if (sex_id.equals("男")) {
                        sexid = "1";
                    } else if (sex_id.equals("女")) {
                        sexid = "0";
                    }
                }
                // resultParam carries the pictures chosen so far, and the upload starts only if it
                // is non-empty.
                charge_Data(Constant.CIDNUMBER, uid, fragment_lyfb_name.getText().toString(), sexid, resultParam, fragment_lyfb_phone.getText().toString(), fragment_lyfb_LYname.getText().toString(), fragment_lyfb_officem.getText().toString(), fragment_lyfb_sellm.getText().toString(), fragment_lyfb_compatym.getText().toString(), fragment_lyfb_address.getText().toString(), fragment_lyfb_content.getText().toString());
                break;

            /**
             * 更换头像复用界面
             */
            case R.id.tv_photo: //选择相册
                popupWindowPhone.dismiss();
                Intent intentphoto = new Intent(Intent.ACTION_PICK, null);
                intentphoto.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // Request code 1: onActivityResult passes the picked image's Uri on to
                // startPhotoZoom.
                startActivityForResult(intentphoto, 1);
                break;

            case R.id.tv_takephoto: //拍照
                popupWindowPhone.dismiss();
                Intent intenttakephoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The folder is created before the camera writes floor.jpg into it, and
                // onActivityResult reads the same path back under request code 6.
                new File(Environment.getExternalStorageDirectory(), "wsc/photo").mkdirs();
                intenttakephoto.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(new File(Environment
                        .getExternalStorageDirectory(), "wsc/photo"), "floor.jpg")));
                startActivityForResult(intenttakephoto, 6);
                break;

            case R.id.tv_cancel: //取消
                popupWindowPhone.dismiss();
                break;

            /**
             * 选性别复用
             */
            case R.id.tv_photosex://男
                popupWindow.dismiss();
                fragment_lyfb_sex.setText("男");
                break;

            case R.id.tv_takephotosex://女
                popupWindow.dismiss();
                fragment_lyfb_sex.setText("女");
                break;

            case R.id.tv_cancelsex:
                popupWindow.dismiss();
                break;
        }
    }

    /**
     * Checks run in order: empty mobile, then Tools.isMobile, then every remaining field including
     * img must be non-empty; only the first failure is shown, and cid and uid are not checked.
     */
    private void charge_Data(String cid, String uid, String name, String sex, String img, String mobile, String
            buinding_name, String office_area, String sell_area, String commercial_area, String addr, String intro) {
        if (mobile.isEmpty()) {
            myToast.showShort("手机号为空");
        } else {
            if (Tools.isMobile(mobile)) {
                if (!name.isEmpty() && !sex.isEmpty() && !buinding_name.isEmpty() && !office_area.isEmpty() && !sell_area
                        .isEmpty() && !commercial_area.isEmpty() && !addr.isEmpty() && !intro.isEmpty() && !img.isEmpty()) {
                    // The upload is started before the values are stored; onLoadContributorSuccess
                    // reads the stored values only when the upload reply arrives.
                    contributorPresenter.getUploadCommonPicList(img, UPLOADPICTUREFLAG);
                    cidRequest = cid;
                    uidRequest = uid;
                    nameRequest = name;
                    sexRequest = sex;
                    mobileRequest = mobile;
                    buinding_nameRequest = buinding_name;
                    office_areaRequest = office_area;
                    sell_areaRequest = sell_area;
                    commercial_areaRequest = commercial_area;
                    addrRequest = addr;
                    introRequest = intro;
                } else {
                    myToast.showShort("请填写完整信息");
                }
            } else {
                myToast.showShort("手机号码不合法");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not read; each case decides from data or from the photo file whether to go
        // on. Codes 1 (gallery) and 6 (camera) both lead to the crop under code 2, whose result
        // setPicToView decodes.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    if (data.getData() != null) {
                        startPhotoZoom(data.getData());
                    }
                }
                break;
            case 2:
                if (data != null) {
                    setPicToView(data);
                }
                break;

            case 6:
                // This is the same file as the capture target, because the leading slash in the
                // child name still resolves under wsc/photo.
                File temp = new File(new File(Environment.getExternalStorageDirectory(), "wsc/photo"), "/floor.jpg");
                if (temp.exists()) {
                    startPhotoZoom(Uri.fromFile(temp));
                } else {
                    myToast.showShort("请重新拍照");
                }
                break;
        }
    }

    /**
     * Starts the system crop activity with request code 2 and asks for a 200 by 200 result
     * returned inline as the "data" extra, which setPicToView reads. If no activity handles the
     * crop action, the exception is swallowed and the picked image is dropped without a message.
     */
    private void startPhotoZoom(Uri uri) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 0.8);
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 2);

        } catch (Exception e) {
        }

    }

    /**
     * Takes the cropped bitmap from the result extras, encodes it as JPEG to check its size, and
     * posts a message carrying imageFlag so that mHandler puts the bitmap into the matching slot.
     */
    private void setPicToView(Intent picdata) {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            photo = extras.getParcelable("data");
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            if (photo != null) {
                // Quality starts at 70 and drops by 10 per pass while the encoding exceeds 5120
                // bytes; for example a 9000-byte result at 70 is encoded again at 60, then 50, and
                // so on.
                int scale = 70;
                try {
                    photo.compress(Bitmap.CompressFormat.JPEG, scale, stream);
                    byte[] b = stream.toByteArray();
                    while (b.length > 5120) {
                        stream.reset();  //清空stream
                        // Starting at 70, scale reaches negative values after 8 steps, and
                        // compress then throws. The catch ends the loop and skips sending the
                        // message, so that image is dropped.
                        scale -= 10;
                        photo.compress(Bitmap.CompressFormat.JPEG, scale, stream);//按降低后的质量重新压缩到stream中
                        b = stream.toByteArray();
                    }
                    // mHandler reads the photo field only when it handles this message, so the
                    // field must not be replaced before then.
                    Message message = new Message();
                    message.what = imageFlag;
                    mHandler.sendMessage(message);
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
     * Created during construction on the UI thread, so messages are handled there and may update
     * the views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what is the slot number taken from imageFlag; values other than 1 to 3 are
            // ignored.
            switch (msg.what) {
                case 1:
                    // Each slot reveals the next one; a picture takes its slot's place in
                    // resultParam, giving "img1,img2,img3" whatever the order of picks.
                    Drawable drawable = new BitmapDrawable(photo);
                    one_one.setImageDrawable(drawable);
                    one_two.setVisibility(View.VISIBLE);
                    resultParam = BitmapUtils.setPicture(resultParam, 1, BitmapUtils.bitmapToBase64(photo));
                    break;
                case 2:
                    Drawable drawable2 = new BitmapDrawable(photo);
                    one_two.setImageDrawable(drawable2);
                    one_three.setVisibility(View.VISIBLE);
                    resultParam = BitmapUtils.setPicture(resultParam, 2, BitmapUtils.bitmapToBase64(photo));
                    break;
                case 3:
                    Drawable drawable3 = new BitmapDrawable(photo);
                    one_three.setImageDrawable(drawable3);
                    resultParam = BitmapUtils.setPicture(resultParam, 3, BitmapUtils.bitmapToBase64(photo));
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the last cropped bitmap's pixel memory as the screen closes.
        if (photo != null && !photo.isRecycled()) {
            photo.recycle();
            photo = null;
        }
    }
}
