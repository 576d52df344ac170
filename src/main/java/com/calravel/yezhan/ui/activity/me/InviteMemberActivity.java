/*
 * Shows the current user's invited users as a paged list. The list base class supplies `datas`,
 * `adapter`, `mRecycleView`, `currentPage` and the refresh and load hooks. Resume, refresh and
 * load all go through `getUserList`, which asks the presenter for `currentPage`. The presenter
 * answers in `InviteResult`, which replaces the list on page 0 and appends on later pages. Each
 * row shows name, registration time and avatar.
 */
package com.calravel.yezhan.ui.activity.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calravel.softstaolibrary.library.widget.FullyLinearLayoutManager;
import com.calravel.yezhan.R;
import com.calravel.yezhan.model.me.Invite;
import com.calravel.yezhan.mvp.interactor.me.InviteUserInteractor;
import com.calravel.yezhan.mvp.presenter.me.InviteUserPresenter;
import com.calravel.yezhan.mvp.viewer.me.InviteUserViewer;
import com.calravel.yezhan.ui.activity.BaseListActivity;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewBaseAdapter;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewHolder;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.util.List;

public class InviteMemberActivity extends BaseListActivity<Invite>  implements InviteUserViewer {

    @AIPresenter(interactor = InviteUserInteractor.class,presenter = InviteUserPresenter.class)
    InviteUserPresenter presenter;



    @Override
    public void initView() {
        super.initView();
        initTitle("我邀请的用户");
        // The adapter is built over the shared `datas` list, so `InviteResult` only has to change
        // `datas` and call `notifyDataSetChanged` to redraw.
        adapter = new RecycleViewBaseAdapter<Invite>(datas,R.layout.invite_user_item){
            @Override
            public void convert(RecycleViewHolder holder, Invite invite) {
                // Each bound row is given match-parent width and wrap-content height, so rows span
                // the list whatever the inflated item layout asked for.
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                holder.itemView.setLayoutParams(params);
                holder.setText(R.id.username,invite.getName())
                        .setText(R.id.time,invite.getReg_time());
                // A null or empty avatar sets the default image explicitly; without this a
                // recycled row could keep the previous user's avatar.
                if (invite.getAvatar()!=null&&!invite.getAvatar().equals("")){
                    Glide.with(InviteMemberActivity.this.context).load(invite.getAvatar())
                            .apply(new RequestOptions()
                            .placeholder(R.mipmap.loading_bg)
                            .centerCrop())
                            .into((ImageView) holder.getView(R.id.user_avatar));
                }else {
                    ((ImageView)holder.getView(R.id.user_avatar)).setImageResource(R.mipmap.default_avatar);
                }
            }
        };
        mRecycleView.setAdapter(adapter);
        mRecycleView.setLayoutManager(new FullyLinearLayoutManager(this));
    }

    /**
     * The list is requested again from page 0 on every resume, not only on first creation, so it
     * reflects changes made while the screen was away and replaces what was shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        currentPage = 0;
        getUserList();
    }

    @Override
    public void onRefresh() {
        // `getUserList` reads `currentPage`, so the page requested is whatever the base hook
        // leaves set.
        super.onRefresh();
        getUserList();
    }
    @Override
    public void onLoad() {
        super.onLoad();
        getUserList();
    }

    @Override
    public void getUserList() {
        // The result arrives asynchronously through `InviteResult`.
        presenter.InviteUser(currentPage);
    }

    @Override
    public void InviteResult(List<Invite> invites) {
        // Non-null pages grow the list, for example 10 items on page 0 then 10 on page 1 gives 20
        // rows. A non-null empty page 0 clears the rows without showing the empty state.
        if (invites!=null)
        {
            if (currentPage == 0)
                datas.clear();
            datas.addAll(invites);
            adapter.notifyDataSetChanged();
        }else {
            // A null answer means the empty state on the first page, and the `more` view on later
            // pages.
            if (currentPage == 0)
                showEmpty();
            else
                more.setVisibility(View.VISIBLE);
        }
    }

}
