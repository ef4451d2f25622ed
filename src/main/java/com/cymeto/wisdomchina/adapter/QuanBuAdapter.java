/*
 * Lists HomeNews articles as item_quanbu rows with a category label, title, picture and formatted
 * creation time. getView recycles rows through a ViewHolder kept in the view's tag and passes
 * binding to bindListItem, which reads the item at that position each time. The inflater is
 * created once in the constructor and reused for every new row.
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
import com.cymeto.wisdomchina.Tools.Tools;
import com.cymeto.wisdomchina.javaBean.HomeNews;

import java.util.List;

/**
 * 功能描述：全部文章
 */
public class QuanBuAdapter extends BaseAdapter {

    private List<HomeNews> messageBeen;
    private Context context;
    private LayoutInflater mInflater;

    public QuanBuAdapter(Context activity, List<HomeNews> messageBeen) {
        this.context = activity;
        this.messageBeen = messageBeen;
        this.mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return messageBeen.size();
    }

    public Object getItem(int position) {
        return messageBeen.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent view, so the row root's parent-dependent layout attributes
            // are not applied.
            convertView = mInflater.inflate(R.layout.item_quanbu, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        // Binding runs on both paths, so new and recycled rows alike get the current item's data.
        bindListItem(holder, position);

        return convertView;
    }

    private void bindListItem(final ViewHolder holder, int pos) {
        holder.item_quanbu_label.setText(messageBeen.get(pos).getClass_name());
        holder.item_quanbu_title.setText(messageBeen.get(pos).getName());
        // The placeholder shows while the picture loads. DiskCacheStrategy.ALL keeps both the
        // downloaded source and the resized result on disk, so scrolling back loads from the
        // cache.
        Glide.with(context).load(messageBeen.get(pos).getPic())
                .placeholder(R.mipmap.own_pic_logout)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.item_quanbu_imageView);

        // crt is divided by 1000 before Tools.timedate formats it.
        String date_time = Tools.timedate(String.valueOf(messageBeen.get(pos).getCrt() / 1000));
        holder.item_quanbu_time.setText(date_time);

    }

    /**
     * Row views found once per inflated row and reused for every item the row later shows.
     */
    public class ViewHolder {

        private TextView item_quanbu_title;
        private TextView item_quanbu_label;
        private TextView item_quanbu_time;

        private ImageView item_quanbu_imageView;

        public ViewHolder(View view) {
            item_quanbu_title = (TextView) view.findViewById(R.id.item_quanbu_title);
            item_quanbu_label = (TextView) view.findViewById(R.id.item_quanbu_label);
            item_quanbu_time = (TextView) view.findViewById(R.id.item_quanbu_time);
            item_quanbu_imageView = (ImageView) view.findViewById(R.id.item_quanbu_imageView);
        }
    }


}
