/*
 * Turns a list of image address strings into list rows. Each row inflates peoplecontroldetail_item
 * once, keeps its ImageView in a holder stored as the view's tag, and has Glide load the string at
 * its position.
 */
package com.cymeto.wisdomchina.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cymeto.wisdomchina.R;

import java.util.List;

/**
 * List adapter for the pictures of one supervision report, one full-width picture per row.
 */
public class PeopleControlDetailAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is held by reference, not copied, so the caller's later changes show after
     * notifyDataSetChanged; a null list fails in getCount.
     */
    private List<String> list;

    public PeopleControlDetailAdapter(Context context, List<String> list) {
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
        // Position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Image_holder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.peoplecontroldetail_item, null);
            holder = new Image_holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Image_holder) convertView.getTag();
        }
        // Glide replaces any load still pending on a recycled ImageView, so a reused row does not
        // end up with an old picture.
        Glide.with(context).load(list.get(position)).into(holder.image);
        return convertView;
    }

    public class Image_holder {
        private ImageView image;

        public Image_holder(View view) {
            image = (ImageView) view.findViewById(R.id.item_bxjdxq_image);
        }
    }
}
