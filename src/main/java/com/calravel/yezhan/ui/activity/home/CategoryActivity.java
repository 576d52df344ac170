/*
 * Shows two grids of tappable tiles, one of categories and one of server links, and refills both
 * from the presenter's result each time the screen resumes. initView builds both adapters over the
 * activity's own lists, so getResult only has to refill those lists and notify the adapters. The
 * click handlers read the same lists by position. A category tap opens GoodsListActivity with the
 * category's name and id, and a server tap opens WebViewActivity with the server's title and url.
 * On resume, a flag read through SharePreferenceManager decides whether the second grid and its
 * tip are shown or hidden.
 */
package com.calravel.yezhan.ui.activity.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.calravel.softstaolibrary.library.utils.LZUtils;
import com.calravel.softstaolibrary.library.widget.CustomGridView;
import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity;
import com.calravel.yezhan.global.SharePreferenceManager;
import com.calravel.yezhan.model.home.Categories;
import com.calravel.yezhan.model.home.Category;
import com.calravel.yezhan.model.home.Server;
import com.calravel.yezhan.mvp.interactor.home.CategoryInteractor;
import com.calravel.yezhan.mvp.presenter.home.CategoryPresenter;
import com.calravel.yezhan.mvp.viewer.home.CategoryViewer;
import com.calravel.yezhan.ui.activity.WebViewActivity;
import com.calravel.yezhan.ui.baseAdapter.CommonBaseAdapter;
import com.calravel.yezhan.ui.baseAdapter.ViewHolder;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.util.ArrayList;
import java.util.List;

public class CategoryActivity extends BaseActivity implements CategoryViewer {

    @BindView(R.id.category_view1)
    CustomGridView categoryView1;
    @BindView(R.id.category_view2)
    CustomGridView categoryView2;
    @BindView(R.id.category_tip2)
    TextView categoryTip2;

    @AIPresenter(interactor = CategoryInteractor.class, presenter = CategoryPresenter.class)
    CategoryPresenter presenter;
    /**
     * Backing list shared by firstAdapter and the click handler. It is only cleared and refilled
     * in place, so the adapter keeps seeing the same list object.
     */
    private List<Category> categoryList=new ArrayList<>();
    private CommonBaseAdapter<Category> firstAdapter;
    private CommonBaseAdapter<Server> secondAdapter;
    /**
     * Plays the same role as categoryList for the second grid and its web links.
     */
    private List<Server> servers=new ArrayList<>();


    @Override
    public int _ContentView() {
        return R.layout.activity_category;
    }

    @Override
    public void initView() {
        initTitle("更多");
        firstAdapter = new CommonBaseAdapter<Category>(categoryList,R.layout.category_item2) {
            @Override
            public void convert(ViewHolder holder, Category category) {

                ImageView img = holder.getView(R.id.img);
                ViewGroup.LayoutParams layoutParams1 = img.getLayoutParams();
                // The image side is a quarter of the screen width minus five times 7dp. For
                // example, with a 1080px screen and dipToPix returning 21, the side is 270 - 105 =
                // 165px. It is set as both width and height so the image stays square.
                int width=LZUtils.getScreenWidth(context)/4-LZUtils.dipToPix(context,7)*5;
                layoutParams1.width = width;
                layoutParams1.height =width;
                img.setLayoutParams(layoutParams1);
                Glide.with(context).load(category.getPic()).into(img);
                holder.setText(R.id.text, category.getName());
                // Each cell is a quarter of the screen width minus three times 2.5dp wide, and
                // 90dp tall. With the same 1080px screen and dipToPix(2.5f) returning 7, the width
                // is 270 - 21 = 249px.
                holder.getConvertView().setLayoutParams(new LinearLayout.LayoutParams(LZUtils.getScreenWidth(context)/4-LZUtils.dipToPix(context,2.5f)*3, LZUtils.dipToPix(context,90)));
            }
        };
        categoryView1.setAdapter(firstAdapter);
        // position indexes categoryList directly, which works because the adapter was built over
        // that same list.
        categoryView1.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(context, GoodsListActivity.class);
            intent.putExtra("name",categoryList.get(position).getName());
            intent.putExtra("categoryId",categoryList.get(position).getId());
            startActivity(intent);
        });

        // Uses the same image and cell sizing as the first adapter, applied to Server tiles.
        secondAdapter = new CommonBaseAdapter<Server>(servers,R.layout.category_item2) {
            @Override
            public void convert(ViewHolder holder, Server server) {

                ImageView img = holder.getView(R.id.img);
                ViewGroup.LayoutParams layoutParams1 = img.getLayoutParams();
                int width=LZUtils.getScreenWidth(context)/4-LZUtils.dipToPix(context,7)*5;
                layoutParams1.width = width;
                layoutParams1.height =width;
                img.setLayoutParams(layoutParams1);
                Glide.with(context).load(server.getPic()).into(img);
                holder.setText(R.id.text, server.getName());
                holder.getConvertView().setLayoutParams(new LinearLayout.LayoutParams(LZUtils.getScreenWidth(context)/4-LZUtils.dipToPix(context,2.5f)*3, LZUtils.dipToPix(context,90)));
            }
        };
        categoryView2.setAdapter(secondAdapter);
        // position indexes servers, the list secondAdapter was built over, and the server's name
        // becomes the page title.
        categoryView2.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("title",servers.get(position).getName());
            intent.putExtra("url",servers.get(position).getUrl());
            startActivity(intent);
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume refreshes both grids whenever the user comes back to this
        // screen.
        getCategory();

        // When getVisible() is null, neither view is touched, so both keep their layout or earlier
        // visibility. A get_$816() of 0 hides the second grid and its tip, and any other value
        // shows them.
        if (SharePreferenceManager.getInstance().getVisible() != null) {
            if (SharePreferenceManager.getInstance().getVisible().get_$816()==0) {
                categoryTip2.setVisibility(View.GONE);
                categoryView2.setVisibility(View.GONE);
            } else {
                categoryTip2.setVisibility(View.VISIBLE);
                categoryView2.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void getCategory() {
        presenter.getCategory();
    }

    @Override
    public void getResult(Categories category) {
        // A null result, or a null or empty list inside it, leaves the current items on screen
        // rather than clearing them. Each list is replaced and its adapter notified independently
        // of the other.
        if(category!=null){
            if(category.getCategory()!=null&&category.getCategory().size()!=0){
                categoryList.clear();
                categoryList.addAll(category.getCategory());
                firstAdapter.notifyDataSetChanged();
            }
            if(category.getServers()!=null&&category.getServers().size()!=0){
                servers.clear();
                servers.addAll(category.getServers());
                secondAdapter.notifyDataSetChanged();
            }

        }
    }
}
