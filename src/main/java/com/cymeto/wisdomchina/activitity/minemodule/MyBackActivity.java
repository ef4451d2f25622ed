package com.cymeto.wisdomchina.activitity.minemodule;

import android.os.Bundle;

import com.cymeto.wisdomchina.fragment.BaiXingJianDuFragment;
import com.cymeto.wisdomchina.fragment.SheQingMingYiFragment;

/**
 * 反馈中心: the user's 百姓监督 reports and 社情民意 opinions, one tab each.
 */
public class MyBackActivity extends MyTabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first title and fragment become page 0, which is the page shown on opening.
        setTabs("百姓监督", new BaiXingJianDuFragment(), "社情民意", new SheQingMingYiFragment());
    }
}
