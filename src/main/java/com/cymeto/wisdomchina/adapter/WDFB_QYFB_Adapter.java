/*
 * Shows QiYeFaBuListBean records in the same item_wdfb_lyfb layout as WDFB_LYFB_Adapter, with the
 * company name in the title slot plus address, phone, image and review state. getView ignores
 * convertView and inflates and looks up a new row on each call. Nothing from an earlier item is
 * left on a row, at the cost of one inflation per bound row.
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
import com.cymeto.wisdomchina.javaBean.QiYeFaBuListBean;

import java.util.List;

public class WDFB_QYFB_Adapter extends BaseAdapter {

    private Context context;
    private List<QiYeFaBuListBean> messageBeen;

    public WDFB_QYFB_Adapter(Context context, List<QiYeFaBuListBean> messageBeen) {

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

        // Reuses the building-listing row layout, which is why the view ids keep the lyfb prefix.
        View view = LayoutInflater.from(context).inflate(R.layout.item_wdfb_lyfb, null);
        ImageView item_wdfb_lyfb_image = (ImageView) view.findViewById(R.id.item_wdfb_lyfb_image);
        TextView item_wdfb_lyfb_title = (TextView) view.findViewById(R.id.item_wdfb_lyfb_title);
        TextView item_wdfb_lyfb_address = (TextView) view.findViewById(R.id.item_wdfb_lyfb_address);
        TextView item_wdfb_lyfb_phone = (TextView) view.findViewById(R.id.item_wdfb_lyfb_phone);

        TextView item_wdfb_lyfb_slove = (TextView) view.findViewById(R.id.item_wdfb_lyfb_slove);

        LinearLayout item_wdfb_lyfb_LLT = (LinearLayout) view.findViewById(R.id.item_wdfb_lyfb_LLT);

        // The company name fills the title view that WDFB_LYFB_Adapter uses for the building name.
        item_wdfb_lyfb_title.setText(messageBeen.get(position).getCompany_name());
        item_wdfb_lyfb_address.setText(messageBeen.get(position).getAddr());
        item_wdfb_lyfb_phone.setText(messageBeen.get(position).getMobile());

        Glide.with(context)
                .load(messageBeen.get(position).getImg())
                .into(item_wdfb_lyfb_image);

        // State 0 reads rejected, 1 under review and 2 published, each with its own color. Other
        // values keep the layout's label text and color.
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
