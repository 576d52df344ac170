/*
 * Wraps five address requests. Each one sets the caller's Action1 callback, a URL and a response
 * type on the builder inherited from BaseInteractor, then fires a GET or POST through getVolley().
 * Add and edit send a whole Address turned into MyHttpParams, while delete and set-default send
 * only an id. Only the list call marks the request as a list and supplies a typed List<Address>;
 * the others pass null as the type.
 */
package com.calravel.yezhan.mvp.interactor.me;

import com.google.gson.reflect.TypeToken;
import com.calravel.yezhan.model.me.Address;
import com.calravel.yezhan.mvp.interactor.BaseInteractor;
import com.calravel.yezhan.utils.MyHttpParams;

import java.util.List;

import rx.functions.Action1;

public class AddressInteractor extends BaseInteractor {

    public void addAddress(Address address, Action1<Object> action1) {
        MyHttpParams params = new MyHttpParams(address);
        builder.setAction(action1)
                .setUrl("https://api.shop.example/api.php?app=address&act=add_address")
                .setType(null)
                .getVolley().post(params);
    }

    public void editAddress(Address address, Action1<Object> action1) {
        MyHttpParams params = new MyHttpParams(address);
        builder.setAction(action1)
                .setUrl("https://api.shop.example/api.php?app=address&act=edit_address")
                .setType(null)
                .getVolley().post(params);
    }


    /**
     * The page number goes straight to get(page), and no offset or page size is computed here,
     * unlike the offset-based lists elsewhere in this package.
     */
    public void getAddressList(int page, Action1<Object> action1) {
        builder.setAction(action1).setIsList(true)
                .setType(new TypeToken<List<Address>>() {
                }.getType())
                .setUrl("https://api.shop.example/api.php?app=address&act=list_address")
                .getVolley().get(page);
    }

    public void deleteAddress(String id, Action1<Object> action1) {
        MyHttpParams params = new MyHttpParams("id", id);
        builder.setAction(action1)
                .setType(null)
                .setUrl("https://api.shop.example/api.php?app=address&act=delete_address").getVolley().post(params);
    }

    public void defaultAddress(String id, Action1<Object> action1) {
        MyHttpParams params = new MyHttpParams("id", id);
        builder.setAction(action1)
                .setType(null)
                .setUrl("https://api.shop.example/api.php?app=address&act=set_default").getVolley().post(params);
    }
}
