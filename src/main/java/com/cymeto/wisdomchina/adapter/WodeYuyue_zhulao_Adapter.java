/*
 * Fills the booked-services list from ZhuLaoListBean items. Each row shows the item's title as its
 * name, its description, the booking time and a guide picture. Rows are inflated once from
 * item_wdyy_zl and reused via the holder kept as the view's tag.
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
import com.cymeto.wisdomchina.javaBean.ZhuLaoListBean;

import java.util.List;

/**
 * 我的预约 (助老 and 助餐): picture, name and description of each service booked, and when.
 */
public class WodeYuyue_zhulao_Adapter extends BaseAdapter {
    private Context context;
    private List<ZhuLaoListBean> list;

    public WodeYuyue_zhulao_Adapter(Context context, List<ZhuLaoListBean> list) {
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
        Zhulao_holder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_wdyy_zl, null);
            holder = new Zhulao_holder(view);
            view.setTag(holder);
        } else {
            holder = (Zhulao_holder) view.getTag();
        }
        ZhuLaoListBean bean = list.get(position);
        // The bean's title fills the view held as name.
        holder.name.setText(bean.getTitle());//名称
        holder.desc.setText(bean.getDesc());//描述
        // Only crt is shown, not a range: it is divided by 1000 and passed as text to
        // Tools.timesTwo, so crt 1500000000123 becomes "1500000000".
        holder.time.setText(Tools.timesTwo(String.valueOf(bean.getCrt() / 1000)));//预约时间
        // The picture comes from getGuidePic(), not from a field named img as in the other lists
        // here.
        Glide.with(context).load(bean.getGuidePic()).into(holder.icon);//图片
        return view;
    }

    public class Zhulao_holder {
        private ImageView icon;
        private TextView name, desc, time;

        public Zhulao_holder(View view) {
            icon = (ImageView) view.findViewById(R.id.item_wdyy_zl_image);
            name = (TextView) view.findViewById(R.id.item_wdyy_zl_name);
            desc = (TextView) view.findViewById(R.id.item_wdyy_zl_desc);
            time = (TextView) view.findViewById(R.id.item_wdyy_zl_time);
        }
    }
}
