/*
 * Collects a company listing (contact details, building, areas, description) plus up to three
 * cropped pictures, uploads the pictures, then publishes the listing. Tapping a picture slot
 * stores its number in imageFlag and opens a source chooser. A gallery pick or camera shot is
 * cropped and compressed, then posted to mHandler, which shows it in that slot and merges its
 * Base64 text into resultParam. The publish button runs charge_Data, which validates the form,
 * starts the picture upload and keeps the form values in fields. onLoadContributorSuccess joins
 * the returned picture strings and sends the release request with those stored values; a
 * successful release closes the page.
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

/**
 * 企业信息发布
 */
public class CompanyPublishActivity extends BaseActivity implements View.OnClickListener, ContributorView {

	/**
	 * Form inputs whose text is read only when the publish button is tapped; each must be
	 * non-empty to pass charge_Data.
	 */
	private EditText fragment_qyfb_name;// 姓名
	private EditText fragment_qyfb_phone;// 手机号
	private EditText fragment_qyfb_LYname;// 楼盘名称
	private EditText fragment_qyfb_qymingcheng;// 企业名称
	private EditText fragment_qyfb_officem;// 办公面积
	private EditText fragment_qyfb_sellm;// 售卖面积
	private EditText fragment_qyfb_compatym;// 公司体系
	private EditText fragment_qyfb_address;// 地址
	private EditText fragment_qyfb_content;// 描述信息
	/**
	 * Picture slots 1 to 3; tapping one sets imageFlag and opens the picture source chooser.
	 */
	private ImageView one_one;
	private ImageView one_two;
	private ImageView one_three;
	private RelativeLayout fragment_qyfb_RLTSex;// 性别
	/**
	 * Shows 男 or 女 once chosen; the publish branch maps that text to "1" or "0".
	 */
	private TextView fragment_qyfb_sex;
	private Button fragment_qyfb_enter;// 发布
	private LinearLayout fragment_qyfb_back;

	private View mpopupWindowView;// 选择性别点击出现的视屏
	/**
	 * Full-screen chooser built by initPopupWindow; its labels are routed to onClick like the form
	 * views.
	 */
	private PopupWindow popupWindow;
	private TextView tv_cancel;// 取消
	private TextView tv_man;// 男
	private TextView tv_woman;// 女
	private View mpopupWindowViewPhone;
	/**
	 * Picture source chooser (gallery, camera, cancel) built by initPopupWindowPhone and shared by
	 * all three slots.
	 */
	private PopupWindow popupWindowPhone;
	private TextView tv_cancelPhone;
	private TextView tv_photo;// 图库
	private TextView tv_takephoto;// 拍照

	/**
	 * Slot number (1 to 3) of the last tapped picture view; setPicToView copies it into the
	 * handler message, so it must not change until the crop result arrives.
	 */
	private int imageFlag = 1;// 哪张图片
	/**
	 * Latest cropped bitmap, written by setPicToView and read by mHandler when it fills a slot;
	 * recycled in onDestroy.
	 */
	private Bitmap photo;
	private MyToast myToast;
	private Context context;
	private ContributorPresenter contributorPresenter;

	// 请求参数
	private String cidRequest;
	/**
	 * Current user id read from shared preferences; empty when none is stored.
	 */
	private String uid;

	/**
	 * Tag passed with the upload request and matched in onLoadContributorSuccess to route its
	 * reply.
	 */
	private final String UPLOADPICTUREFLAG = "UPLOADPICTUREFLAG";// 上传图片
	/**
	 * Combined Base64 picture data for the slots; while empty, charge_Data rejects the form as
	 * incomplete.
	 */
	private String resultParam = "";
	private String uidRequest;
	private String nameRequest;
	private String sexRequest;
	private String mobileRequest;
	private String company_nameRequest;
	private String buinding_nameRequest;
	private String scaleRequest;
	private String rangeRequest;
	private String websiteRequest;
	private String addrRequest;
	private String introRequest;
	/**
	 * Tag for the release request; a successful reply with this tag closes the page.
	 */
	private final String RELEASECOMPANYFLAG = "RELEASECOMPANYFLAG";// 发布信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.companypublish_layout);
		context = this;
		myToast = new MyToast(context);
		// Falls back to an empty string when no user id is stored.
		uid = Tools.getSharedPreferencesStrings("SharePreferenceUserid", "", context);
		myToast = new MyToast(context);
		// This activity is passed as the ContributorView whose callbacks receive the presenter's
		// replies.
		contributorPresenter = new ContributorPresenter(this, context);
		initView();
		initPopupWindow();
		initPopupWindowPhone();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		fragment_qyfb_name = (EditText) this.findViewById(R.id.fragment_qyfb_name);// 姓名
		fragment_qyfb_phone = (EditText) this.findViewById(R.id.fragment_qyfb_phone);// 手机号
		fragment_qyfb_LYname = (EditText) this.findViewById(R.id.fragment_qyfb_LYname);// 楼盘名称
		fragment_qyfb_qymingcheng = (EditText) this.findViewById(R.id.fragment_qyfb_qymingcheng);// 企业名称
		fragment_qyfb_officem = (EditText) this.findViewById(R.id.fragment_qyfb_officem);// 办公面积
		fragment_qyfb_sellm = (EditText) this.findViewById(R.id.fragment_qyfb_sellm);// 售卖面积
		fragment_qyfb_compatym = (EditText) this.findViewById(R.id.fragment_qyfb_compatym);// 公司体系
		fragment_qyfb_address = (EditText) this.findViewById(R.id.fragment_qyfb_address);// 地址
		fragment_qyfb_content = (EditText) this.findViewById(R.id.fragment_qyfb_content);// 描述信息
		fragment_qyfb_enter = (Button) this.findViewById(R.id.fragment_qyfb_enter);// 发布
		one_one = (ImageView) this.findViewById(R.id.one_one);// 一张图片
		one_two = (ImageView) this.findViewById(R.id.one_two);// 一张图片
		one_three = (ImageView) this.findViewById(R.id.one_three);// 一张图片
		fragment_qyfb_RLTSex = (RelativeLayout) this.findViewById(R.id.fragment_qyfb_RLTSex);// 性别
		fragment_qyfb_sex = (TextView) this.findViewById(R.id.fragment_qyfb_sex);
		fragment_qyfb_back = (LinearLayout) this.findViewById(R.id.fragment_qyfb_back);
		// Every clickable view shares onClick, which switches on the view id.
		fragment_qyfb_enter.setOnClickListener(this);
		one_one.setOnClickListener(this);
		one_two.setOnClickListener(this);
		one_three.setOnClickListener(this);
		fragment_qyfb_RLTSex.setOnClickListener(this);
		fragment_qyfb_back.setOnClickListener(this);
	}

	/**
	 * 初始化popupwindow
	 */
	@SuppressWarnings("deprecation")
	private void initPopupWindow() {
		mpopupWindowView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.sexinfo, null);// 加载视图
		popupWindow = new PopupWindow(mpopupWindowView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Focusable with a background drawable, so an outside touch or the back key can dismiss
		// it.
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		tv_cancel = (TextView) mpopupWindowView.findViewById(R.id.tv_cancelsex);
		tv_cancel.setOnClickListener(this);
		// The sexinfo layout uses photo-style ids: tv_takephotosex is the woman label and
		// tv_photosex the man label.
		tv_woman = (TextView) mpopupWindowView.findViewById(R.id.tv_takephotosex);
		tv_woman.setOnClickListener(this);
		tv_man = (TextView) mpopupWindowView.findViewById(R.id.tv_photosex);
		tv_man.setOnClickListener(this);
	}

	/**
	 * 初始化popupwindow
	 */
	@SuppressWarnings("deprecation")
	private void initPopupWindowPhone() {
		mpopupWindowViewPhone = LayoutInflater.from(getApplicationContext()).inflate(R.layout.headinfo, null);// 加载视图
		popupWindowPhone = new PopupWindow(mpopupWindowViewPhone, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupWindowPhone.setFocusable(true);
		popupWindowPhone.setBackgroundDrawable(new BitmapDrawable());
		// This tv_cancel id differs from tv_cancelsex in the other popup, so onClick can tell the
		// two cancel labels apart.
		tv_cancelPhone = (TextView) mpopupWindowViewPhone.findViewById(R.id.tv_cancel);
		tv_cancelPhone.setOnClickListener(this);
		tv_takephoto = (TextView) mpopupWindowViewPhone.findViewById(R.id.tv_takephoto);
		tv_takephoto.setOnClickListener(this);
		tv_photo = (TextView) mpopupWindowViewPhone.findViewById(R.id.tv_photo);
		tv_photo.setOnClickListener(this);
	}

	/**
	 * No action on start, completion or error; only onLoadContributorSuccess reacts to replies.
	 */
	@Override
	public void onLoadContributorStart(String flag) {
	}

	/**
	 * Routes a reply by its tag. Both branches need code "200" and a non-null message; any parse
	 * error is caught and ignored, so a malformed reply shows no toast.
	 */
	@Override
	public void onLoadContributorSuccess(String jsonString, String flag) {
		try {
			if (flag.equals(UPLOADPICTUREFLAG)) {
				RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
				String code = respObj.getCode();
				Object message = respObj.getMessage();
				if (code.equals("200") && message != null) {
					String jsonMessage = JsonTools.objectToJsonString(message);
					// The upload reply's message is parsed as a list of strings, one per uploaded
					// picture.
					List<String> list = JsonTools.jsonStringToList(jsonMessage, String.class);
					if (list != null && list.size() > 0) {
						// Each entry is followed by a comma, so ["a", "b"] becomes "a,b," with a
						// trailing comma.
						String picRequest = "";
						for (String pic : list) {
							picRequest += pic;
							picRequest += ",";
						}
						// Uses the form values saved by charge_Data; an empty list sends nothing
						// and shows no toast.
						contributorPresenter.getReleaseCompany(cidRequest, uidRequest, nameRequest, sexRequest,
								mobileRequest, company_nameRequest, buinding_nameRequest, scaleRequest, rangeRequest,
								websiteRequest, addrRequest, introRequest, picRequest, RELEASECOMPANYFLAG);
					}
				} else {
					myToast.showShort("上传图片失败");
				}
			} else if (flag.equals(RELEASECOMPANYFLAG)) {
				RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
				String code = respObj.getCode();
				Object message = respObj.getMessage();
				if (code.equals("200") && message != null) {
					myToast.showShort("发布成功");
					// Hands the launching intent back with result code 0, then closes the page.
					Intent intent = getIntent();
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

	/**
	 * One handler for the form, both popups and their labels; each tap on a trigger view toggles
	 * its popup.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.fragment_qyfb_back:// 关闭这个页面
			finish();
			break;

		case R.id.fragment_qyfb_RLTSex:// 显示选择性别的popupwindow
			if (!popupWindow.isShowing()) {
				popupWindow.showAtLocation((View) findViewById(R.id.fragment_qyfb_RLTSex), Gravity.BOTTOM, 0, 0);
			} else {
				popupWindow.dismiss();
			}
			break;
		case R.id.one_one:// 上传第1张图片
			// Recorded before the chooser opens so the cropped result lands in slot 1.
			imageFlag = 1;
			if (!popupWindowPhone.isShowing()) {
				popupWindowPhone.showAtLocation((View) findViewById(R.id.one_one), Gravity.BOTTOM, 0, 0);
			} else {
				popupWindowPhone.dismiss();
			}
			break;
		case R.id.one_two:// 上传第2张图片
			// Marks slot 2 as the target of the next cropped picture.
			imageFlag = 2;
			if (!popupWindowPhone.isShowing()) {
				popupWindowPhone.showAtLocation((View) findViewById(R.id.one_one), Gravity.BOTTOM, 0, 0);
			} else {
				popupWindowPhone.dismiss();
			}
			break;
		case R.id.one_three:// 上传第三张图片
			// Marks slot 3 as the target of the next cropped picture.
			imageFlag = 3;
			if (!popupWindowPhone.isShowing()) {
				popupWindowPhone.showAtLocation((View) findViewById(R.id.one_one), Gravity.BOTTOM, 0, 0);
			} else {
				popupWindowPhone.dismiss();
			}
			break;
		case R.id.fragment_qyfb_enter:// 确定操作
			// 男 maps to "1" and 女 to "0"; any other text leaves sexid empty, which charge_Data
			// rejects as incomplete.
			String sex_id = fragment_qyfb_sex.getText().toString();
			String sexid = new String();
			if (sex_id != null) {
				if (sex_id.equals("男")) {
					sexid = "1";
				} else if (sex_id.equals("女")) {
					sexid = "0";
				}
			}
			// Argument order follows charge_Data: officem fills scale, sellm fills range and
			// compatym fills website, while resultParam carries the pictures.
			charge_Data(Constant.CIDNUMBER, uid, fragment_qyfb_name.getText().toString(), sexid, fragment_qyfb_phone
					.getText().toString(), fragment_qyfb_qymingcheng.getText().toString(), fragment_qyfb_LYname
					.getText().toString(), fragment_qyfb_officem.getText().toString(), fragment_qyfb_sellm.getText()
					.toString(), fragment_qyfb_compatym.getText().toString(), fragment_qyfb_address.getText()
					.toString(), fragment_qyfb_content.getText().toString(), resultParam);
			break;

		case R.id.tv_photo:// 进入相册
			popupWindowPhone.dismiss();
			// Request code 1 marks a gallery pick in onActivityResult.
			Intent intentphoto = new Intent(Intent.ACTION_PICK, null);
			intentphoto.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intentphoto, 1);
			break;
		case R.id.tv_takephoto:// 拍照
			popupWindowPhone.dismiss();
			Intent intenttakephoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes its shot to wsc/photo/company.jpg on external storage, the folder
			// being created first; each shot replaces the previous file.
			new File(Environment.getExternalStorageDirectory(), "wsc/photo").mkdirs();
			intenttakephoto.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(new File(Environment.getExternalStorageDirectory(), "wsc/photo"),
							"company.jpg")));
			// Request code 6 makes onActivityResult read that file instead of the returned intent.
			startActivityForResult(intenttakephoto, 6);
			break;
		case R.id.tv_cancel:// 取消
			popupWindowPhone.dismiss();
			break;
		case R.id.tv_photosex:// 男
			popupWindow.dismiss();
			fragment_qyfb_sex.setText("男");
			break;
		case R.id.tv_takephotosex:// 女
			popupWindow.dismiss();
			fragment_qyfb_sex.setText("女");
			break;
		case R.id.tv_cancelsex:// 取消
			popupWindow.dismiss();
			break;
		}
	}

	/**
	 * 校验输入信息，合法时先上传图片并保存发布参数
	 */
	private void charge_Data(String cid, String uid, String name, String sex, String mobile, String company_name,
			String building_name, String scale, String range, String website, String addr, String intro, String img) {
		// An empty mobile gets its own message before the format check by Tools.isMobile.
		if (mobile.isEmpty()) {
			myToast.showShort("手机号为空");
		} else if (Tools.isMobile(mobile)) {
			if (!name.isEmpty() && !sex.isEmpty() && !company_name.isEmpty() && !building_name.isEmpty()
					&& !scale.isEmpty() && !range.isEmpty() && !website.isEmpty() && !addr.isEmpty()
					&& !intro.isEmpty() && !img.isEmpty()) {
				// 先上传图片
				contributorPresenter.getUploadCommonPicList(img, UPLOADPICTUREFLAG);
				// Saved in fields because the release request is sent from
				// onLoadContributorSuccess once the upload reply arrives.
				cidRequest = cid;
				uidRequest = uid;
				nameRequest = name;
				sexRequest = sex;
				mobileRequest = mobile;
				company_nameRequest = company_name;
				buinding_nameRequest = building_name;
				scaleRequest = scale;
				rangeRequest = range;
				websiteRequest = website;
				addrRequest = addr;
				introRequest = intro;
			} else {
				myToast.showShort("请填写完整信息");
			}
		} else {
			myToast.showShort("手机号码不合法");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes 1 (gallery) and 6 (camera) start cropping, whose result comes back under code 2.
		switch (requestCode) {
		case 1:
			if (data != null && data.getData() != null)
				startPhotoZoom(data.getData());
			break;
		case 2:
			if (data != null)
				setPicToView(data);
			break;
		case 6:
			// Same path given to the camera intent; a missing file means no shot was saved.
			File temp = new File(new File(Environment.getExternalStorageDirectory(), "wsc/photo"), "/company.jpg");
			// 判断文件是否存在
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
	 * 裁剪图片方法
	 * 
	 * @param uri
	 */
	private void startPhotoZoom(Uri uri) {
		try {
			// Uses the platform crop action; if starting it throws, the exception is caught and
			// nothing happens.
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			// 设置裁剪
			intent.putExtra("crop", "true");
			// aspectX aspectY 是宽高的比例
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 0.8);
			// outputX outputY 是裁剪图片宽高
			intent.putExtra("outputX", 200);
			intent.putExtra("outputY", 200);
			// Asks the cropper to return the bitmap in the "data" extra, which setPicToView reads.
			intent.putExtra("return-data", true);
			startActivityForResult(intent, 2);
		} catch (Exception e) {
		}
	}

	/**
	 * 保存裁剪之后的图片数据
	 * 
	 * @param picdata
	 */
	private void setPicToView(Intent picdata) {
		// A missing extras bundle or bitmap leaves every slot unchanged.
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			photo = extras.getParcelable("data");
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			if (photo != null) {
				// Quality starts at 70 and drops by 10 each pass until the JPEG is at most 5,120
				// bytes, e.g. 70, 60, 50; b is only measured, as the handler receives just the
				// slot number and reads photo.
				int options = 70;
				try {
					photo.compress(Bitmap.CompressFormat.JPEG, options, stream);
					byte b[] = stream.toByteArray();
					while (b.length > 5 * 1024) {// 压缩到5KB以内
						stream.reset();
						options -= 10;
						photo.compress(Bitmap.CompressFormat.JPEG, options, stream);
						b = stream.toByteArray();
					}
					// A failure in compress skips this, so the slot keeps its previous picture.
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
	 * Created on the main thread, so slot views are updated there; msg.what names the slot that
	 * receives photo.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Each slot reveals the next one; a picture takes its slot's place in resultParam,
			// whatever the order of picks.
			case 1:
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
				// Slot 3 is the last, so nothing further is made visible.
				resultParam = BitmapUtils.setPicture(resultParam, 3, BitmapUtils.bitmapToBase64(photo));
				break;
			}
		};
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees only the latest cropped bitmap; earlier ones are left to the garbage collector.
		if ((photo != null) && !photo.isRecycled()) {
			photo.recycle();
			photo = null;
		}
	}
}
