/*
 * Shows a list of PeopleOpinionListBean feedback entries, one item_wdfk_sqmy row each, with title,
 * content, a status label and a formatted creation time. getView reuses a recycled row's
 * ViewHolder from its tag, or otherwise inflates the row and caches a new holder. It reads the
 * bean for the position once and writes each field from it. The status label's text and colour are
 * chosen from the bean's state number.
 */
package com.cymeto.wisdomchina.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.Tools;
import com.cymeto.wisdomchina.javaBean.PeopleOpinionListBean;

import java.util.List;

public class FanKuiAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<PeopleOpinionListBean> messageBeen;

    public FanKuiAdapter(Context context, List<PeopleOpinionListBean> grcxList) {
        this.context = context;
        this.messageBeen = grcxList;
        mInflater = LayoutInflater.from(context);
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
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_wdfk_sqmy, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only states 0, 1 and 2 are mapped, each to its own fixed text and colour. For any other
        // state value the status view is not touched and keeps whatever it last showed.
        PeopleOpinionListBean bean = messageBeen.get(position);
        //标题
        holder.item_wdfk_sqmy_title.setText(bean.getTitle());
        //状态
        if (bean.getState() == 0) {
            holder.item_wdfk_sqmy_solve.setText("未解决");
            holder.item_wdfk_sqmy_solve.setTextColor(Color.parseColor("#E9411E"));
        } else if (bean.getState() == 1) {
            holder.item_wdfk_sqmy_solve.setText("处理中");
            holder.item_wdfk_sqmy_solve.setTextColor(Color.parseColor("#15CD1F"));
        } else if (bean.getState() == 2) {
            holder.item_wdfk_sqmy_solve.setText("已解决");
            holder.item_wdfk_sqmy_solve.setTextColor(Color.parseColor("#1ED4E9"));
        }

        //内容
        holder.item_wdfk_sqmy_content.setText(bean.getContent());
        //时间
        String date_time = Tools.timedate(String.valueOf(bean.getCrt() / 1000));
        // The time text comes from crt divided by 1000, turned into a string and passed to
        // Tools.timedate. A crt of 1500000000000 reaches it as the text form of 1500000000, the
        // same conversion the item_quanbu news adapter uses.
        holder.item_wdfk_sqmy_time.setText(date_time);


        return convertView;
    }

    /**
     * Holds the row's four text views, found once per inflated row and reused on every rebind.
     */
    public class ViewHolder {
        private TextView item_wdfk_sqmy_title,
                item_wdfk_sqmy_solve,
                item_wdfk_sqmy_content,
                item_wdfk_sqmy_time;

        public ViewHolder(View view) {
            item_wdfk_sqmy_title = (TextView) view.findViewById(R.id.item_wdfk_sqmy_title);
            item_wdfk_sqmy_solve = (TextView) view.findViewById(R.id.item_wdfk_sqmy_solve);
            item_wdfk_sqmy_content = (TextView) view.findViewById(R.id.item_wdfk_sqmy_content);
            item_wdfk_sqmy_time = (TextView) view.findViewById(R.id.item_wdfk_sqmy_time);
        }
    }
}
