/*
 * Lists HomeModuleSubBean entries as item_sdgn_second_list rows showing an icon, a name and an
 * intro. getView inflates a row only when none is passed for reuse and stores a new ViewHolder in
 * its tag at that moment, so every row it returns carries a holder. initializeViews then fills
 * that holder from the bean at the position.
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
import com.cymeto.wisdomchina.javaBean.HomeModuleSubBean;

import java.util.List;

public class HomeModuleSubAdapter extends BaseAdapter {
    private List<HomeModuleSubBean> messageBeen;
    private Context context;
    private LayoutInflater layoutInflater;

    public HomeModuleSubAdapter(Context context, List<HomeModuleSubBean> messageBeen) {
        this.context = context;
        this.messageBeen = messageBeen;
        layoutInflater = LayoutInflater.from(context);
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
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_sdgn_second_list, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        // getItem's result can be cast back to HomeModuleSubBean because the list is typed to that
        // bean. The tag cast works because every row passes through the inflate branch above
        // before first use.
        initializeViews((HomeModuleSubBean) getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    /**
     * The icon shows the placeholder until Glide has loaded it, and DiskCacheStrategy.ALL lets
     * Glide keep the fetched icon on disk for later binds. Name and intro are then written as
     * plain text.
     */
    private void initializeViews(final HomeModuleSubBean object, ViewHolder holder) {
        //图标
        Glide.with(context)
                .load(object.getIcon())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.own_pic_logout)
                .into(holder.item_sdgn_second_list_icon);
        //名称
        holder.item_sdgn_second_list_title.setText(object.getName());
        //简介
        holder.item_sdgn_second_list_content.setText(object.getIntro());
    }

    /**
     * Holds the icon and the two text views of one row, looked up once at inflation.
     */
    public class ViewHolder {
        private ImageView item_sdgn_second_list_icon;
        private TextView item_sdgn_second_list_title, item_sdgn_second_list_content;

        public ViewHolder(View view) {
            item_sdgn_second_list_icon = (ImageView) view.findViewById(R.id.item_sdgn_second_list_icon);
            item_sdgn_second_list_title = (TextView) view.findViewById(R.id.item_sdgn_second_list_title);
            item_sdgn_second_list_content = (TextView) view.findViewById(R.id.item_sdgn_second_list_content);

        }
    }
}
