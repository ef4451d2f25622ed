/*
 * Backs a list view with CommonNewsListBean entries, one row per entry showing its name. getView
 * inflates applylist_item only when the list view hands in no recycled row. It keeps an
 * Apply_holder in the row's tag, so later calls reuse the looked-up TextView.
 */
package com.cymeto.wisdomchina.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.javaBean.CommonNewsListBean;

import java.util.List;

/**
 * List adapter for the service centre's matters and appointments, showing the name of each.
 */
public class ApplyListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference, so the row count and contents follow the caller's list.
     */
    private List<CommonNewsListBean> list;

    public ApplyListAdapter(Context context, List<CommonNewsListBean> list) {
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
        Apply_holder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.applylist_item, null);
            holder = new Apply_holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Apply_holder) convertView.getTag();
        }
        // Set on every call, recycled rows included, so a reused row never keeps a previous
        // entry's name.
        holder.name.setText(list.get(position).getName());
        return convertView;
    }

    public class Apply_holder {
        private TextView name;

        public Apply_holder(View view) {
            name = (TextView) view.findViewById(R.id.apply_name);
        }
    }
}
