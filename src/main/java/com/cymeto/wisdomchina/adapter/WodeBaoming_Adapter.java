/*
 * Fills the signed-up building-activity list from LouYuHuoDongListBean items. Rows are inflated
 * once from item_wdbm_lyhd and reused via the holder in the view's tag. getView then writes the
 * title, a begin~end date range, the address and a Glide-loaded picture. Every field is rewritten
 * on each call, so no value leaks from a row's previous item.
 */
package com.cymeto.wisdomchina.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.Tools;
import com.cymeto.wisdomchina.javaBean.LouYuHuoDongListBean;

import java.util.List;

/**
 * 我的报名--楼宇活动: picture, title, dates and place of each activity signed up for.
 */
public class WodeBaoming_Adapter extends BaseAdapter {
    private Context context;
    private List<LouYuHuoDongListBean> list;

    public WodeBaoming_Adapter(Context context, List<LouYuHuoDongListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        Louyuhuodong_holder holder = null;
        // Only a fresh row is inflated; a recycled row keeps its holder in the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_wdbm_lyhd, null);
            holder = new Louyuhuodong_holder(view);
            view.setTag(holder);
        } else {
            holder = (Louyuhuodong_holder) view.getTag();
        }
        LouYuHuoDongListBean bean = list.get(position);
        holder.title.setText(bean.getTitle());//标题
        // begin_date and end_date are divided by 1000 before Tools.timedate, so they are taken as
        // milliseconds; integer division drops the remainder, e.g. 1500000000999 becomes the
        // string "1500000000". Both ends go through the same formatter and are joined by "~".
        holder.time.setText(Tools.timedate(String.valueOf(bean.getBegin_date() / 1000)) + "~" + Tools.timedate(String.valueOf(bean.getEnd_date() / 1000)));//时间
        holder.addr.setText(bean.getAddr());//地点
        Glide.with(context).load(bean.getImg()).into(holder.icon);//图片
        return view;
    }

    public class Louyuhuodong_holder {
        private ImageView icon;
        private TextView title, time, addr;

        public Louyuhuodong_holder(View view) {
            icon = (ImageView) view.findViewById(R.id.item_wdbm_lyhd_image);
            title = (TextView) view.findViewById(R.id.item_wdbm_lyhd_title);
            time = (TextView) view.findViewById(R.id.item_wdbm_lyhd_time);
            addr = (TextView) view.findViewById(R.id.item_wdbm_lyhd_address);
        }
    }
}
