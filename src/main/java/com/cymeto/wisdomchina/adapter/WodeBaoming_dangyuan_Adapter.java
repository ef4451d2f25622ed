/*
 * Fills the signed-up party-activity list from PartyHuoDongListBean items. Each row is inflated
 * once from item_wdbm_dyhd and keeps its views in a holder stored as the tag. On every getView
 * call it gets the title, time, address and a Glide-loaded picture of the item at that position.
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
import com.cymeto.wisdomchina.javaBean.PartyHuoDongListBean;

import java.util.List;

/**
 * 我的报名--党员活动: picture, title, time and place of each party activity signed up for.
 */
public class WodeBaoming_dangyuan_Adapter extends BaseAdapter {
    private Context context;
    private List<PartyHuoDongListBean> list;

    public WodeBaoming_dangyuan_Adapter(Context context, List<PartyHuoDongListBean> list) {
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
        View view = convertView;
        Dangyuanhuodong_holder holder = null;
        // A recycled row skips inflation and reuses the holder from its tag; all four views are
        // still rewritten below, so nothing from the previous item remains.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_wdbm_dyhd, null);
            holder = new Dangyuanhuodong_holder(view);
            view.setTag(holder);
        } else {
            holder = (Dangyuanhuodong_holder) view.getTag();
        }
        PartyHuoDongListBean bean = list.get(position);
        holder.title.setText(bean.getTitle());//标题
        // One time is shown, not a range: crt goes as is into Tools.formatData and that result
        // into Tools.formatDateTime, with no division by 1000 here, unlike the building-activity
        // adapter.
        holder.time.setText(Tools.formatDateTime(Tools.formatData(bean.getCrt())));//时间
        holder.addr.setText(bean.getAddr());//地点
        Glide.with(context).load(bean.getImg()).into(holder.icon);//图片
        return view;
    }

    public class Dangyuanhuodong_holder {
        private ImageView icon;
        private TextView title, time, addr;

        public Dangyuanhuodong_holder(View view) {
            icon = (ImageView) view.findViewById(R.id.item_wdbm_dyhd_image);
            title = (TextView) view.findViewById(R.id.item_wdbm_dyhd_title);
            time = (TextView) view.findViewById(R.id.item_wdbm_dyhd_time);
            addr = (TextView) view.findViewById(R.id.item_wdbm_dyhd_address);
        }
    }
}
