/*
 * Adds nothing to CultureScienceAdapter: the constructor hands on the context and list, so the
 * parent builds every row.
 */
package com.cymeto.wisdomchina.adapter;

import android.content.Context;

import com.cymeto.wisdomchina.javaBean.CommonNewsListBean;

import java.util.List;

/**
 * 便民指南列表适配器：与CultureScienceAdapter相同的行。
 */
public class ConvenienceGuideAdapter extends CultureScienceAdapter {

    public ConvenienceGuideAdapter(Context context, List<CommonNewsListBean> list) {
        super(context, list);
    }
}
