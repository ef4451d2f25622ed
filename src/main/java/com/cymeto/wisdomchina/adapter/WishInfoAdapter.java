/*
 * Shows a list of WishInfoBean items in a list view, one row per item: an image loaded with Glide,
 * a title, a date range and a claim-status label. Rows are recycled. getView inflates
 * wishitem_layout only when no old row is passed in, and keeps the row's child views in a
 * Laonianrituo_holder stored as the row's tag. Otherwise it rebinds the cached views, so every
 * field a row shows must be set again on each call.
 */
package com.cymeto.wisdomchina.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.Tools;
import com.cymeto.wisdomchina.javaBean.WishInfoBean;

import java.util.List;

public class WishInfoAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied, so the count and rows follow whatever the caller's list holds
     * when the view next asks.
     */
    private List<WishInfoBean> laonianrituo;

    public WishInfoAdapter(Context context, List<WishInfoBean> laonianrituo) {
        this.context = context;
        this.laonianrituo = laonianrituo;
    }

    @Override
    public int getCount() {
        return laonianrituo.size();
    }

    @Override
    public Object getItem(int position) {
        return laonianrituo.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when items are inserted or moved.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Laonianrituo_holder holder = null;
        // The tag set in this branch is what the else branch casts back, which saves a
        // findViewById for each child view on every rebind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wishitem_layout, null);
            holder = new Laonianrituo_holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Laonianrituo_holder) convertView.getTag();
        }
        Glide.with(context).load(laonianrituo.get(position).getImg()).into(holder.icon);
        holder.title.setText(laonianrituo.get(position).getTitle());
        // Both dates are divided by 1000 before formatting, so a stored 1500000000000 is passed as
        // "1500000000"; start and end are joined with a tilde.
        holder.time.setText(Tools.timedate(String.valueOf(laonianrituo.get(position).getBegin_date() / 1000)) + "~" + Tools.timedate(String.valueOf(laonianrituo.get(position).getEnd_date() / 1000)));
        // 已认领 greys the label; a recycled row starts from the plain label again.
        holder.renling.setTextColor(Color.parseColor("#C62828"));
        holder.renling.setBackgroundColor(Color.TRANSPARENT);
        // States 0, 1 and 2 give the unclaimed, claiming and claimed labels, and only state 2
        // changes the colours set just above.
        switch (laonianrituo.get(position).getState()) {
            case 0:
                holder.renling.setText("未认领");
                break;
            case 1:
                holder.renling.setText("认领中");
                break;
            case 2:
                holder.renling.setText("已认领");
                holder.renling.setTextColor(Color.WHITE);
                holder.renling.setBackgroundColor(Color.GRAY);
                break;
        }
        return convertView;
    }

    public class Laonianrituo_holder {
        private ImageView icon;
        private TextView title;
        private TextView time;
        private TextView renling;

        public Laonianrituo_holder(View view) {
            icon = (ImageView) view.findViewById(R.id.item_icon);
            title = (TextView) view.findViewById(R.id.title);
            time = (TextView) view.findViewById(R.id.tv_time);
            renling = (TextView) view.findViewById(R.id.renling);
        }
    }
}
