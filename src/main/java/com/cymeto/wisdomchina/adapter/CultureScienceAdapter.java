/*
 * Adapts a list of CommonNewsListBean items to culturescience_item rows, each showing a picture,
 * the name as title, the class name as type, and a time. getView reuses the Wenhuakepu_hold stored
 * in a recycled row's tag and inflates a new row only when none is passed. It then sets all four
 * views for that position.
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

public class CultureScienceAdapter extends BaseAdapter {
    private Context context;
    private List<CommonNewsListBean> floorActivityList;

    public CultureScienceAdapter(Context context, List<CommonNewsListBean> floodActivity) {
        this.context= context;
        floorActivityList=floodActivity;
    }

    @Override
    public int getCount() {
        return floorActivityList.size();
    }

    @Override
    public Object getItem(int position) {
        return floorActivityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is non-null when the list hands back a scrolled-off row for reuse.
        View view=convertView;
        Wenhuakepu_hold holder=null;

        if (view==null){
            view= LayoutInflater.from(context).inflate(R.layout.culturescience_item,null);
            holder=new Wenhuakepu_hold(view);
            view.setTag(holder);
        }else{
            holder = (Wenhuakepu_hold) view.getTag();
        }
        // 加载数据
        holder.time.setText(Tools.formatDateTime(Tools.formatData(floorActivityList.get(position).getCrt())));
        // The time above is built by passing crt through Tools.formatData and then
        // Tools.formatDateTime. This is a different route from the divide-by-1000 formatting used
        // by the item_quanbu news adapter.
        holder.title.setText(floorActivityList.get(position).getName());
        holder.type.setText(floorActivityList.get(position).getClass_name());
        Glide.with(context).load(floorActivityList.get(position).getPic()).into(holder.item_icon);

        return view;
    }

    /**
     * Caches the four child views of one row so that rebinding it needs no findViewById calls.
     */
    public class Wenhuakepu_hold{
        ImageView item_icon;
        TextView title,type,time;

        public Wenhuakepu_hold(View view){
                item_icon= (ImageView) view.findViewById(R.id.item_icon);
                 title= (TextView) view.findViewById(R.id.title);
                 type= (TextView) view.findViewById(R.id.type);
                 time= (TextView) view.findViewById(R.id.time);
        }
    }
}
