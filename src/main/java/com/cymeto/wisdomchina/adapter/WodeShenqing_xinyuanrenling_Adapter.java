/*
 * Fills the wish-application list from MyWishInfoBean items, each row showing a picture, a title
 * and a begin~end date range. Rows are inflated once from item_wdsq_xyrl and reused through the
 * holder in the view's tag.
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
import com.cymeto.wisdomchina.javaBean.MyWishInfoBean;

import java.util.List;

/**
 * 我的申请--心愿认领: picture, title and dates of each wish applied for.
 */
public class WodeShenqing_xinyuanrenling_Adapter extends BaseAdapter {
    private Context context;
    private List<MyWishInfoBean> list;

    public WodeShenqing_xinyuanrenling_Adapter(Context context, List<MyWishInfoBean> list) {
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
        Xinyuanrenling_holder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_wdsq_xyrl, null);
            holder = new Xinyuanrenling_holder(view);
            view.setTag(holder);
        } else {
            holder = (Xinyuanrenling_holder) view.getTag();
        }
        MyWishInfoBean bean = list.get(position);
        holder.title.setText(bean.getTitle());//标题
        // Both dates are divided by 1000, so Tools.timedate gets whole seconds as text; e.g.
        // begin_date 1500000000500 is passed as "1500000000". The two formatted ends are joined
        // with "~".
        holder.time.setText(Tools.timedate(String.valueOf(bean.getBegin_date() / 1000)) + "~" + Tools.timedate(String.valueOf(bean.getEnd_date() / 1000)));//时间
        // Glide drops any load still pending on a recycled ImageView, so the previous item's
        // picture is replaced by this one.
        Glide.with(context).load(bean.getImg()).into(holder.icon);//图片
        return view;
    }

    /**
     * Holds only three views; this row has no address field.
     */
    public class Xinyuanrenling_holder {
        private ImageView icon;
        private TextView title, time;

        public Xinyuanrenling_holder(View view) {
            icon = (ImageView) view.findViewById(R.id.item_wdsq_xyrl_image);
            title = (TextView) view.findViewById(R.id.item_wdsq_xyrl_title);
            time = (TextView) view.findViewById(R.id.item_wdsq_xyrl_time);
        }
    }
}
