/*
 * Shows CommonNewsListBean rows exactly as CultureScienceAdapter does, passing the context and
 * list straight to its constructor.
 */
package com.cymeto.wisdomchina.adapter;

import android.content.Context;

import com.cymeto.wisdomchina.javaBean.CommonNewsListBean;

import java.util.List;

/**
 * 街道特色列表适配器：与CultureScienceAdapter相同的行。
 */
public class JDTS_Adapter extends CultureScienceAdapter {

    public JDTS_Adapter(Context context, List<CommonNewsListBean> list) {
        super(context, list);
    }
}
