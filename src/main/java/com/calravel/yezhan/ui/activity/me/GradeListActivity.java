/*
 * Shows every grade as a three-column grid of icon-and-name cells, and tapping one opens
 * MyGradeActivity with that grade's id. The adapter draws from the inherited datas list. onResume
 * asks the presenter for the grades each time the screen comes back, and getGrades swaps the new
 * list in.
 */
package com.calravel.yezhan.ui.activity.me;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calravel.softstaolibrary.library.utils.LZUtils;
import com.calravel.softstaolibrary.library.widget.FullyGridLayoutManager;
import com.calravel.yezhan.R;
import com.calravel.yezhan.model.me.Grade;
import com.calravel.yezhan.mvp.interactor.grade.GradeInteractor;
import com.calravel.yezhan.mvp.presenter.grade.GradePresenter;
import com.calravel.yezhan.mvp.viewer.grade.GradeListViewer;
import com.calravel.yezhan.ui.activity.BaseListActivity;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewBaseAdapter;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewHolder;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.util.List;

public class GradeListActivity extends BaseListActivity<Grade> implements GradeListViewer {

    @AIPresenter(interactor = GradeInteractor.class, presenter = GradePresenter.class)
    GradePresenter presenter;

    @Override
    public void initView() {
        initTitle("所有等级");
        // adapter and datas are inherited from BaseListActivity; convert sizes each cell from the
        // screen width.
        adapter = new RecycleViewBaseAdapter<Grade>(datas, R.layout.category_item) {
            @Override
            public void convert(RecycleViewHolder holder, final Grade grade) {
                holder.setText(R.id.name_view, grade.getName());
                Glide.with(context).load(grade.getPic())
                        .apply(new RequestOptions().placeholder(R.mipmap.loading_bg).error(R.mipmap.loading_error).fitCenter())
                        .into((ImageView) holder.getView(R.id.image_view));
                ViewGroup.LayoutParams params = holder.getView(R.id.image_view).getLayoutParams();
                // A third of the screen minus four 10dp gaps: on a 1080 px screen at density 3
                // that is 360 - 4 × 30 = 240 px, used for both width and height so the icon is
                // square.
                int width = LZUtils.getScreenWidth(context) / 3 - LZUtils.dipToPix(context, 10) * 4;
                params.width = width;
                params.height = width;
                holder.getView(R.id.image_view).setLayoutParams(params);
                // Each cell is a third of the screen wide and 100dp tall, with a 30 px bottom
                // margin between rows, which gives 360 × 300 px on the screen above.
                LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(LZUtils.getScreenWidth(context) / 3, LZUtils.dipToPix(context, 100));
                pp.setMargins(0, 0, 0, 30);
                holder.itemView.setLayoutParams(pp);
                holder.itemView.setBackgroundColor(getResources().getColor(R.color.white));
            }
        };
        adapter.setListener(position -> startActivity(new Intent(context, MyGradeActivity.class).putExtra("id", datas.get(position).getId())));
        mRecycleView.setAdapter(adapter);
        // Three spans, matching the one-third cell width set in convert.
        mRecycleView.setLayoutManager(new FullyGridLayoutManager(this, 3));
    }

    @Override
    protected void onResume() {
        super.onResume();
        getList();
    }

    @Override
    public void getList() {
        presenter.getList("", "");
    }

    @Override
    public void getGrades(List<Grade> gradeList) {
        // A null or empty answer leaves the grades already shown in place; only a non-empty list
        // replaces them.
        if (gradeList != null && gradeList.size() != 0) {
            datas.clear();
            datas.addAll(gradeList);
            adapter.notifyDataSetChanged();
        }
    }
}
