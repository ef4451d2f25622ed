package com.cymeto.wisdomchina.activitity.minemodule;

import android.os.Bundle;

import com.cymeto.wisdomchina.fragment.ZhuCanFragment;
import com.cymeto.wisdomchina.fragment.ZhulaoFragment;

/**
 * 我的预约: the user's 助老 and 助餐 appointments, one tab each.
 */
public class MyYuYueActivity extends MyTabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTabs("助老", new ZhulaoFragment(), "助餐", new ZhuCanFragment());
    }
}
