/*
 * Lists time slots as begin-end text with joined/person counts, so joined 3 of person 20 ends in
 * 3/20人. Slots whose can_select is 0 are greyed and disabled, and one row can be marked selected.
 * The selected index is kept as a string in position; setPosition only stores it, so rows change
 * only when they are next bound.
 */
package com.calravel.yezhan.ui.adapter.home;

import android.text.TextUtils;
import android.widget.TextView;

import com.calravel.yezhan.R;
import com.calravel.yezhan.model.cart.Data;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewBaseAdapter;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewHolder;

import java.util.List;

public class DataAdapter extends RecycleViewBaseAdapter<Data> {

    private String position;

    public DataAdapter(List<Data> datas) {
        super(datas, R.layout.data_item);
    }

    @Override
    public void convert(RecycleViewHolder holder, Data data) {
        holder.setText(R.id.text, data.getBegin_time() + "-" + data.getEnd_time() + " " + data.getJoined() + "/" + data.getPerson() + "人");
        TextView textView = holder.getView(R.id.text);
        // Both branches set background, text color and enabled state, so a recycled row never
        // keeps the other branch's look.
        if(data.getCan_select() == 0) {
            textView.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
            textView.setTextColor(mContext.getResources().getColor(R.color.white));
            textView.setEnabled(false);
        }else {
            textView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.rectangle_green_bg_selector));
            textView.setTextColor(mContext.getResources().getColorStateList(R.color.text_black_selector));
            textView.setEnabled(true);
        }
        // A null or empty position selects no row; "2" selects the row at adapter position 2, and
        // every other row is deselected.
        if(!TextUtils.isEmpty(position) ) {
            if(Integer.valueOf(position) == holder.getAdapterPosition()) {
                holder.itemView.setSelected(true);
            }else{
                holder.itemView.setSelected(false);
            }
        }else {
            holder.itemView.setSelected(false);
        }
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
