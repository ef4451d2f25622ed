package com.cymeto.wisdomchina.activitity.minemodule;

import android.os.Bundle;

import com.cymeto.wisdomchina.fragment.DangYuanHuoDongFragment;
import com.cymeto.wisdomchina.fragment.LouYuHuoDongFragment;

/**
 * 我的报名: the 楼宇活动 and 党员活动 sign-ups of the user, one tab each.
 */
public class MyBaoMingActivity extends MyTabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Argument order sets page order: 楼宇活动 is page 0 and 党员活动 is page 1.
        setTabs("楼宇活动", new LouYuHuoDongFragment(), "党员活动", new DangYuanHuoDongFragment());
    }
}
