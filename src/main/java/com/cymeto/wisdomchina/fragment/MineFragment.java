/*
 * Shows the signed-in user's profile header (nickname and round avatar) and five entry rows, each
 * with a red dot and its own target activity. getData reads the user id and the cached profile
 * JSON from shared preferences, then sends two presenter requests, each tagged with a flag string.
 * The presenter answers through the ContributorView callbacks, which pass back the same flag. The
 * state reply shows or hides the dots. The profile reply sets the nickname and avatar and saves
 * the JSON for the next visit. Reloads happen on resume while not hidden, and whenever the
 * fragment is shown again.
 */
package com.cymeto.wisdomchina.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.umeng.analytics.MobclickAgent;
import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.JsonTools;
import com.cymeto.wisdomchina.Tools.Tools;
import com.cymeto.wisdomchina.activitity.PersonInfoActivity;
import com.cymeto.wisdomchina.activitity.SettingActivity;
import com.cymeto.wisdomchina.activitity.minemodule.MyBackActivity;
import com.cymeto.wisdomchina.activitity.minemodule.MyBaoMingActivity;
import com.cymeto.wisdomchina.activitity.minemodule.MyFaBuActivity;
import com.cymeto.wisdomchina.activitity.minemodule.MyWishInfoActivity;
import com.cymeto.wisdomchina.activitity.minemodule.MyYuYueActivity;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.javaBean.MyModuleInfo;
import com.cymeto.wisdomchina.javaBean.MyModuleStateBean;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.lang.ref.SoftReference;

public class MineFragment extends Fragment implements View.OnClickListener, ContributorView {

	/**
	 * Set to the hosting activity in onCreateView and used for the presenter, Glide, preference
	 * reads and every Intent, so it is only valid after the view has been created.
	 */
	private Context context;
	private ContributorPresenter contributorPresenter;
	
	
	//是否隐藏
	private boolean ishide = false;//默认是没有隐藏
	
	/**
	 * The two flags tag the presenter requests so the shared callbacks can tell a state reply from
	 * a profile reply; a callback with any other flag does nothing.
	 */
	private final String MY_MODULE_STATE_FLAG = "MY_MODULE_STATE_FLAG";
	private final String MY_MODULE_INFO_FLAG = "MY_MODULE_INFO_FLAG";
	private String userid;
	/**
	 * Profile JSON shared between steps: getData loads it from preferences, onLoadContributorStart
	 * paints it before the network answers, and a successful profile reply replaces it.
	 */
	private String myMoudleInfoString;
	
	
	//个人信息板块
	private CircleImageView head_icon;
	private LinearLayout setting;
	private ImageView message;
	private TextView nicker_name;
	
	
	//底部内容
	private RelativeLayout bottom_content_one;//我的报名
	private RelativeLayout bottom_content_two;//我的发布
	private RelativeLayout bottom_content_three;//我的申请
	private RelativeLayout bottom_content_four;//我的预约
	private RelativeLayout bottom_content_five;//反馈中心
	//content右上方的小红点的
	private ImageView baoming_point;//我的报名消息点
	private ImageView fabu_point;//我的发布消息点
	private ImageView shenqing_point;//我的申请消息点
	private ImageView yuyue_point;//我的预约消息点
	private ImageView fankui_point;//反馈中心消息点
	
	/**
	 * Kept as a field only so onDestroy can recycle the avatar decoded from the local file; each
	 * successful profile reply with an existing file replaces it.
	 */
	private Bitmap	 initBitmap;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mine, container, false);
		context = getActivity();
		// The presenter receives this fragment as its ContributorView, so every result returns
		// through the onLoadContributor methods below; the first request is made later, from
		// onResume.
		contributorPresenter = new ContributorPresenter(this, context);
		initview(view);
		return view;
	}


	/**
	 * Binds the header and row views and routes every click to onClick; the red dots keep their
	 * layout visibility until the first state reply arrives.
	 */
	private void initview(View view) {
		head_icon = (CircleImageView) view.findViewById(R.id.head_icon);
		setting = (LinearLayout) view.findViewById(R.id.setting);
		message = (ImageView) view.findViewById(R.id.message);
		nicker_name = (TextView) view.findViewById(R.id.nicker_name);
		
		
		bottom_content_one = (RelativeLayout) view.findViewById(R.id.bottom_content_one);
		bottom_content_two = (RelativeLayout) view.findViewById(R.id.bottom_content_two);
		bottom_content_three = (RelativeLayout) view.findViewById(R.id.bottom_content_three);
		bottom_content_four = (RelativeLayout) view.findViewById(R.id.bottom_content_four);
		bottom_content_five = (RelativeLayout) view.findViewById(R.id.bottom_content_five);
		
		//小红点
		baoming_point = (ImageView) view.findViewById(R.id.baoming_point);
		fabu_point = (ImageView) view.findViewById(R.id.fabu_point);
		shenqing_point = (ImageView) view.findViewById(R.id.shenqing_point);
		yuyue_point = (ImageView) view.findViewById(R.id.yuyue_point);
		fankui_point = (ImageView) view.findViewById(R.id.fankui_point);
		
	
		
		
		//设置监听
		head_icon.setOnClickListener(this);
		setting.setOnClickListener(this);
		message.setOnClickListener(this);
		
		bottom_content_one.setOnClickListener(this);
		bottom_content_two.setOnClickListener(this);
		bottom_content_three.setOnClickListener(this);
		bottom_content_four.setOnClickListener(this);
		bottom_content_five.setOnClickListener(this);

	}
	
	@Override
	public void onLoadContributorStart(String flag) {
		//这里填的是一进来就要初始化的数据
		if (flag.equals(MY_MODULE_INFO_FLAG)) {
			try {
				MyModuleInfo myModuleInfo = JsonTools.jsonStringToObject(myMoudleInfoString, MyModuleInfo.class);
				if (myModuleInfo != null) {
					nicker_name.setText(myModuleInfo.getUname());
					Glide.with(context).load(myModuleInfo.getPurl())
					.diskCacheStrategy(DiskCacheStrategy.ALL)//缓存全尺寸
					.placeholder(R.mipmap.own_pic_logout)
					.dontAnimate()
					.into(head_icon);
				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onLoadContributorSuccess(String jsonString, String flag) {
		try {
			// The message object is turned back into JSON and parsed as MyModuleStateBean; each of
			// the five counts drives one dot. A count above 0 shows the dot, and 0 or less removes
			// it with GONE. For example, signup 3 shows baoming_point and feedback 0 hides
			// fankui_point.
			if (flag.equals(MY_MODULE_STATE_FLAG)) {
				RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
				String code = respObj.getCode();
				Object object = respObj.getMessage();
				// A code other than "200" or a null message leaves every dot as it was.
				if (code.equals("200") && object != null ) {
					String jsonMessage = JsonTools.objectToJsonString(object);
					MyModuleStateBean myModuleStateBean = JsonTools.jsonStringToObject(jsonMessage, MyModuleStateBean.class);
					if (myModuleStateBean != null) {
						int baoming = myModuleStateBean.getSignup();//我的报名
						int fabu = myModuleStateBean.getPublish();//我的发布
						int shenqing = myModuleStateBean.getApply();//我的申请
						int yuyue = myModuleStateBean.getAppointment();//我的预约
						int fankui = myModuleStateBean.getFeedback();//反馈消息
						
						
						//根据接口数据判断，大于0，显示小红点，否则不显示小红点
						if (baoming > 0) {
							baoming_point.setVisibility(View.VISIBLE);
						} else {
							baoming_point.setVisibility(View.GONE);
						}
						
						if (fabu > 0) {
							fabu_point.setVisibility(View.VISIBLE);
						} else {
							fabu_point.setVisibility(View.GONE);
						}
						
						if (shenqing > 0) {
							shenqing_point.setVisibility(View.VISIBLE);
						} else {
							shenqing_point.setVisibility(View.GONE);
						}
						
						if (yuyue > 0) {
							yuyue_point.setVisibility(View.VISIBLE);
						} else {
							yuyue_point.setVisibility(View.GONE);
						}
						
						if (fankui > 0) {
							fankui_point.setVisibility(View.VISIBLE);
						} else {
							fankui_point.setVisibility(View.GONE);
						}
						
					}
				}
				
				
			} else if (flag.equals(MY_MODULE_INFO_FLAG)) {
				// Profile reply: on success the JSON replaces the cached field and is written to
				// preferences, so the next start callback shows this fresher copy.
				RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
				String code = respObj.getCode();
				Object object = respObj.getMessage();
				if (code.equals("200") && object != null) {
					String messageJson = JsonTools.objectToJsonString(object);
					myMoudleInfoString = messageJson;
					MyModuleInfo myModuleInfo = JsonTools.jsonStringToObject(myMoudleInfoString, MyModuleInfo.class);
					if (myModuleInfo != null) {
						nicker_name.setText(myModuleInfo.getUname());

						
							// The avatar file path is built from the stored user id: for uid 42 it
							// is wsc/photo/userid42.jpg under external storage. A local file takes
							// priority over the server URL.
							String  uid = Tools.getSharedPreferencesStrings("SharePreferenceUserid", "", context);
							File f=new File(new File(Environment.getExternalStorageDirectory(),"wsc/photo"),"userid"+uid+".jpg");
							
						//如果图片存在就展示，否则从服务器加载
							if(f.exists()){
								//本地图片存在
								initBitmap = BitmapFactory.decodeFile(f.getPath());
								// decodeFile gives null for a file it cannot decode; the avatar is
								// then left unchanged, and Glide is not used as a fallback.
								if (initBitmap != null) {
									SoftReference<Bitmap> softbitmap=new SoftReference<Bitmap>(initBitmap);
									if (softbitmap != null && softbitmap.get() != null) {
										Drawable drawable=new BitmapDrawable(softbitmap.get());
										head_icon.setImageDrawable(drawable);
									}
								}
								
								
							}else{
								
								// With no local file, Glide loads the profile URL, shows
								// own_pic_logout until the load ends, caches at every size, and
								// applies no fade-in.
								Glide
								.with(context)
								.load(myModuleInfo.getPurl())
								.diskCacheStrategy(DiskCacheStrategy.ALL)
								.placeholder(R.mipmap.own_pic_logout)
								.dontAnimate()
								.into(head_icon);
							}


														
					}
					
					
					// Saved whenever the code is "200" and the message is non-null, even if
					// parsing into MyModuleInfo returned null; the next getData reads it back.
					Tools.setSharedPreferencesStrings("SharePreferenceMyModuleInfo", messageJson, context);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Neither completion nor error changes the screen, so after a failed request the previous dots
	 * and profile stay visible.
	 */
	@Override
	public void onLoadContributorComplete(String flag) {
	}

	@Override
	public void onLoadContributorError(String error, String flag) {
	}

	/**
	 * Both requests are sent together; the replies may arrive in either order, because each one is
	 * handled only by its own flag.
	 */
	private void getData() {
		//首先要获取用户的userid
		userid = Tools.getSharedPreferencesStrings("SharePreferenceUserid", "", context);
		myMoudleInfoString = Tools.getSharedPreferencesStrings("SharePreferenceMyModuleInfo", "", context);
		//异步获取状态
		contributorPresenter.getMyModuleState(userid, MY_MODULE_STATE_FLAG);
	
		//异步获取我的模块信息
		contributorPresenter.getMyModuleInfo(userid, MY_MODULE_INFO_FLAG);
	}
	
	
	/**
	 * Used when the fragment is shown and hidden instead of replaced: it records the state for
	 * onResume and reloads each time the fragment becomes visible.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		ishide = hidden;
		if (!hidden) {
			getData();
		}
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// ishide starts false, so the first resume loads data; while hidden, a resume skips the
		// load until onHiddenChanged(false).
		if (!ishide) {
			getData();
		}
		// Analytics page timing starts here and ends in onPause, so the two calls stay paired per
		// visible period.
		MobclickAgent.onPageStart(MineFragment.class.getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(MineFragment.class.getSimpleName());
	}
	

	@Override
	 public void onDestroy() {
		super.onDestroy();
		// The null and isRecycled checks prevent a second recycle; clearing the field drops the
		// last reference held here.
		if(initBitmap!=null&&!initBitmap.isRecycled()){
			initBitmap.recycle();
			initBitmap = null;
		} 
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.setting://设置
			intent = new Intent(context, SettingActivity.class);
			startActivity(intent);
			break;
		case R.id.bottom_content_one://我的报名
			intent = new Intent(context, MyBaoMingActivity.class);
			startActivity(intent);
			break;
		case R.id.bottom_content_two://我的发布
			intent = new Intent(context, MyFaBuActivity.class);
			startActivity(intent);
			break;
		case R.id.bottom_content_three://我的申请
			// Only this row passes an extra: the "name" value the target activity receives.
			Intent wish_intent = new Intent(context, MyWishInfoActivity.class);
			wish_intent.putExtra("name", "我的申请");
			startActivity(wish_intent);
			
			
			break;
		case R.id.bottom_content_four://我的预约
			intent = new Intent(context, MyYuYueActivity.class);
			startActivity(intent);
			break;
		case R.id.bottom_content_five://反馈中心
			// Opening the feedback center hides its dot locally at once; the next state reply
			// shows it again if the feedback count is still above 0.
			fankui_point.setVisibility(View.GONE);
			intent = new Intent(context, MyBackActivity.class);
			startActivity(intent);
			break;
			
		case R.id.head_icon://头像
			intent = new Intent(context, PersonInfoActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
		
	}

}
