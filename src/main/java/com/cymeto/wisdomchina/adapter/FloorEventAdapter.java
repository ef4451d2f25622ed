/*
 * Backs the building activity list with FloorActivityListBean entries, one row each with picture,
 * title, date range and place. getView inflates flooreventitem_layout only when no recycled row is
 * passed in and keeps a Louyuhuodong_holder in the row's tag. It rebinds all four views on every
 * call.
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
import com.cymeto.wisdomchina.javaBean.FloorActivityListBean;

import java.util.List;

/**
 * List adapter for building activities, showing picture, title, time and place.
 */
public class FloorEventAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference; the row count and contents follow the caller's list.
     */
    private List<FloorActivityListBean> list;

    public FloorEventAdapter(Context context, List<FloorActivityListBean> list) {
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
        Louyuhuodong_holder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.flooreventitem_layout, null);
            holder = new Louyuhuodong_holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Louyuhuodong_holder) convertView.getTag();
        }
        // Glide drops any earlier load into the same ImageView, so a recycled row shows this
        // position's picture.
        Glide.with(context).load(list.get(position).getImg()).into(holder.icon);//图片
        holder.title.setText(list.get(position).getTitle());//标题
        // Each date is divided by 1000 and made a string before Tools.timedate formats it, and the
        // two results are joined with ~. For example, begin 1500000000000 and end 1500086400000
        // pass "1500000000" and "1500086400".
        holder.time.setText(Tools.timedate(String.valueOf(list.get(position).getBegin_date() / 1000)) + "~" + Tools.timedate(String.valueOf(list.get(position).getEnd_date() / 1000)));//时间
        holder.addr.setText(list.get(position).getAddr());//地点
        return convertView;
    }

    public class Louyuhuodong_holder {
        private ImageView icon;
        private TextView title, time, addr;

        public Louyuhuodong_holder(View view) {
            icon = (ImageView) view.findViewById(R.id.item_icon);//图片
            title = (TextView) view.findViewById(R.id.item_title);//标题
            time = (TextView) view.findViewById(R.id.item_time);//时间
            addr = (TextView) view.findViewById(R.id.item_addr);//地点
        }
    }
}
