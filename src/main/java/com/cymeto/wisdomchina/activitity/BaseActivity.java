package com.cymeto.wisdomchina.activitity;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.cymeto.wisdomchina.application.MyApplication;

/**
 * Base of the plain screens: keeps itself in MyApplication.activities while alive, so that
 * HomeActivity's exit can finish it, and reports to Umeng in onResume/onPause.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The activity is registered only after super.onCreate.
        super.onCreate(savedInstanceState);
        ((MyApplication) getApplication()).activities.add(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Removing it here keeps the list to live activities only.
        super.onDestroy();
        ((MyApplication) getApplication()).activities.remove(this);
    }
}
