/*
 * Adds nothing to CultureScienceAdapter; the constructor hands on the context and list, so the
 * parent builds every row.
 */
package com.cymeto.wisdomchina.adapter;

import android.content.Context;

import com.cymeto.wisdomchina.javaBean.CommonNewsListBean;

import java.util.List;

/**
 * 教育列表适配器：与CultureScienceAdapter相同的行。
 */
public class EducationAdapter extends CultureScienceAdapter {

    public EducationAdapter(Context context, List<CommonNewsListBean> list) {
        super(context, list);
    }
}
