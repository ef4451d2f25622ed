/*
 * Feeds the home tab's module grid from a list of HomeModule. getView inflates item_badamokuai
 * only when no recycled cell is passed in and keeps a BaDaMoKuai_holder in the cell's tag. On
 * every call it then sets the name and loads the icon through Glide.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.javaBean.HomeModule;

import java.util.List;

/**
 * Grid adapter for the eight-module (八大模块) cells on the home tab, showing icon and name.
 */
public class BaDaMoKuaiAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference, so the cell count follows the caller's list.
     */
    private List<HomeModule> list;

    public BaDaMoKuaiAdapter(Context context, List<HomeModule> list) {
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
        BaDaMoKuai_holder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_badamokuai, null);
            holder = new BaDaMoKuai_holder(view);
            view.setTag(holder);
        } else {
            holder = (BaDaMoKuai_holder) view.getTag();
        }
        // Rewritten on every call, so a recycled cell shows this position's module rather than the
        // one it held before.
        holder.name.setText(list.get(position).getName());//名称
        // own_pic_logout shows until the icon arrives; DiskCacheStrategy.ALL keeps both the
        // downloaded and the resized image on disk for later draws of the grid.
        Glide.with(context).load(list.get(position).getIcon())
                .placeholder(R.mipmap.own_pic_logout)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.icon);//图标
        return view;
    }

    public class BaDaMoKuai_holder {
        private ImageView icon;
        private TextView name;

        public BaDaMoKuai_holder(View view) {
            icon = (ImageView) view.findViewById(R.id.item_bdmk_icon);
            name = (TextView) view.findViewById(R.id.item_bdmk_name);
        }
    }
}
