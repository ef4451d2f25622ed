/*
 * Shows LouYuFaBuListBean records as item_wdfb_lyfb rows with a building name, address, phone,
 * image and review-state label. Unlike the holder-based adapters, getView inflates a fresh row on
 * every call, looks up its views and never reads convertView. No state carries over between items,
 * but each bound row costs a new inflation.
 */
package com.cymeto.wisdomchina.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.javaBean.LouYuFaBuListBean;

import java.util.List;

public class WDFB_LYFB_Adapter extends BaseAdapter {

    private Context context;
    private List<LouYuFaBuListBean> messageBeen;

    public WDFB_LYFB_Adapter(Context context, List<LouYuFaBuListBean> messageBeen) {

        this.context = context;
        // Stored by reference, so the caller's changes to the list appear on the next refresh.
        this.messageBeen = messageBeen;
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

        // convertView is ignored and a new view is built each time, so the state label needs no
        // reset for values outside 0 to 2.
        View view = LayoutInflater.from(context).inflate(R.layout.item_wdfb_lyfb, null);
        ImageView item_wdfb_lyfb_image = (ImageView) view.findViewById(R.id.item_wdfb_lyfb_image);
        TextView item_wdfb_lyfb_title = (TextView) view.findViewById(R.id.item_wdfb_lyfb_title);
        TextView item_wdfb_lyfb_address = (TextView) view.findViewById(R.id.item_wdfb_lyfb_address);
        TextView item_wdfb_lyfb_phone = (TextView) view.findViewById(R.id.item_wdfb_lyfb_phone);

        TextView item_wdfb_lyfb_slove = (TextView) view.findViewById(R.id.item_wdfb_lyfb_slove);

        LinearLayout item_wdfb_lyfb_LLT = (LinearLayout) view.findViewById(R.id.item_wdfb_lyfb_LLT);

        item_wdfb_lyfb_title.setText(messageBeen.get(position).getBuilding_name());
        item_wdfb_lyfb_address.setText(messageBeen.get(position).getAddr());
        item_wdfb_lyfb_phone.setText(messageBeen.get(position).getMobile());

        // Glide loads the single image URL into the new row's image view.
        Glide.with(context)
                .load(messageBeen.get(position).getImg())
                .into(item_wdfb_lyfb_image);

        // State 0 reads rejected, 1 under review and 2 published, each with its own color. Other
        // values keep the label text and color from the layout.
        if (messageBeen.get(position).getState() == 0) {
            item_wdfb_lyfb_slove.setText("被拒绝");
            item_wdfb_lyfb_slove.setTextColor(Color.parseColor("#FC5812"));
        } else if (messageBeen.get(position).getState() == 1) {
            item_wdfb_lyfb_slove.setText("审核中");
            item_wdfb_lyfb_slove.setTextColor(Color.parseColor("#29D7F2"));
        } else if (messageBeen.get(position).getState() == 2) {
            item_wdfb_lyfb_slove.setText("发布成功");
            item_wdfb_lyfb_slove.setTextColor(Color.parseColor("#15CD1F"));
        }
        return view;
    }
}
