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
 * 街道特色列表适配器；列表按引用持有，调用方追加后调用notifyDataSetChanged。
 */
public class JDTS_Adapter extends BaseAdapter {
    private Context context;
    private List<CommonNewsListBean> list;

    public JDTS_Adapter(Context context, List<CommonNewsListBean> list) {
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
        Jiedaotese_holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.culturescience_item, null);
            holder = new Jiedaotese_holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Jiedaotese_holder) convertView.getTag();
        }
        holder.title.setText(list.get(position).getName());//标题
        holder.type.setText(list.get(position).getClass_name());//类别
        holder.time.setText(Tools.formatDateTime(Tools.formatData(list.get(position).getCrt())));//时间
        Glide.with(context).load(list.get(position).getPic()).into(holder.item_icon);//图片
        return convertView;
    }

    public class Jiedaotese_holder {
        private ImageView item_icon;
        private TextView title, type, time;

        public Jiedaotese_holder(View view) {
            item_icon = (ImageView) view.findViewById(R.id.item_icon);
            title = (TextView) view.findViewById(R.id.title);
            type = (TextView) view.findViewById(R.id.type);
            time = (TextView) view.findViewById(R.id.time);
        }
    }
}
