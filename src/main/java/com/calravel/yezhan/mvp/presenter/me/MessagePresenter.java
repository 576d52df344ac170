/*
 * Message list, read and delete requests, all answering MessageViewer; the list reply is cast to
 * List<Message>, while the read and delete replies go uncast.
 */
package com.calravel.yezhan.mvp.presenter.me;

import com.calravel.yezhan.model.me.Message;
import com.calravel.yezhan.mvp.interactor.me.MessageInteractor;
import com.calravel.yezhan.mvp.presenter.BasePresenter;
import com.calravel.yezhan.mvp.viewer.me.MessageViewer;

import java.util.List;

public class MessagePresenter extends BasePresenter<MessageInteractor> {

    @SuppressWarnings("unchecked")
    public void MessageList(int page) {
        interactor.MessageList(page,
                task(o -> ((MessageViewer) viewer).GetMessage((List<Message>) o)));
    }

    public void MessageRead(String id) {
        // Read and delete each take a message id as a String.
        interactor.MessageRead(id, task(o -> ((MessageViewer) viewer).ReadResult(o)));
    }

    public void MessageDelete(String id) {
        interactor.MessageDelete(id, task(o -> ((MessageViewer) viewer).DeleteResult(o)));
    }
}
