/*
 * Builds on the shared list screen: the base holds datas, adapter, currentPage, loading and the
 * empty and more views, while this class binds each Message row and sends the list, read and
 * delete requests. List replies come to GetMessage, which replaces the rows on page 0 and appends
 * them on later pages. Before a read or delete request, the tapped message is stored in a field,
 * and the matching reply updates that object and its row. Each list request shows the loading
 * view, which the reply or error hides.
 */
package com.calravel.yezhan.ui.activity.me;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.calravel.softstaolibrary.library.widget.FullyLinearLayoutManager;
import com.calravel.softstaolibrary.library.widget.LZToast;
import com.calravel.yezhan.R;
import com.calravel.yezhan.model.me.Message;
import com.calravel.yezhan.mvp.interactor.me.MessageInteractor;
import com.calravel.yezhan.mvp.presenter.me.MessagePresenter;
import com.calravel.yezhan.mvp.viewer.me.MessageViewer;
import com.calravel.yezhan.ui.activity.BaseListActivity;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewBaseAdapter;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewHolder;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The user's messages, page by page. Unread ones carry a red dot; a tap marks the message read,
 * a long press deletes it after confirmation.
 */
public class MessageActivity extends BaseListActivity<Message> implements MessageViewer {

    /**
     * Filled through the AIPresenter annotation with a MessageInteractor; its replies arrive in
     * GetMessage, DeleteResult and ReadResult.
     */
    @AIPresenter(interactor = MessageInteractor.class, presenter = MessagePresenter.class)
    MessagePresenter presenter;

    /**
     * One formatter is shared by every row; it uses the default time zone and locale.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /** The messages whose read / delete request is running; their replies carry no id. */
    private Message readMessage;
    private Message deleteMessage;

    @Override
    public void initView() {
        super.initView();
        initTitle("我的消息");
        adapter = new RecycleViewBaseAdapter<Message>(datas, R.layout.message_item) {
            @Override
            public void convert(RecycleViewHolder holder, Message message) {
                // Each bound row is given full width and the height of its content.
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                holder.setText(R.id.name, message.getTitle())
                        .setText(R.id.content, message.getContent())
                        .setText(R.id.time, time(message.getAdd_time()));
                // An is_read of "1" hides the dot; any other value, null included, shows it.
                holder.getView(R.id.dot).setVisibility("1".equals(message.getIs_read()) ? View.GONE : View.VISIBLE);
            }
        };
        adapter.setListener(position -> {
            Message message = datas.get(position);
            // Tapping a message that is already read sends nothing.
            if (!"1".equals(message.getIs_read())) {
                readMessage = message;
                MessageRead(message.getId());
            }
        });
        adapter.setLongClickListener(position -> new AlertDialog.Builder(context)
                .setMessage("确定删除这条消息吗？")
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("确定", (dialog, which) -> {
                    // The message is taken from the long-pressed position only when the user
                    // confirms.
                    deleteMessage = datas.get(position);
                    MessageDelete(deleteMessage.getId());
                    dialog.dismiss();
                })
                .create().show());
        mRecycleView.setAdapter(adapter);
        mRecycleView.setLayoutManager(new FullyLinearLayoutManager(this));
    }

    /** add_time is in seconds; any other text is shown as it is. */
    private String time(String addTime) {
        if (TextUtils.isEmpty(addTime) || !TextUtils.isDigitsOnly(addTime)) {
            return addTime;
        }
        // Seconds become milliseconds; for example, "60" gives 60000 ms after the epoch, formatted
        // as yyyy-MM-dd HH:mm.
        return format.format(new Date(Long.parseLong(addTime) * 1000));
    }

    /** Starts again from the first page, so messages read or deleted meanwhile show as they are. */
    @Override
    protected void onResume() {
        super.onResume();
        // Resets to page 0 so GetMessage replaces the rows instead of appending to them.
        currentPage = 0;
        MessageList();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The base cleared the rows; tell the list before the first page arrives.
        adapter.notifyDataSetChanged();
        // Requests the page that the base's onRefresh left in currentPage.
        MessageList();
    }

    @Override
    public void onLoad() {
        // The base runs first, so the request uses currentPage as the base leaves it.
        super.onLoad();
        MessageList();
    }

    @Override
    protected void error(String msg) {
        super.error(msg);
        // Hides the overlay once the base has handled the message, so the list stays usable.
        loading.setVisibility(View.GONE);
    }

    @Override
    public void MessageList() {
        loading.setVisibility(View.VISIBLE);
        presenter.MessageList(currentPage);
    }

    @Override
    public void GetMessage(List<Message> messages) {
        loading.setVisibility(View.GONE);
        // A null result on page 0 means no messages; on a later page it means no more.
        if (messages != null) {
            emptyLayout.setVisibility(View.GONE);
            more.setVisibility(View.GONE);
            // Page 0 replaces the rows, and later pages are appended after them.
            if (currentPage == 0) {
                datas.clear();
            }
            datas.addAll(messages);
            adapter.notifyDataSetChanged();
        } else if (currentPage == 0) {
            datas.clear();
            adapter.notifyDataSetChanged();
            // Rows are cleared and the list is told before the empty view is shown, so no stale
            // rows remain behind it.
            showEmpty();
        } else {
            // On a later page the rows stay as they are and only the more view is shown.
            more.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void MessageDelete(String id) {
        presenter.MessageDelete(id);
    }

    @Override
    public void DeleteResult(Object o) {
        // indexOf gives -1 when the message is no longer in the rows, and the removal is then
        // skipped.
        int position = datas.indexOf(deleteMessage);
        if (position >= 0) {
            datas.remove(position);
            adapter.notifyItemRemoved(position);
        }
        // Deleting the last row switches the screen to its empty state.
        if (datas.isEmpty()) {
            showEmpty();
        }
        LZToast.getInstance(context).showToast("删除成功");
    }

    @Override
    public void MessageRead(String id) {
        presenter.MessageRead(id);
    }

    @Override
    public void ReadResult(Object o) {
        // The flag is set on the stored object, so the row shows as read the next time it is
        // bound.
        readMessage.setIs_read("1");
        int position = datas.indexOf(readMessage);
        if (position >= 0) {
            // Rebinding the row runs convert again, which hides the dot.
            adapter.notifyItemChanged(position);
        }
    }
}
