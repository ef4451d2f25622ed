/*
 * Adds nothing to AiGuoAdapter; the constructor hands on the context and list, so the parent
 * builds every row.
 */
package com.cymeto.wisdomchina.adapter;

import android.content.Context;

import com.cymeto.wisdomchina.javaBean.CommonNewsListBean;

import java.util.List;

/**
 * 法律法规列表适配器：与AiGuoAdapter相同的行。
 */
public class FaguizhengceAdapter extends AiGuoAdapter {

    public FaguizhengceAdapter(Context context, List<CommonNewsListBean> list) {
        super(context, list);
    }
}
