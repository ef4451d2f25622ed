/*
 * Backs the building list with FloorInfoListBean entries, one row each with picture, name, address
 * and phone. getView inflates flooritem_layout only when no recycled row is passed in and keeps a
 * Louyuxinxi_holder in the row's tag. Later calls then only rebind the four views.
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
import com.cymeto.wisdomchina.javaBean.FloorInfoListBean;

import java.util.List;

/**
 * List adapter for buildings, showing picture, name, address and phone.
 */
public class FloorInoAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference; the row count and contents follow the caller's list.
     */
    private List<FloorInfoListBean> list;

    public FloorInoAdapter(Context context, List<FloorInfoListBean> list) {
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
        Louyuxinxi_holder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.flooritem_layout, null);
            holder = new Louyuxinxi_holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Louyuxinxi_holder) convertView.getTag();
        }
        // Glide drops any earlier load into the same ImageView, so a recycled row shows this
        // position's picture.
        Glide.with(context).load(list.get(position).getImg()).into(holder.icon);//图片
        // The texts are set on every call, so a reused row never keeps the previous building's
        // name, address or phone.
        holder.title.setText(list.get(position).getBuilding_name());//楼宇名称
        holder.addr.setText(list.get(position).getAddr());//地址
        holder.phone.setText(list.get(position).getMobile());//电话
        return convertView;
    }

    public class Louyuxinxi_holder {
        private ImageView icon;
        private TextView title, addr, phone;

        public Louyuxinxi_holder(View view) {
            icon = (ImageView) view.findViewById(R.id.item_icon);//图片
            title = (TextView) view.findViewById(R.id.item_title);//楼宇名称
            addr = (TextView) view.findViewById(R.id.item_addr);//地址
            phone = (TextView) view.findViewById(R.id.item_phone);//电话
        }
    }
}
