/*
 * Shows the gonghuibaoxiao_layout screen and has no logic of its own.
 */
package com.cymeto.wisdomchina.activitity.fourmodule;

import android.os.Bundle;

import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.activitity.BaseActivity;

/**
 * 类描述：工会报销
 */
public class GongHuiBaoXiaoActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gonghuibaoxiao_layout);
    }
}
