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
import com.cymeto.wisdomchina.javaBean.CommonNewsListBean;

import java.util.List;

/**
 * 居委信息列表适配器；列表按引用持有，调用方追加后调用notifyDataSetChanged。
 */
public class JWXX_Adapter extends BaseAdapter {
    private Context context;
    private List<CommonNewsListBean> list;

    public JWXX_Adapter(Context context, List<CommonNewsListBean> list) {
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
        Juweixinxi_holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_quanbu, null);
            holder = new Juweixinxi_holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Juweixinxi_holder) convertView.getTag();
        }
        holder.title.setText(list.get(position).getName());//标题
        holder.label.setText(list.get(position).getClass_name());//标签
        holder.time.setText(Tools.timedate(String.valueOf(list.get(position).getCrt() / 1000)));//时间
        Glide.with(context)
                .load(list.get(position).getPic())
                .placeholder(R.mipmap.own_pic_logout)
                .into(holder.icon);//图片
        return convertView;
    }

    public class Juweixinxi_holder {
        private ImageView icon;
        private TextView title, label, time;

        public Juweixinxi_holder(View view) {
            icon = (ImageView) view.findViewById(R.id.item_quanbu_imageView);
            title = (TextView) view.findViewById(R.id.item_quanbu_title);
            label = (TextView) view.findViewById(R.id.item_quanbu_label);
            time = (TextView) view.findViewById(R.id.item_quanbu_time);
        }
    }
}
