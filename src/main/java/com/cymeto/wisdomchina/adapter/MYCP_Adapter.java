/*
 * Renders a satisfaction questionnaire: each SatisfyEvaluationBean becomes an item_mycp row with a
 * numbered question and three check boxes that act as a single choice. The chosen answer is not
 * kept in the rows but in the question map held by MyApplication, keyed by the bean's id, with
 * "0", "1" or "2" for the first, second or third box. Checking one box clears the other two and
 * records its value, so the map is shared state that outlives any recycled row.
 */
package com.cymeto.wisdomchina.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.application.MyApplication;
import com.cymeto.wisdomchina.javaBean.SatisfyEvaluationBean;

import java.util.List;

public class MYCP_Adapter extends BaseAdapter {
    private Context context;
    private List<SatisfyEvaluationBean> messageBeen;
    /**
     * Owner of the shared question map that this adapter reads and writes; the adapter keeps no
     * answers itself.
     */
    private MyApplication myApplication;

    public MYCP_Adapter(Context context, List<SatisfyEvaluationBean> messageBeen, MyApplication myApplication) {
        this.context = context;
        this.messageBeen = messageBeen;
        this.myApplication = myApplication;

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
        View view = convertView;
        final ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_mycp, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        //标题
        int qusstion_id = position + 1;//题序
        // The shown number is the position plus one, so the first question reads "1." followed by
        // its title.
        holder.item_mycp_checkBox_wenti.setText(qusstion_id + "." + messageBeen.get(position).getTitle());

        // Listeners are rebound on every call so a recycled row writes the answer for its current
        // position; then the boxes show that question's stored answer, or none.
        bindCheckEvent(holder, position);
        // The listeners are already bound, so setting a box to checked here runs its listener,
        // which clears the other two and writes the same value back to the map. Setting a box to
        // false writes nothing. With no stored answer, all three boxes end up unchecked.
        String answer = myApplication.getQuestionMap().get(messageBeen.get(position).getId());
        holder.item_mycp_checkBox_one.setChecked("0".equals(answer));
        holder.item_mycp_checkBox_two.setChecked("1".equals(answer));
        holder.item_mycp_checkBox_three.setChecked("2".equals(answer));

        return view;
    }

    /**
     * A box becoming unchecked changes nothing in the map, so tapping a checked box to clear it
     * leaves its earlier answer stored; only a box becoming checked changes the value.
     */
    private void bindCheckEvent(final ViewHolder holder, final int position) {
        holder.item_mycp_checkBox_one.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Clearing the other two boxes fires their listeners as well, but those return
                // without writing because their boxes are now unchecked.
                if (holder.item_mycp_checkBox_one.isChecked()) {
                    holder.item_mycp_checkBox_two.setChecked(false);
                    holder.item_mycp_checkBox_three.setChecked(false);
                    myApplication.getQuestionMap().put(messageBeen.get(position).getId(), "0");

                }
            }
        });

        holder.item_mycp_checkBox_two.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (holder.item_mycp_checkBox_two.isChecked()) {
                    holder.item_mycp_checkBox_one.setChecked(false);
                    holder.item_mycp_checkBox_three.setChecked(false);
                    myApplication.getQuestionMap().put(messageBeen.get(position).getId(), "1");

                }
            }
        });

        holder.item_mycp_checkBox_three.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (holder.item_mycp_checkBox_three.isChecked()) {
                    holder.item_mycp_checkBox_one.setChecked(false);
                    holder.item_mycp_checkBox_two.setChecked(false);
                    myApplication.getQuestionMap().put(messageBeen.get(position).getId(), "2");
                }
            }
        });
    }

    public class ViewHolder {
        private TextView item_mycp_checkBox_wenti;
        private CheckBox item_mycp_checkBox_one, item_mycp_checkBox_two, item_mycp_checkBox_three;

        public ViewHolder(View view) {
            item_mycp_checkBox_wenti = (TextView) view.findViewById(R.id.item_mycp_checkBox_wenti);
            item_mycp_checkBox_one = (CheckBox) view.findViewById(R.id.item_mycp_checkBox_one);
            item_mycp_checkBox_two = (CheckBox) view.findViewById(R.id.item_mycp_checkBox_two);
            item_mycp_checkBox_three = (CheckBox) view.findViewById(R.id.item_mycp_checkBox_three);
        }
    }
}
