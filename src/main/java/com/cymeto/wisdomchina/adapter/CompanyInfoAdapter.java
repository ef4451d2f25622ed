/*
 * Backs the company list with CompanyInfoListBean entries, one row each with picture, name,
 * building and address. getView inflates companyitem_layout only when no recycled row is passed in
 * and keeps a Qiyexinxi_holder in the row's tag. Each later call then only rebinds the four views.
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
import com.cymeto.wisdomchina.javaBean.CompanyInfoListBean;

import java.util.List;

/**
 * List adapter for companies, showing picture, name, building and address.
 */
public class CompanyInfoAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference; the row count and contents follow the caller's list.
     */
    private List<CompanyInfoListBean> list;

    public CompanyInfoAdapter(Context context, List<CompanyInfoListBean> list) {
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
        Qiyexinxi_holder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.companyitem_layout, null);
            holder = new Qiyexinxi_holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Qiyexinxi_holder) convertView.getTag();
        }
        // Glide drops any earlier load into the same ImageView, so a recycled row ends up with
        // this position's picture.
        Glide.with(context).load(list.get(position).getImg()).into(holder.icon);//图片
        holder.title.setText(list.get(position).getCompany_name());//企业名称
        // The building name gets the label 所属楼宇：, so a building named A shows as 所属楼宇：A.
        holder.building.setText("所属楼宇：" + list.get(position).getBuilding_name());//所属楼宇
        holder.addr.setText(list.get(position).getAddr());//地址
        return convertView;
    }

    public class Qiyexinxi_holder {
        private ImageView icon;
        private TextView title, building, addr;

        public Qiyexinxi_holder(View view) {
            icon = (ImageView) view.findViewById(R.id.item_icon);//图片
            title = (TextView) view.findViewById(R.id.item_title);//企业名称
            building = (TextView) view.findViewById(R.id.item_building);//所属楼宇
            addr = (TextView) view.findViewById(R.id.item_addr);//地址
        }
    }
}
