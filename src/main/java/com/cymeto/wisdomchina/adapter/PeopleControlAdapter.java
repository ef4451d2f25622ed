/*
 * Binds a list of FeedBackListBean records to rows built from peoplecontrol_item, showing title,
 * content, poster name, see count, a state label, creation time and up to three images. getView
 * reuses recycled rows through the ViewHolder kept in each view's tag. Because a row can come back
 * holding an earlier item, every field must be set again for each item, which is why unused image
 * views are cleared. The list is held by reference, so changes the caller makes to it are seen by
 * the next getCount and getView calls.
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
import com.cymeto.wisdomchina.Tools.Tools;
import com.cymeto.wisdomchina.javaBean.FeedBackListBean;

import java.util.List;

public class PeopleControlAdapter extends BaseAdapter {
    /**
     * Assigned directly from the constructor argument, not copied; its order gives each row's
     * position and item id.
     */
    private List<FeedBackListBean> messageBeen;
    private Context context;

    public PeopleControlAdapter(Context activity, List<FeedBackListBean> messageBeen) {
        this.context = activity;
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
        // The position doubles as the id, so ids shift when items are inserted or removed ahead of
        // a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent, so layout attributes on the row root that depend on a
            // parent's layout params are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.peoplecontrol_item, null);
            holder = new ViewHolder(convertView);
            // The holder rides on the view's tag, so a recycled view skips the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FeedBackListBean feedBackListBean = (FeedBackListBean) getItem(position);

        holder.item_bxjdl_title.setText(feedBackListBean.getTitle());
        holder.item_bxjdl_content.setText(feedBackListBean.getContent());
        holder.item_bxjdl_name.setText(feedBackListBean.getRelease_name());
        holder.item_bxjdl_guanzhu.setText(String.valueOf(feedBackListBean.getSee_count()));

        // State 0 reads unresolved, 1 in progress and 2 resolved, each with its own text color.
        // Any other value leaves the label and color as the layout or the row's previous item set
        // them.
        if (feedBackListBean.getState() == 0) {
            holder.item_bxjdl_solve.setText("未解决");
            holder.item_bxjdl_solve.setTextColor(Color.parseColor("#E9411E"));
        } else if (feedBackListBean.getState() == 1) {
            holder.item_bxjdl_solve.setText("处理中");
            holder.item_bxjdl_solve.setTextColor(Color.parseColor("#15CD1F"));

        } else if (feedBackListBean.getState() == 2) {
            holder.item_bxjdl_solve.setText("已解决");
            holder.item_bxjdl_solve.setTextColor(Color.parseColor("#1ED4E9"));
        }

        // The creation time is divided by 1000 before Tools.timesTwo formats it, unlike
        // ShowAdapter, which hands crt over whole.
        String date_time = Tools.timesTwo(String.valueOf(feedBackListBean.getCrt() / 1000));
        holder.item_bxjdl_time.setText(date_time);

        // An empty image list hides the image container; a recycled row shows it again first.
        holder.item_bxjdl2.setVisibility(View.VISIBLE);
        // Only the first three image URLs are shown: a list of five fills the three views and
        // ignores the rest. getImg() is sized directly, so it has to return a list for every item.
        if (feedBackListBean.getImg().size() == 0) {
            holder.item_bxjdl2.setVisibility(View.GONE);
        } else if (feedBackListBean.getImg().size() == 1) {

            Glide.with(context)
                    .load(feedBackListBean.getImg().get(0))
                    .into(holder.item_bxjdl_image_one);
            // Clearing cancels any Glide load that the recycled row still has on these views from
            // its previous item, so old pictures do not show beside a one-image item.
            Glide.clear(holder.item_bxjdl_image_two);
            Glide.clear(holder.item_bxjdl_image_three);

        } else if (feedBackListBean.getImg().size() == 2) {
            Glide.with(context)
                    .load(feedBackListBean.getImg().get(0))
                    .into(holder.item_bxjdl_image_one);

            Glide.with(context)
                    .load(feedBackListBean.getImg().get(1))
                    .into(holder.item_bxjdl_image_two);
            // Only the third view is cleared here, because the first two get new loads.
            Glide.clear(holder.item_bxjdl_image_three);
        } else if (feedBackListBean.getImg().size() >= 3) {
            Glide.with(context)
                    .load(feedBackListBean.getImg().get(0))
                    .into(holder.item_bxjdl_image_one);

            Glide.with(context)
                    .load(feedBackListBean.getImg().get(1))
                    .into(holder.item_bxjdl_image_two);

            Glide.with(context)
                    .load(feedBackListBean.getImg().get(2))
                    .into(holder.item_bxjdl_image_three);
        }
        return convertView;
    }


    /**
     * Caches the row's child views, found once by id when the row is inflated.
     */
    protected class ViewHolder {

        private TextView item_bxjdl_title;
        private TextView item_bxjdl_solve;
        private TextView item_bxjdl_content;
        private TextView item_bxjdl_name;
        private TextView item_bxjdl_time;
        private TextView item_bxjdl_guanzhu;

        /**
         * Container for the three image views, hidden entirely when an item has no images.
         */
        private LinearLayout item_bxjdl2;

        private ImageView item_bxjdl_image_one;
        private ImageView item_bxjdl_image_two;
        private ImageView item_bxjdl_image_three;

        public ViewHolder(View view) {

            item_bxjdl_title = (TextView) view.findViewById(R.id.item_bxjdl_title);
            item_bxjdl_solve = (TextView) view.findViewById(R.id.item_bxjdl_solve);
            item_bxjdl_content = (TextView) view.findViewById(R.id.item_bxjdl_content);

            item_bxjdl_name = (TextView) view.findViewById(R.id.item_bxjdl_name);
            item_bxjdl_time = (TextView) view.findViewById(R.id.item_bxjdl_time);
            item_bxjdl_guanzhu = (TextView) view.findViewById(R.id.item_bxjdl_guanzhu);
            item_bxjdl2 = (LinearLayout) view.findViewById(R.id.item_bxjdl2);
            item_bxjdl_image_one = (ImageView) view.findViewById(R.id.item_bxjdl_image_one);

            item_bxjdl_image_two = (ImageView) view.findViewById(R.id.item_bxjdl_image_two);
            item_bxjdl_image_three = (ImageView) view.findViewById(R.id.item_bxjdl_image_three);

        }
    }
}
