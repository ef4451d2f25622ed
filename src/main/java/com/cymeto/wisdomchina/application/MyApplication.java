/*
 * Holds process-wide state for the app. At start-up it turns off Umeng's automatic activity
 * duration tracking, reads the WSC access and secret keys from the application's manifest
 * meta-data and hands them to the HttpHeadParams singleton. Other screens share values through its
 * getters and setters, such as the selected information tab, module ids and names, the login entry
 * source and a question map. These values live only in memory for the life of the process.
 */
package com.cymeto.wisdomchina.application;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.umeng.analytics.MobclickAgent;
import com.cymeto.wisdomchina.httpUtils.HttpHeadParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyApplication extends Application {

    private String version;// 软件版本
    private ApplicationInfo appInfo;// APP信息
    private String osType;// 设备信息
    private String market;// 应用来源
    private String informationFragmentSelected;// InformationFragment中point_news三个Fragment被哪个selected

    private String wscSecretKey;
    private String wscAccessKey;
    private List<String> eightModuleId;
    private List<String> eightModuleName;
    /**
     * Created in onCreate, so it is null until then; it is public, so callers add and remove
     * entries directly.
     */
    public List<Activity> activities;

    private String sourceIntoLoginRegisterActivity;//进入登录注册界面的来源

    /**
     * Created with the object, so it is empty rather than null until a caller replaces it; the
     * getter hands out the live map, not a copy.
     */
    private HashMap<String, String> questionMap = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        MobclickAgent.openActivityDurationTrack(false);
        // Both keys come from application meta-data, so the manifest must declare a meta-data
        // block; a key that is absent yields null.
        wscSecretKey = getAppInfo().metaData.getString("WSC_SECRETKEY");
        wscAccessKey = getAppInfo().metaData.getString("WSC_ACCESSKEY");
        activities = new ArrayList<>();
        // Must run after the two key reads, since it copies the current field values into
        // HttpHeadParams.
        initHttpHeadInstance();
    }

    // 设备信息
    private String getOsVersion() {
        // Joins the release, manufacturer and model with commas and no spaces, so release 9 gives
        // "Android 9," followed by the other two.
        String os = "Android " + android.os.Build.VERSION.RELEASE + "," + android.os.Build.MANUFACTURER + "," + android.os.Build.MODEL;
        return os;
    }

    // 软件版本
    private String getVersionName() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = null;
        String version = "";
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns an empty string when the package lookup fails.
        return version;
    }

    public String getWscSecretKey() {
        return wscSecretKey;
    }

    public String getWscAccessKey() {
        return wscAccessKey;
    }

    // InformationFragment中point_news三个Fragment被哪个selected
    public String getInformationFragmentSelected() {
        return informationFragmentSelected;
    }

    public void setInformationFragmentSelected(String informationFragmentSelected) {
        this.informationFragmentSelected = informationFragmentSelected;
    }

    // 获取APPinfo
    public ApplicationInfo getAppInfo() {
        // Looked up once with GET_META_DATA and cached; if the lookup fails, the field stays null,
        // null is returned and the next call tries again.
        if (appInfo == null) {
            try {
                appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                // Never happen
            }
        }
        return appInfo;
    }

    public List<String> getEightModuleId() {
        return eightModuleId;
    }

    public void setEightModuleId(List<String> eightModuleId) {
        this.eightModuleId = eightModuleId;
    }

    public List<String> getEightModuleName() {
        return eightModuleName;
    }

    public void setEightModuleName(List<String> eightModuleName) {
        this.eightModuleName = eightModuleName;
    }

    private void initHttpHeadInstance() {
        HttpHeadParams.getInstance().setAccessKey(wscAccessKey);
        HttpHeadParams.getInstance().setSecretKey(wscSecretKey);
    }

    public String getSourceIntoLoginRegisterActivity() {
        return sourceIntoLoginRegisterActivity;
    }

    public void setSourceIntoLoginRegisterActivity(String sourceIntoLoginRegisterActivity) {
        this.sourceIntoLoginRegisterActivity = sourceIntoLoginRegisterActivity;
    }

    public HashMap<String, String> getQuestionMap() {
        return questionMap;
    }

    public void setQuestionMap(HashMap<String, String> questionMap) {
        this.questionMap = questionMap;
    }
}
