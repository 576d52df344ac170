/*
 * Exercises how replies to interactor calls come back, against StubServer. Accepted replies go to
 * the callback passed in, here `replies::add`. Refusals are posted on the RxBus "error" tag, and
 * `setUp` collects them in `errors`. `reply()` waits on both lists at once, so each request is
 * awaited whichever way it ends.
 */
package com.calravel.yezhan.mvp.api;

import com.calravel.yezhan.global.UserManager;
import com.calravel.yezhan.model.me.User;
import com.calravel.yezhan.mvp.interactor.LoginInteractor;
import com.calravel.yezhan.mvp.interactor.me.MessageInteractor;
import com.calravel.yezhan.mvp.rxbus.RxBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import stubserver.StubServer;

import static com.calravel.yezhan.Replies.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VolleyBuilderTest {
    /**
     * Every value handed to an interactor callback, in arrival order. A list request whose page is
     * empty still adds an entry: null.
     */
    private final List<Object> replies = new ArrayList<>();
    /**
     * Every value posted on the "error" tag while the test runs.
     */
    private final List<Object> errors = new ArrayList<>();
    /**
     * Held so that `tearDown` unregisters this same observable from the "error" tag.
     */
    private Observable<Object> errorRoute;

    @Before
    public void setUp() {
        StubServer.start();
        // `UserManager` is a singleton, so each test starts as a guest whatever an earlier test
        // left behind.
        UserManager.getInstance().setUser(null);
        errorRoute = RxBus.get().register("error");
        errorRoute.subscribe(errors::add);
    }

    @After
    public void tearDown() {
        RxBus.get().unregister("error", errorRoute);
    }

    private Object reply() {
        // Counts replies and errors together, so a refusal ends the wait as well as a reply does.
        int before = replies.size() + errors.size();
        await(() -> replies.size() + errors.size() > before);
        // Returns the latest reply, not the new event. After a log-in reply and then an error, it
        // still returns the log-in reply.
        return replies.isEmpty() ? null : replies.get(replies.size() - 1);
    }

    @Test
    public void refusedReplyReachesTheErrorRouteAndKeepsTheMember() {
        User member = new User();
        UserManager.getInstance().setUser(member);
        new LoginInteractor().login("13800000000", "wrong", replies::add);
        // The wait ends on the error entry, since a refusal adds nothing to `replies`.
        reply();
        assertEquals(0, replies.size());
        assertEquals("密码错误", errors.get(0));
        assertTrue("a refusal keeps the member", UserManager.getInstance().getUser() == member);
    }

    @Test
    public void listRepliesPageAndAnEmptyPageIsNull() {
        new LoginInteractor().login("13800000000", "123456", replies::add);
        assertNotNull(reply());
        // Pages 0, 1 and 2 land at `replies` indexes 1, 2 and 3; index 0 holds the log-in reply.
        for (int page = 0; page < 3; page++) {
            new MessageInteractor().MessageList(page, replies::add);
            reply();
        }
        assertEquals(VolleyBuilder.PAGE_SIZE, ((List<?>) replies.get(1)).size());
        int rest = ((List<?>) replies.get(2)).size();
        // A full first page and a partial second one mean the seed holds between PAGE_SIZE + 1 and
        // 2 × PAGE_SIZE messages.
        assertTrue(rest > 0 && rest <= VolleyBuilder.PAGE_SIZE);
        assertEquals(4, replies.size());
        assertNull("an empty page reads as no more", replies.get(3));
        assertTrue(errors.isEmpty());
    }
}
