/*
 * Reuses AiGuoAdapter's rows unchanged for CommonNewsListBean items; the constructor only forwards
 * the context and list to it.
 */
package com.cymeto.wisdomchina.adapter;

import android.content.Context;

import com.cymeto.wisdomchina.javaBean.CommonNewsListBean;

import java.util.List;

/**
 * 党建服务列表适配器：与AiGuoAdapter相同的行。
 */
public class PartyServiceAdapter extends AiGuoAdapter {

    public PartyServiceAdapter(Context context, List<CommonNewsListBean> list) {
        super(context, list);
    }
}
