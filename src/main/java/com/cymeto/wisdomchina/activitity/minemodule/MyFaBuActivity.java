package com.cymeto.wisdomchina.activitity.minemodule;

import android.os.Bundle;

import com.cymeto.wisdomchina.fragment.LouYuFaBuFragment;
import com.cymeto.wisdomchina.fragment.QiYeFaBuFragment;

/**
 * 我的发布: the buildings and companies the user published, one tab each.
 */
public class MyFaBuActivity extends MyTabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs each title with its fragment. The first pair is the page shown first.
        setTabs("楼宇发布", new LouYuFaBuFragment(), "企业发布", new QiYeFaBuFragment());
    }
}
