/*
 * Shows and edits the signed-in user's profile. onCreate reads the user id from preferences and
 * asks ContributorPresenter for the profile. The answer comes back in onLoadContributorSuccess
 * tagged MY_MODULE_INFO_FLAG and fills the text rows and the avatar loaded with Glide. Every edit
 * screen, the gallery, the camera and the cropper are started for a result, and onActivityResult
 * dispatches on the request code: 1 gallery, 6 camera, 2 crop, and 3 to 5 for the text fields. A
 * cropped avatar is shown at once and then uploaded under MY_MODULE_UPLOAD_PIC_FLAG, and the reply
 * to that upload only produces a toast.
 */
package com.cymeto.wisdomchina.activitity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.BitmapUtils;
import com.cymeto.wisdomchina.Tools.JsonTools;
import com.cymeto.wisdomchina.Tools.Tools;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.javaBean.MyModuleInfo;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;
import com.cymeto.wisdomchina.view.MyToast;

import java.io.File;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 个人信息: avatar, nickname, address and phone from my/module/info. Each row opens its edit
 * screen for a result (they answer with result code 0, so a returned intent means a change);
 * a new avatar is picked and cropped as in FloorPublishActivity, then uploaded.
 */
public class PersonInfoActivity extends BaseActivity implements View.OnClickListener, ContributorView {

    /**
     * The two flags tell apart the replies to the two requests, which share one callback.
     */
    private final String MY_MODULE_INFO_FLAG = "MY_MODULE_INFO_FLAG";
    private final String MY_MODULE_UPLOAD_PIC_FLAG = "MY_MODULE_UPLOAD_PIC_FLAG";

    private ImageView regist_back;
    private CircleImageView head_icon;
    private TextView tv_nickname;
    private TextView tv_address;
    private TextView tv_phone;

    private PopupWindow popupWindowPhone;
    private View mpopupWindowViewPhone;
    private Bitmap photo;
    /**
     * Read from the "SharePreferenceUserid" preference with "" as the default, and sent with both
     * the profile request and the avatar upload.
     */
    private String uid;

    private Context context;
    private ContributorPresenter contributorPresenter;
    private MyToast myToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personinfo_layout);
        context = this;
        myToast = new MyToast(context);
        uid = Tools.getSharedPreferencesStrings("SharePreferenceUserid", "", context);
        initView();
        initPopupWindowPhone();
        contributorPresenter = new ContributorPresenter(this, context);
        contributorPresenter.getMyModuleInfo(uid, MY_MODULE_INFO_FLAG);
    }

    private void initView() {
        regist_back = (ImageView) findViewById(R.id.regist_back);
        head_icon = (CircleImageView) findViewById(R.id.head_icon);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_phone = (TextView) findViewById(R.id.tv_phone);

        regist_back.setOnClickListener(this);
        findViewById(R.id.rl_head).setOnClickListener(this);
        findViewById(R.id.rl_nickname).setOnClickListener(this);
        findViewById(R.id.rl_address).setOnClickListener(this);
        findViewById(R.id.rl_phone).setOnClickListener(this);
    }

    /**
     * 选择头像
     */
    private void initPopupWindowPhone() {
        mpopupWindowViewPhone = LayoutInflater.from(getApplicationContext()).inflate(R.layout.headinfo, null);
        popupWindowPhone = new PopupWindow(mpopupWindowViewPhone, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popupWindowPhone.setFocusable(true);
        // A focusable popup with a background drawable closes on the back key or on a touch
        // outside it; both sizes are MATCH_PARENT, so it fills the window.
        popupWindowPhone.setBackgroundDrawable(new BitmapDrawable());
        mpopupWindowViewPhone.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mpopupWindowViewPhone.findViewById(R.id.tv_takephoto).setOnClickListener(this);
        mpopupWindowViewPhone.findViewById(R.id.tv_photo).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regist_back:
                finish();
                break;
            case R.id.rl_head:
                // Shown at the bottom of the window; the clicked view only supplies the window to
                // attach to.
                popupWindowPhone.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.rl_nickname:
                Intent nickname = new Intent(context, ChangeNickerNameActivity.class);
                // The current nickname goes out as an extra, and the new one comes back under the
                // same key in case 3 of onActivityResult.
                nickname.putExtra("nickname", tv_nickname.getText().toString());
                startActivityForResult(nickname, 3);
                break;
            case R.id.rl_address:
                Intent address = new Intent(context, ChangeAddressAvtivity.class);
                address.putExtra("address", tv_address.getText().toString());
                // The reply key differs here: the address goes out as "address" but is read back
                // in case 4 as "addr".
                startActivityForResult(address, 4);
                break;
            case R.id.rl_phone:
                startActivityForResult(new Intent(context, ChangePhoneNumActivity.class), 5);
                break;
            case R.id.tv_photo: //选择相册
                popupWindowPhone.dismiss();
                Intent intentphoto = new Intent(Intent.ACTION_PICK, null);
                intentphoto.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intentphoto, 1);
                break;
            case R.id.tv_takephoto: //拍照
                popupWindowPhone.dismiss();
                Intent intenttakephoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the photo to this file instead of returning it in the intent;
                // case 6 rebuilds the same path to find it.
                intenttakephoto.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(new File(Environment
                        .getExternalStorageDirectory(), "wsc/photo"), "head.jpg")));
                startActivityForResult(intenttakephoto, 6);
                break;
            case R.id.tv_cancel: //取消
                popupWindowPhone.dismiss();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A back press also gives result code 0, but without data.
        switch (requestCode) {
            // Gallery pick: the Uri of the chosen image goes to the cropper, whose result comes
            // back as request 2.
            case 1:
                if (data != null && data.getData() != null) {
                    startPhotoZoom(data.getData());
                }
                break;
            case 2:
                // With return-data set, the cropper puts the 200 by 200 bitmap in the extras under
                // "data"; it is shown in head_icon before the upload request starts.
                if (data != null && data.getExtras() != null) {
                    photo = data.getExtras().getParcelable("data");
                    if (photo != null) {
                        head_icon.setImageBitmap(photo);
                        contributorPresenter.getUploadPic(uid, BitmapUtils.bitmapToBase64(photo), MY_MODULE_UPLOAD_PIC_FLAG);
                    }
                }
                break;
            case 3:
                if (data != null) {
                    tv_nickname.setText(data.getStringExtra("nickname"));
                }
                break;
            case 4:
                if (data != null) {
                    tv_address.setText(data.getStringExtra("addr"));
                }
                break;
            case 5:
                if (data != null) {
                    tv_phone.setText(data.getStringExtra("phone"));
                }
                break;
            case 6:
                // Same path the camera intent was given in onClick; if the file is not there, the
                // user is asked to take the photo again.
                File temp = new File(new File(Environment.getExternalStorageDirectory(), "wsc/photo"), "head.jpg");
                if (temp.exists()) {
                    startPhotoZoom(Uri.fromFile(temp));
                } else {
                    myToast.showShort("请重新拍照");
                }
                break;
        }
    }

    private void startPhotoZoom(Uri uri) {
        // startActivityForResult throws when no app handles the crop action; the empty catch then
        // leaves the avatar unchanged.
        try {
            // Asks for a square crop scaled to 200 by 200 and returned inside the result intent;
            // the reply arrives as request 2.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 2);
        } catch (Exception e) {
        }
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            // The common envelope is parsed first for either flag; its message is then turned back
            // into JSON text and parsed as the type that flag expects.
            RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
            if (flag.equals(MY_MODULE_INFO_FLAG)) {
                // Code 200 with a null message leaves the rows as the layout set them.
                if (respObj.getCode().equals("200") && respObj.getMessage() != null) {
                    MyModuleInfo myModuleInfo = JsonTools.jsonStringToObject(
                            JsonTools.objectToJsonString(respObj.getMessage()), MyModuleInfo.class);
                    tv_nickname.setText(myModuleInfo.getUname());
                    tv_address.setText(myModuleInfo.getAddr());
                    tv_phone.setText(myModuleInfo.getPhone());
                    // The placeholder shows until the image loads, and dontAnimate turns off
                    // Glide's fade-in.
                    Glide.with(context).load(myModuleInfo.getPurl())
                            .placeholder(R.mipmap.own_pic_logout)
                            .dontAnimate()
                            .into(head_icon);
                }
            } else if (flag.equals(MY_MODULE_UPLOAD_PIC_FLAG)) {
                // Any code other than "200" gives the failure toast, but the avatar already set in
                // onActivityResult stays on screen.
                if (respObj.getCode().equals("200")) {
                    myToast.showShort("头像上传成功");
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
     * Network errors are ignored for both flags, so a failed load leaves the rows as the layout
     * set them and a failed upload shows no toast.
     */
    @Override
    public void onLoadContributorError(String error, String flag) {

    }
}
