/*
 * Shows add-on items, each with a NumberView stepper, and keeps the stepper count in the Attached
 * item as a string. After each step the new count is stored in the item first; then an optional
 * AttachedListener gets the row position and the numbers, so it can adjust a price. The listener
 * is read on each click rather than at bind, so it may be set or replaced at any time.
 */
package com.calravel.yezhan.ui.adapter.home;

import android.text.TextUtils;
import android.view.View;

import com.calravel.softstaolibrary.library.widget.NumberView;
import com.calravel.yezhan.R;
import com.calravel.yezhan.model.cart.Attached;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewBaseAdapter;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewHolder;

import java.util.List;

public class AttachedAdapter extends RecycleViewBaseAdapter<Attached> {

    private AttachedListener attachedListener;

    public AttachedAdapter(List<Attached> datas) {
        super(datas, R.layout.attached_item);
    }

    @Override
    public void convert(final RecycleViewHolder holder, final Attached attached) {
        holder.setText(R.id.name, attached.getName());
        NumberView numView = holder.getView(R.id.num_view);
        // Every bind shows the count picked for this item (0 before any), which the listener keeps
        // in the item, so a recycled row shows its own item's count across scrolling.
        numView.setNumber(TextUtils.isEmpty(attached.getQuantity()) ? 0 : Integer.parseInt(attached.getQuantity()));
        // A new listener is attached on every bind, so its callbacks write to the item now in this
        // row; the position is read at click time, so it still matches after rows above are
        // inserted or removed.
        numView.setListener(new NumberView.OnNumberButtonClickListener() {
            @Override
            public void onDecreaseButtonClick(View v, int newNumber, int oldNumber) {
                attached.setQuantity(newNumber + "");
                if (attachedListener != null)
                    attachedListener.subtractPrice(holder.getAdapterPosition(), oldNumber, newNumber);

            }

            @Override
            public void onIncreaseButtonClick(View v, int newNumber) {
                attached.setQuantity(newNumber + "");
                if (attachedListener != null)
                    attachedListener.addPrice(holder.getAdapterPosition(), newNumber);
            }
        });
    }

    /**
     * subtractPrice gets both the old and new counts, addPrice only the new one; a step from 3 to
     * 2 arrives as oldNumber 3, newNumber 2.
     */
    public interface AttachedListener {

        void addPrice(int position, int newNumber);

        void subtractPrice(int position, int oldNumber, int newNumber);
    }

    public AttachedListener getAttachedListener() {
        return attachedListener;
    }

    public void setAttachedListener(AttachedListener attachedListener) {
        this.attachedListener = attachedListener;
    }
}
