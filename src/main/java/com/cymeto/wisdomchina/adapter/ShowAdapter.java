/*
 * Shows CommonNewsListBean items as huodongdongtai_item rows with a title, category name, picture
 * and creation time. Rows are recycled: a Huodongyugao_holder in each view's tag holds the row's
 * children, and getView refills every field from the item at the position. The time text comes
 * from passing crt through Tools.formatData and then Tools.formatDateTime.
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
import com.cymeto.wisdomchina.javaBean.CommonNewsListBean;

import java.util.List;

public class ShowAdapter extends BaseAdapter {
    private Context context;

    private List<CommonNewsListBean> content_list;

    public ShowAdapter(Context context, List<CommonNewsListBean> content_list) {
        this.context = context;
        this.content_list = content_list;
    }

    @Override
    public int getCount() {
        return content_list.size();

    }

    @Override
    public Object getItem(int position) {
        return content_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Huodongyugao_holder holder;
        if (convertView == null) {
            // Inflated without a parent, so the row root's parent-dependent layout attributes are
            // not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.huodongdongtai_item, null);
            holder = new Huodongyugao_holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Huodongyugao_holder) convertView.getTag();
        }

        // crt goes in undivided, first through Tools.formatData and then through
        // Tools.formatDateTime.
        holder.time.setText(Tools.formatDateTime(Tools.formatData(content_list.get(position).getCrt())));
        holder.title.setText(content_list.get(position).getName());

        // A new load replaces any pending load into this view from the row's previous item.
        Glide.with(context)
                .load(content_list.get(position).getPic())
                .into(holder.item_icon);

        holder.type.setText(content_list.get(position).getClass_name());
        return convertView;
    }

    /**
     * Package-visible fields, filled once from the inflated row and reused while the row is
     * recycled.
     */
    public class Huodongyugao_holder {
        TextView title;
        TextView type;
        TextView time;
        ImageView item_icon;

        public Huodongyugao_holder(View itemView) {
            item_icon = (ImageView) itemView.findViewById(R.id.item_icon);
            title = (TextView) itemView.findViewById(R.id.title);
            type = (TextView) itemView.findViewById(R.id.type);
            time = (TextView) itemView.findViewById(R.id.time);
        }
    }
}
