/*
 * Turns a list of CommunityListBean entries into zhulaofuwu_item rows, each with a title, a
 * description and a guide picture loaded by Glide. getView reuses the holder stored in a recycled
 * row's tag and inflates only when no row is passed. It then binds the entry at that position.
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
import com.cymeto.wisdomchina.javaBean.CommunityListBean;

import java.util.List;

public class HelpOldAdapter extends BaseAdapter {
    private Context context;
    private List<CommunityListBean> list;

    public HelpOldAdapter(Context context, List<CommunityListBean> list) {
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
        // A non-null convertView is a row the list is handing back for reuse, and it already
        // carries its holder.
        View view=convertView;
        Zhulaofuwu_holder holder=null;
        if (view==null){
            view= LayoutInflater.from(context).inflate(R.layout.zhulaofuwu_item,null);
            holder=new Zhulaofuwu_holder(view);
            view.setTag(holder);
        }else{
            holder= (Zhulaofuwu_holder) view.getTag();
        }
        // The bean is read once: its title goes to the name view, its desc to the description
        // view, and its guide picture is loaded into the image view.
        CommunityListBean bean = list.get(position);
        holder.name.setText(bean.getTitle());
        holder.xiangqingmiaoshu.setText(bean.getDesc());
        Glide.with(context).load(bean.getGuidePic()).into(holder.content_tu);
        return view;

    }
    /**
     * Keeps the row's image view and two text views so a recycled row is rebound without looking
     * them up again.
     */
    public class Zhulaofuwu_holder{
        private ImageView content_tu;
        private TextView name,xiangqingmiaoshu;
        public Zhulaofuwu_holder(View view){
               content_tu= (ImageView) view.findViewById(R.id.content_tu);
               name= (TextView) view.findViewById(R.id.name);
                xiangqingmiaoshu= (TextView) view.findViewById(R.id.xiangqingmiaoshu);
        }
    }
}
