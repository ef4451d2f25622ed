/*
 * Lists building search results from FloorInfoSearchBean entries, one row each with name and
 * address. getView inflates floorsearchitem_layout only when no recycled row is passed in and
 * keeps a Louyusousuo_holder in the row's tag for reuse.
 */
package com.cymeto.wisdomchina.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.javaBean.FloorInfoSearchBean;

import java.util.List;

/**
 * Result list of the building search, showing name and address.
 */
public class FloorSearchAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference; the row count and contents follow the caller's list.
     */
    private List<FloorInfoSearchBean> list;

    public FloorSearchAdapter(Context context, List<FloorInfoSearchBean> list) {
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
        Louyusousuo_holder holder = null;
        if (convertView == null) {
            // Same layout as CompanySearchAdapter, which puts a company name in item_title where
            // this adapter puts the building name.
            convertView = LayoutInflater.from(context).inflate(R.layout.floorsearchitem_layout, null);
            holder = new Louyusousuo_holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Louyusousuo_holder) convertView.getTag();
        }
        // Both texts are set on every call, so a recycled row never shows the previous result.
        holder.title.setText(list.get(position).getBuilding_name());//楼宇名称
        holder.addr.setText(list.get(position).getAddr());//地址
        return convertView;
    }

    public class Louyusousuo_holder {
        private TextView title, addr;

        public Louyusousuo_holder(View view) {
            title = (TextView) view.findViewById(R.id.item_title);//楼宇名称
            addr = (TextView) view.findViewById(R.id.item_addr);//地址
        }
    }
}
