/*
 * Shows CommonNewsListBean rows exactly as AiGuoAdapter does, passing the context and list
 * straight to its constructor.
 */
package com.cymeto.wisdomchina.adapter;

import android.content.Context;

import com.cymeto.wisdomchina.javaBean.CommonNewsListBean;

import java.util.List;

/**
 * 居委信息列表适配器：与AiGuoAdapter相同的行。
 */
public class JWXX_Adapter extends AiGuoAdapter {

    public JWXX_Adapter(Context context, List<CommonNewsListBean> list) {
        super(context, list);
    }
}
