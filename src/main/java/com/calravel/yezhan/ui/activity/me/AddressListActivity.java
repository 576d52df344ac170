/*
 * Shows the user's delivery addresses in a paged list and lets the user add, edit and delete them
 * and pick a default; in cart mode it also returns a chosen address to the caller. initView builds
 * an adapter whose row bindings store row positions in preSelected, selected and deletePosition
 * before sending requests through the presenter. The replies arrive in addressList, deleteResult
 * and defaultResult, which use those stored positions to update datas and the adapter. onResume
 * reloads from page 0 each time, so changes made on the add/edit screen appear when the user comes
 * back.
 */
package com.calravel.yezhan.ui.activity.me;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.calravel.softstaolibrary.library.widget.FullyLinearLayoutManager;
import com.calravel.softstaolibrary.library.widget.LZToast;
import com.calravel.yezhan.R;
import com.calravel.yezhan.model.me.Address;
import com.calravel.yezhan.mvp.interactor.me.AddressInteractor;
import com.calravel.yezhan.mvp.presenter.me.AddressPresenter;
import com.calravel.yezhan.mvp.viewer.me.AddressViewer;
import com.calravel.yezhan.ui.activity.BaseListActivity;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewBaseAdapter;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewHolder;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.util.List;

public class AddressListActivity extends BaseListActivity<Address> implements AddressViewer {

    @AIPresenter(interactor = AddressInteractor.class, presenter = AddressPresenter.class)
    AddressPresenter presenter;

    /**
     * Taken from the "cart" intent extra; when true, each row hides its edit area and shows a
     * choose button that returns that address to the caller.
     */
    boolean isCart = false;

    @Override
    public void initView() {
        super.initView();

        // A missing extra gives false, which is the plain management mode.
        isCart = getIntent().getBooleanExtra("cart", false);

        initTitle("收货地址管理");

        titleBar.setRightText("新增");
        titleBar.setRightTextViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddAddressActivity.class);
                // A new address is opened with flag 1 and no address, whereas a row's edit button
                // sends flag 0 together with that row's address.
                intent.putExtra("flag", 1);
                startActivity(intent);
            }
        });

        adapter = new RecycleViewBaseAdapter<Address>(datas,R.layout.address_list_item) {
            @Override
            public void convert(final RecycleViewHolder holder, final Address address) {

                // Fresh layout params are set on every bind, giving each row full width, content
                // height and a 30-pixel bottom margin as spacing.
                RecyclerView.LayoutParams mlp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mlp.setMargins(0,0,0,30);
                holder.itemView.setLayoutParams(mlp);

                holder.setText(R.id.name_view,address.getContactman())
                        .setText(R.id.mobile_view,address.getMobile())
                        .setText(R.id.sheng_view,address.getProvince())
                        .setText(R.id.shi_view,address.getCity())
                        .setText(R.id.qu_view,address.getDistrict())
                        .setText(R.id.address_view,address.getAddress());

                ((RadioButton)holder.getView(R.id.radio_btn)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The row that is already the default sends nothing: only another row
                        // checked by the user asks the server.
                        if (isChecked && address.getIs_default() != 1){
                            // Stored so defaultResult knows which row to mark once the server
                            // accepts the change.
                            selected = holder.getAdapterPosition();
                            defaultAddress(address.getId());
                        }
                    }
                });

                // The default row records its position here so defaultResult knows which row to
                // clear later; the listener is set before setChecked, so rebinding a default row
                // also fires onCheckedChanged, which sends nothing for it.
                if (address.getIs_default()==1){
                    preSelected = holder.getAdapterPosition();
                    ((RadioButton)holder.getView(R.id.radio_btn)).setChecked(true);
                }else {
                    ((RadioButton)holder.getView(R.id.radio_btn)).setChecked(false);
                }

                holder.getView(R.id.edit_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), AddAddressActivity.class);
                        Bundle bundle = new Bundle();
                        // The row is read from datas by its current adapter position rather than
                        // the captured address, so it follows the list after rows above it are
                        // removed.
                        bundle.putSerializable("address", datas.get(holder.getAdapterPosition()));
                        bundle.putInt("flag", 0);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });

                holder.getView(R.id.delete_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        AlertDialog dialog = builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteAddress(address.getId());
                                // The position is saved when the user confirms so deleteResult can
                                // remove that row once the server replies.
                                deletePosition = holder.getAdapterPosition();
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setMessage("确定删除此收货地址？").create();
                        dialog.show();
                    }
                });

                if (isCart){
                    holder.getView(R.id.edit).setVisibility(View.GONE);
                    holder.getView(R.id.choose_btn).setVisibility(View.VISIBLE);
                    holder.getView(R.id.choose_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The launching intent is reused, so its own extras, including "cart",
                            // go back together with the chosen address under "address".
                            Intent intent = getIntent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("address",datas.get(holder.getAdapterPosition()));
                            intent.putExtras(bundle);
                            setResult(RESULT_OK,intent);
                            finish();
                        }
                    });
                }else {
                    holder.getView(R.id.edit).setVisibility(View.VISIBLE);
                    holder.getView(R.id.choose_btn).setVisibility(View.GONE);
                }

            }
        };
        mRecycleView.setLayoutManager(new FullyLinearLayoutManager(this));
        mRecycleView.setAdapter(adapter);
        setPtrFrameLayoutEnable();
        scrollerView.setOnScrollChangedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With the page reset to 0, addressList clears datas before adding, so the list is
        // replaced rather than appended to.
        currentPage = 0;
        getAddressList();
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // super.onLoad runs before the request, so any page state it sets is what getAddressList
        // sends.
        getAddressList();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getAddressList();
    }

    @Override
    public void getAddressList() {
        // The indicator is hidden again in addressList on a reply or in error on a failure.
        loading.setVisibility(View.VISIBLE);
        presenter.getAddressList(currentPage);
    }

    @Override
    public void deleteAddress(String id) {
        presenter.deleteAddress(id);
    }
    /**
     * Holds -1 until a delete is confirmed; deleteResult depends on it being set first.
     */
    int deletePosition = -1;
    /**
     * The reply's content is not read; the row at the stored position is removed, and preSelected
     * is shifted to match, e.g. with the default at 2, deleting row 1 moves it to 1, while
     * deleting row 2 sets it to -1.
     */
    @Override
    public void deleteResult(Object result) {
        datas.remove(deletePosition);
        adapter.notifyItemRemoved(deletePosition);
        // The default row moves up with the rows below the removed one, or goes with it.
        if (deletePosition == preSelected) {
            preSelected = -1;
        } else if (deletePosition < preSelected) {
            preSelected--;
        }
        LZToast.getInstance(context).showToast("删除成功");
    }

    /**
     * Position of the row currently marked default, or -1 when none is known; set while binding
     * rows and after each defaultResult.
     */
    int preSelected = -1;
    /**
     * Position of the row the user last checked; set just before defaultAddress is sent.
     */
    int selected = -1;
    @Override
    public void defaultAddress(String id) {
        presenter.defaultAddress(id);
    }

    /**
     * Clears the flag on the old default, sets it on the new one, redraws both rows so their radio
     * buttons match, then makes the new row the old one; e.g. default at 0, user checks 2, row 0
     * gets 0, row 2 gets 1, preSelected becomes 2.
     */
    @Override
    public void defaultResult(Object result) {
        // there may be no previous default address
        if (preSelected >= 0) {
            datas.get(preSelected).setIs_default(0);
        }
        datas.get(selected).setIs_default(1);
        if (preSelected >= 0) {
            adapter.notifyItemChanged(preSelected);
        }
        adapter.notifyItemChanged(selected);
        preSelected = selected;
    }

    @Override
    protected void error(String msg) {
        super.error(msg);
        // Hides the loading indicator so a failed request does not leave it spinning.
        loading.setVisibility(View.GONE);
    }

    @Override
    public void addressList(List<Address> addressList) {
        loading.setVisibility(View.GONE);
        if (addressList != null) {
            if (currentPage == 0)
                datas.clear();
            datas.addAll(addressList);
            adapter.notifyDataSetChanged();
        }else
            showEmpty();
    }
}
