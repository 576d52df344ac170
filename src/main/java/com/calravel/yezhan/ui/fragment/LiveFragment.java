/*
 * Shows up to four picture tiles, each with a name, and opens a goods, shop, category, web, coupon
 * or recharge screen when one is tapped. Loading starts in initData and again on refresh through
 * the presenter. The list arrives in the getResult callback, which copies it into the shared
 * videos list and has initVideo bind the tiles tagged img_view1 to img_view4 in order. Tile
 * listeners read that list at click time, so they follow each reload. Becoming visible, including
 * on every resume, posts a set-color event with 101 on the RxBus.
 */
package com.calravel.yezhan.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calravel.softstaolibrary.library.model.Flashes;
import com.calravel.softstaolibrary.library.widget.LZToast;
import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseFragment;
import com.calravel.yezhan.global.UserManager;
import com.calravel.yezhan.model.me.User;
import com.calravel.yezhan.mvp.interactor.live.LiveInteractor;
import com.calravel.yezhan.mvp.presenter.live.LivePresenter;
import com.calravel.yezhan.mvp.rxbus.RxBus;
import com.calravel.yezhan.mvp.viewer.live.LiveViewer;
import com.calravel.yezhan.ui.activity.LoginActivity;
import com.calravel.yezhan.ui.activity.WebViewActivity;
import com.calravel.yezhan.ui.activity.home.GoodsDetailActivity;
import com.calravel.yezhan.ui.activity.home.GoodsListActivity;
import com.calravel.yezhan.ui.activity.home.ShopActivity;
import com.calravel.yezhan.ui.activity.me.CouponActivity;
import com.calravel.yezhan.ui.activity.me.RechargeActivity;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播
 */

public class LiveFragment extends BaseFragment implements LiveViewer{

    /**
     * Not assigned in this class; the AIPresenter annotation names the LivePresenter and
     * LiveInteractor types for it.
     */
    @AIPresenter(interactor = LiveInteractor.class, presenter = LivePresenter.class)
    LivePresenter presenter;
    /**
     * Kept as one list object for the fragment's life: getResult replaces its contents in place,
     * and the tile listeners index into it when tapped.
     */
    private List<Flashes> videos=new ArrayList<>();
    @Override
    public int _ContentView() {
        return R.layout.fragment_live;
    }

    @Override
    public void initView() {
        setTitleBar("直播");
        setPtrFrameLayoutEnable();
    }

    @Override
    public void initData() {
        getVideo();
    }
    //初始化视频
    private void initVideo(){
        for(int i=0;i<videos.size();i++){
            if(videos.get(i)!=null){
                final int finalI = i;
                // Entry i goes to the tile tagged img_view(i+1), e.g. index 0 to img_view1; a null
                // entry is skipped and its tile is left as it was.
                RelativeLayout view= (RelativeLayout) getView().findViewWithTag("img_view"+(i+1));
                view.setVisibility(View.VISIBLE);
                // The tile layout must hold the picture as child 0 and the name as child 1, or
                // these casts fail.
                ImageView img= (ImageView) view.getChildAt(0);
                TextView text= (TextView) view.getChildAt(1);
                // Glide shows loading_bg until the picture arrives and loading_error if it cannot
                // be loaded.
                Glide.with(mContext)
                        .load(videos.get(i).getPic())
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.loading_bg)
                                .error(R.mipmap.loading_error))
                        .into(img);

                text.setText(videos.get(i).getName());
                // finalI is a copy because the lambda needs an effectively final index; the entry
                // is looked up again on click, so it is whatever sits at that slot after the
                // latest load.
                view.setOnClickListener(v -> goToAdContent(videos.get(finalI)));
            }
        }
        // Of the four slots, those past the end of the list are hidden, so none keeps an entry of
        // an earlier, longer load that its listener would look up past the end.
        for (int i = videos.size(); i < 4; i++) {
            getView().findViewWithTag("img_view" + (i + 1)).setVisibility(View.GONE);
        }
    }
    @Override
    public void onResume(){
        super.onResume();
        // Forcing the hint on every resume re-posts the set-color event even when visibility did
        // not change.
        setUserVisibleHint(true);
    }
    @Override
    public void onRefresh() {
        super.onRefresh();
        getVideo();
    }
    @Override
    public void getVideo() {
        presenter.getVideo();
    }

    @Override
    public void getResult(List<Flashes> videos) {
        // A null or empty result is ignored, so the tiles from the last non-empty load stay on
        // screen.
        if(videos!=null&&videos.size()!=0) {
            this.videos.clear();
            this.videos.addAll(videos);
            initVideo();
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){

            RxBus.get().post("set-color",101);
        }
    }
    private void goToAdContent(Flashes flashes) {
        String content = flashes.getAd_content();
        // An empty type opens nothing.
        if (!flashes.getAd_type().equals("")) {
            // A type text that names no Flashes.Type constant after it is upper-cased opens
            // nothing, as the default branch does.
            Flashes.Type type = Flashes.typeOf(flashes.getAd_type());
            if (type == null) {
                return;
            }
            // Read once up front; only COUPON and RECHARGE use it, and a null user sends either of
            // those to the login screen with a toast asking to log in first.
            User user= UserManager.getInstance().getUser();
            switch (type) {
                case GOODS:
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("id", content);
                    startActivity(intent);
                    break;

                case SHOP:
                    intent = new Intent(mContext, ShopActivity.class);
                    intent.putExtra("id", content);
                    startActivity(intent);
                    break;

                // TYPE and SUBTYPE both open the goods list with the content as the category id
                // and the entry's name.
                case TYPE:
                    intent = new Intent(getContext(), GoodsListActivity.class);
                    intent.putExtra("categoryId", content);
                    intent.putExtra("name", flashes.getName());
                    startActivity(intent);
                    break;
                case SUBTYPE:
                    intent = new Intent(getContext(), GoodsListActivity.class);
                    intent.putExtra("categoryId", content);
                    intent.putExtra("name", flashes.getName());
                    startActivity(intent);
                    break;
                case HTML5:
                    // The content is used as the page address and the entry name as the page
                    // title.
                    intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("title", flashes.getName());
                    intent.putExtra("url", content);
                    startActivity(intent);
                    break;
                case COUPON:
                    if(user==null){
                        LZToast.getInstance(mContext).showToast("请先登录");
                        Intent loginIntent = new Intent(mContext, LoginActivity.class);
                        startActivity(loginIntent);
                    }else{
                        intent = new Intent(mContext, CouponActivity.class);
                        intent.putExtra("couponId",content);
                        // Besides the coupon id, the screen gets an int extra named coupon set to
                        // 1.
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("coupon", 1);
                        intent.putExtras(bundle1);
                        startActivity(intent);
                    }
                    break;
                case RECHARGE:
                    if(user==null){
                        LZToast.getInstance(mContext).showToast("请先登录");
                        Intent loginIntent = new Intent(mContext, LoginActivity.class);
                        startActivity(loginIntent);
                    }else{
                        // Recharge takes no extras; the content is not used here.
                        Intent rechargeIntent = new Intent(mContext, RechargeActivity.class);
                        startActivity(rechargeIntent);
                    }

                    break;
                default:
                    break;
            }

        }
    }
}
