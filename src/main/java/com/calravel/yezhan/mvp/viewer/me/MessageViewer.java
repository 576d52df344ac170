/*
 * MessageList is answered by GetMessage with a list of Message. MessageDelete and MessageRead each
 * take an id string and report untyped results through DeleteResult and ReadResult.
 */
package com.calravel.yezhan.mvp.viewer.me;

import com.calravel.yezhan.model.me.Message;
import com.calravel.yezhan.mvp.viewer.BaseViewer;

import java.util.List;

public interface MessageViewer extends BaseViewer{



    void MessageList();

    void GetMessage(List<Message> messages);

    void MessageDelete(String id);

    void DeleteResult(Object o);

    void MessageRead(String id);

    void ReadResult(Object o);
}
