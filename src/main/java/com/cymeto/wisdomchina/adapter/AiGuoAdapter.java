/*
 * Feeds a list view with news rows: each CommonNewsListBean becomes one item_quanbu row showing
 * its class name as a label, its name as the title, its picture and a formatted time. getView
 * reuses a row that is passed in, reading its ViewHolder from the tag, and only inflates a row and
 * caches a new holder when none is given. bindListItem then fills the holder for the given
 * position.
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
import com.cymeto.wisdomchina.javaBean.CommonNewsListBean;

import java.util.List;

public class AiGuoAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    /**
     * The caller's list is stored as given, so count and items follow whatever it holds at each
     * call.
     */
    private List<CommonNewsListBean> messageBeen;

    public AiGuoAdapter(Context context, List<CommonNewsListBean> messageBeen) {
        this.context = context;
        this.messageBeen = messageBeen;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return messageBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return messageBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row already carries its holder in the tag, so the findViewById lookups run
        // once per inflated row rather than on every bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_quanbu, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //数据绑定
        bindListItem(holder, position);
        return convertView;
    }

    /**
     * Every view is rewritten on each call, so nothing from the row's earlier position stays
     * visible. The placeholder shows until Glide has loaded the picture, and DiskCacheStrategy.ALL
     * lets Glide keep fetched images on disk for later rows.
     */
    private void bindListItem(ViewHolder holder, int pos) {
        //标签
        holder.item_quanbu_label.setText(messageBeen.get(pos).getClass_name());
        //标题
        holder.item_quanbu_title.setText(messageBeen.get(pos).getName());
        //图片
        Glide.with(context)
                .load(messageBeen.get(pos).getPic())
                .placeholder(R.mipmap.own_pic_logout)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.item_quanbu_imageView);
        // crt is scaled down by 1000 and turned into text for Tools.timedate, so a crt of
        // 1500000000000 is passed as the text form of 1500000000.
        String date_time = Tools.timedate(String.valueOf(messageBeen.get(pos).getCrt() / 1000));
        holder.item_quanbu_time.setText(date_time);

    }

    /**
     * Holds the four child views of one item_quanbu row, looked up once when the row is inflated.
     */
    public class ViewHolder {
        private ImageView item_quanbu_imageView;
        private TextView item_quanbu_label, item_quanbu_title, item_quanbu_time;

        public ViewHolder(View view) {
            item_quanbu_title = (TextView) view.findViewById(R.id.item_quanbu_title);
            item_quanbu_label = (TextView) view.findViewById(R.id.item_quanbu_label);
            item_quanbu_time = (TextView) view.findViewById(R.id.item_quanbu_time);
            item_quanbu_imageView = (ImageView) view.findViewById(R.id.item_quanbu_imageView);
        }
    }
}
