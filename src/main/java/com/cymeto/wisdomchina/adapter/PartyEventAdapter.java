/*
 * Binds a list of PartyActivityListBean entries to partyitem_layout rows that show a picture, an
 * address and a formatted time. getView reuses the Dangyuanhuodong_holder stored in a recycled
 * row's tag, and inflates and tags a new row only when none is passed. It then fills the three
 * views for the position.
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
import com.cymeto.wisdomchina.javaBean.PartyActivityListBean;

import java.util.List;

public class PartyEventAdapter extends BaseAdapter {
    private Context context;
    private List<PartyActivityListBean> list;

    public PartyEventAdapter(Context context, List<PartyActivityListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position){
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)  {


        // A non-null convertView is a scrolled-off row offered for reuse, and its tag already
        // holds the holder.
        View view = convertView;
        Dangyuanhuodong_holder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.partyitem_layout, null);
            holder = new Dangyuanhuodong_holder(view);
            view.setTag(holder);
        } else {
            holder = (Dangyuanhuodong_holder) view.getTag();

        }
        //加载数据
        holder.addr.setText(list.get(position).getAddr());//地点
        // The time goes through Tools.formatData and then Tools.formatDateTime, the same chain the
        // culture adapter applies to its crt value.
        holder.time.setText(Tools.formatDateTime(Tools.formatData(list.get(position).getCrt())));//时间
        Glide.with(context).load(list.get(position).getImg()).into(holder.icon);//图片

        return view;


    }

    /**
     * Its icon field is bound to the dangyuanhuodong_icon view, while time and addr use view ids
     * that match their names.
     */
    public class Dangyuanhuodong_holder {
        private ImageView icon;
        private TextView time, addr;

        public Dangyuanhuodong_holder(View view) {
            icon = (ImageView) view.findViewById(R.id.dangyuanhuodong_icon);//图片
            time = (TextView) view.findViewById(R.id.time);//时间
            addr = (TextView) view.findViewById(R.id.addr);//地点
        }
    }
}
