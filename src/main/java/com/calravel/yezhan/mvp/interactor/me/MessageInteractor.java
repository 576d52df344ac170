/*
 * Lists, marks as read and deletes messages. The list is paged by handing the page number to
 * get(page) and is typed as List<Message>. Read and delete each post a single id with a null
 * response type and differ only in URL.
 */
package com.calravel.yezhan.mvp.interactor.me;

import com.google.gson.reflect.TypeToken;
import com.calravel.yezhan.model.me.Message;
import com.calravel.yezhan.mvp.interactor.BaseInteractor;
import com.calravel.yezhan.utils.MyHttpParams;

import java.util.List;

import rx.functions.Action1;

public class MessageInteractor extends BaseInteractor {

    public void MessageList(int page, Action1<Object> action1) {
        builder
                .setAction(action1)
                .setIsList(true)
                .setType(new TypeToken<List<Message>>() {
                }.getType())
                .setUrl("http://api.shop.example/api.php?app=message&act=index")
                .getVolley().get(page);
    }

    public void MessageRead(String id, Action1<Object> action1) {
        // Only id is posted. A null or empty id is passed through unchanged, since no check is
        // made here.
        MyHttpParams params = new MyHttpParams("id", id);
        builder.setAction(action1)
                .setType(null)
                .setUrl("http://api.shop.example/api.php?app=message&act=read")
                .getVolley().post(params);
    }

    public void MessageDelete(String id, Action1<Object> action1) {
        MyHttpParams params = new MyHttpParams("id", id);
        builder.setAction(action1)
                .setType(null)
                .setUrl("http://api.shop.example/api.php?app=message&act=delete")
                .getVolley().post(params);
    }
}
