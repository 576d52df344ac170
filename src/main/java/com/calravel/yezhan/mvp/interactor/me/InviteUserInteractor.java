/*
 * Loads one page of invited users as a List<Invite>, using the same 16-row offset paging as the
 * other member lists.
 */
package com.calravel.yezhan.mvp.interactor.me;

import com.google.gson.reflect.TypeToken;
import com.calravel.yezhan.model.me.Invite;
import com.calravel.yezhan.mvp.interactor.BaseInteractor;
import com.calravel.yezhan.utils.MyHttpParams;

import java.util.List;

import rx.functions.Action1;

public class InviteUserInteractor extends BaseInteractor {

    public void InviteUser(int page, Action1<Object> action1) {
        // Pages start at 0: page 0 asks for offset 0 and page 4 for offset 64.
        int offset = page * 16;
        MyHttpParams params = new MyHttpParams("pagesize", "16", "offset", offset);
        builder
                .setAction(action1)
                .setIsList(true)
                .setType(new TypeToken<List<Invite>>() {
                }.getType())
                .setUrl("http://api.shop.example/api.php?app=member&act=my_invite_user")
                .getVolley().get(params);
    }
}
