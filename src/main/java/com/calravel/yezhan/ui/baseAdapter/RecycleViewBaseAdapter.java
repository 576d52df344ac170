package com.calravel.yezhan.ui.baseAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over the caller's own list: one layout per row, bound by {@link #convert}.
 * The list reference is kept, so callers change it in place and then notify.
 */
public abstract class RecycleViewBaseAdapter<T> extends RecyclerView.Adapter<RecycleViewHolder> {

    /** Row click, with the row's adapter position. */
    public interface onClickListener {
        void onItemClick(int position);
    }

    /** Row long press, with the row's adapter position. */
    public interface OnLongClickListener {
        void onItemLongClick(int position);
    }

    private final List<T> mDatas;
    private final int mLayoutId;
    /** The RecyclerView's context; set when the first row is created. */
    protected Context mContext;
    private onClickListener mListener;
    private OnLongClickListener mLongClickListener;

    public RecycleViewBaseAdapter(List<T> datas, int layoutId) {
        mDatas = datas;
        mLayoutId = layoutId;
    }

    public abstract void convert(RecycleViewHolder holder, T item);

    @Override
    public RecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        // attachToRoot is false because the RecyclerView adds the row itself; the parent only
        // supplies the layout params.
        View itemView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        final RecycleViewHolder holder = new RecycleViewHolder(itemView);
        // Set before any convert(), so a subclass may still replace them on its rows. The
        // listeners are read at click time, so they may be set after the rows exist.
        itemView.setOnClickListener(v -> {
            // The position is read at click time, since the holder may now show another row. It is
            // NO_POSITION while the row is being removed.
            int position = holder.getAdapterPosition();
            if (mListener != null && position != RecyclerView.NO_POSITION) {
                mListener.onItemClick(position);
            }
        });
        itemView.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (mLongClickListener == null || position == RecyclerView.NO_POSITION) {
                // Returning false leaves the press unconsumed, so it goes on as a normal click.
                return false;
            }
            mLongClickListener.onItemLongClick(position);
            // Returning true consumes the press, so no click follows the long press.
            return true;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecycleViewHolder holder, int position) {
        // The position indexes the caller's list directly.
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void setListener(onClickListener listener) {
        mListener = listener;
    }

    public void setLongClickListener(OnLongClickListener longClickListener) {
        mLongClickListener = longClickListener;
    }
}
