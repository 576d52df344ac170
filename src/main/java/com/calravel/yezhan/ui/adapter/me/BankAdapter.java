/*
 * Lists bank cards as "bank name, 尾号 plus the last four digits, holder name" rows. A long press
 * asks for confirmation and then reports the row's position to the OnDelListener set by the
 * caller.
 */
package com.calravel.yezhan.ui.adapter.me;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.calravel.yezhan.R;
import com.calravel.yezhan.model.me.Bank;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewBaseAdapter;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewHolder;

import java.util.List;

public class BankAdapter extends RecycleViewBaseAdapter<Bank> {


    /**
     * Receives the adapter position of a row whose deletion the user confirmed.
     */
    public interface OnDelListener{
        void del(int position);
    }

    /**
     * While this is null, a long press shows no dialog but is still consumed.
     */
    private OnDelListener delListener;

    public BankAdapter(List<Bank> datas) {
        super(datas, R.layout.bank_item);
    }

    @Override
    public void convert(RecycleViewHolder holder, Bank bank) {
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.itemView.setLayoutParams(layoutParams);

        String Num = bank.getCard_number();
        String lastNum;
        // Numbers shorter than four characters are shown whole. For example, "6222021234" gives
        // "1234" and "12" stays "12".
        if(Num.length()<4){
            lastNum = Num;
        }else{
            lastNum = Num.substring(Num.length()-4, Num.length());
        }
        holder.setText(R.id.acount_tv,bank.getBank_name()+" 尾号"+lastNum+" "+bank.getName());
        holder.itemView.setOnLongClickListener(view -> {
            if(delListener!=null){
                new AlertDialog.Builder(mContext).setMessage("确定删除？")
                        .setNegativeButton("取消", (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .setPositiveButton("确定", (dialog1, which1) -> {
                            // The position is read when the user confirms, not when the row was
                            // bound, so it reflects any moves since then. It can be
                            // RecyclerView.NO_POSITION if the row has left the adapter.
                            delListener.del( holder.getAdapterPosition());
                            dialog1.dismiss();
                        }).create().show();
            }
            // Returning true consumes the long press, so no click is also delivered.
            return true;
        });
    }

    public OnDelListener getDelListener() {
        return delListener;
    }

    public void setDelListener(OnDelListener delListener) {
        this.delListener = delListener;
    }
}
