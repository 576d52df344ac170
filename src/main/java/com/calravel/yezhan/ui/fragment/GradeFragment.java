/*
 * Shows the membership grades and marks the one that matches the signed-in user's grade. Two
 * presenters serve it: GradePresenter fills gradeList through getGrades, and MePresenter refreshes
 * the user record through MeResult, which stores it in UserManager. initView reads the current
 * user to show its grade name and icon. The adapter compares each grade's score with the user's
 * grade score to decide whether to show the type marker. Both requests run again on every resume,
 * and becoming visible posts a "set-color" event on RxBus.
 */
package com.calravel.yezhan.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calravel.softstaolibrary.library.widget.FullyLinearLayoutManager;
import com.calravel.softstaolibrary.library.widget.MarginDecoration3;
import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseFragment;
import com.calravel.yezhan.global.UserManager;
import com.calravel.yezhan.model.Visible;
import com.calravel.yezhan.model.me.Grade;
import com.calravel.yezhan.model.me.UserIndex;
import com.calravel.yezhan.mvp.interactor.grade.GradeInteractor;
import com.calravel.yezhan.mvp.interactor.me.MeInteractor;
import com.calravel.yezhan.mvp.presenter.grade.GradePresenter;
import com.calravel.yezhan.mvp.presenter.me.MePresenter;
import com.calravel.yezhan.mvp.rxbus.RxBus;
import com.calravel.yezhan.mvp.viewer.grade.GradeListViewer;
import com.calravel.yezhan.mvp.viewer.me.MeViewer;
import com.calravel.yezhan.ui.activity.grade.GradeDetailActivity;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewBaseAdapter;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewHolder;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.util.ArrayList;
import java.util.List;

public class GradeFragment extends BaseFragment implements GradeListViewer, MeViewer {
    @BindView(R.id.grade_list_view)
    RecyclerView gradeListView;
    @AIPresenter(interactor = GradeInteractor.class, presenter = GradePresenter.class)
    GradePresenter presenter;
    private List<Grade> gradeList = new ArrayList<>();
    private RecycleViewBaseAdapter<Grade> adapter;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.grade_name)
    TextView gradeName;
    @BindView(R.id.grade_view)
    LinearLayout gradeView;

    @Override
    public int _ContentView() {
        return R.layout.fragment_grade;
    }

    @Override
    public void initView() {
        setTitleBar("会员");
        // With no signed-in user, the header block is hidden and no row shows the marker.
        if (UserManager.getInstance().getUser() != null) {
            gradeView.setVisibility(View.VISIBLE);
            gradeName.setText(UserManager.getInstance().getUser().getGrade().getName());
            Glide.with(mContext)
                    .load(UserManager.getInstance().getUser().getGrade().getPic())
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.loading_bg)
                            .error(R.mipmap.loading_error)
                            .fitCenter())
                    .into(icon);
        } else {
            gradeView.setVisibility(View.GONE);
        }

        adapter = new RecycleViewBaseAdapter<Grade>(gradeList, R.layout.grade_item) {
            @Override
            public void convert(RecycleViewHolder holder, Grade grade) {
                // Rows are forced to full width and wrap-content height.
                holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                holder.setText(R.id.name, grade.getName());
                Glide.with(mContext)
                        .load(grade.getPic())
                        .apply(new RequestOptions()
                                .fitCenter()
                                .placeholder(R.mipmap.loading_bg)
                                .error(R.mipmap.loading_error))
                        .into((ImageView) holder.getView(R.id.icon));
                if (UserManager.getInstance().getUser() != null) {
                    // Scores are compared as trimmed integers, so " 20" and "20" count as the same
                    // grade and show the marker.
                    if (Integer.parseInt(UserManager.getInstance().getUser().getGrade().getScore().trim()) == Integer.parseInt(grade.getScore().trim())) {
                        holder.getView(R.id.type).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.type).setVisibility(View.GONE);
                    }
                } else {
                    holder.getView(R.id.type).setVisibility(View.GONE);
                }
            }
        };

        adapter.setListener(new RecycleViewBaseAdapter.onClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped grade's id is passed to the detail screen under the key "id".
                startActivity(new Intent(mContext, GradeDetailActivity.class).putExtra("id", gradeList.get(position).getId()));
            }
        });

        gradeListView.setAdapter(adapter);
        gradeListView.setLayoutManager(new FullyLinearLayoutManager(mContext));
        gradeListView.addItemDecoration(new MarginDecoration3(mContext));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calling setUserVisibleHint(true) here re-posts the color event each time the fragment
        // resumes.
        setUserVisibleHint(true);
        MeIndex();
        getList();

    }

    @Override
    public void getList() {
        presenter.getList("1", "desc");
    }

    @Override
    public void getGrades(List<Grade> data) {
        // A null or empty response keeps the grades already shown instead of clearing them.
        if (data == null || data.size() == 0) {
            return;
        }
        gradeList.clear();
        gradeList.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Posts 101 under "set-color" whenever the fragment becomes visible; subscribers
            // decide what to do with it.
            RxBus.get().post("set-color", 101);
        }
    }

    @Override
    public void MeIndex() {
        mePresenter.MeIndex();
    }

    @Override
    public void showVisible() {

    }

    @Override
    public void showResult(Visible status) {

    }

    @Override
    public void MeResult(UserIndex data) {
        // Stores the refreshed member. The adapter reads it the next time rows bind, but the
        // header text and icon set in initView are not redrawn by this call.
        UserManager.getInstance().setUser(data.getMember());
    }

    @AIPresenter(interactor = MeInteractor.class, presenter = MePresenter.class)
    MePresenter mePresenter;
}
