/*
 * Shows a list of CommonNewsListBean entries as peopleexercise_item rows with name, phone number,
 * address and a picture loaded by Glide. getView recycles rows and keeps their child views in a
 * Dangyuanzhuanti_hold stored in each row's tag. It then fills every field from the item at the
 * given position. The list is held by reference, so the caller's later changes show on the next
 * refresh.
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
import com.cymeto.wisdomchina.javaBean.CommonNewsListBean;

import java.util.List;

public class PeopleExerciseAdapter extends BaseAdapter {

    private Context context;
    private List<CommonNewsListBean> data;

    public PeopleExerciseAdapter(Context context, List<CommonNewsListBean> messageBeen) {
        this.context = context;
        this.data = messageBeen;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Dangyuanzhuanti_hold holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.peopleexercise_item, null);
            holder = new Dangyuanzhuanti_hold(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Dangyuanzhuanti_hold) convertView.getTag();
        }
        // Every bound field is set on each call, so a recycled row keeps no text from its previous
        // item.
        holder.phone.setText(data.get(position).getMobile());
        holder.title.setText(data.get(position).getName());
        holder.addr.setText(data.get(position).getAddr());

        // Glide's into replaces any load still pending on this view from the row's previous item.
        Glide.with(context)
                .load(data.get(position).getPic())
                .into(holder.icon);

        return convertView;
    }

    /**
     * Holds the row's views, looked up once when the row is inflated; phone and addr come from ids
     * with the baixingjianshen prefix.
     */
    public class Dangyuanzhuanti_hold {

        private TextView phone;
        private TextView title;
        private TextView addr;

        private ImageView icon;

        public Dangyuanzhuanti_hold(View view) {
            title = (TextView) view.findViewById(R.id.title);
            phone = (TextView) view.findViewById(R.id.baixingjianshen_phone);
            addr = (TextView) view.findViewById(R.id.baixingjianshen_addr);
            icon = (ImageView) view.findViewById(R.id.icon);
        }
    }
}
