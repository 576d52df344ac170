package com.calravel.yezhan.mvp.api;

import com.calravel.yezhan.global.SharePreferenceManager;
import com.calravel.yezhan.global.UserManager;
import com.calravel.yezhan.model.RegisterCondition;
import com.calravel.yezhan.model.me.Code;
import com.calravel.yezhan.model.me.User;
import com.calravel.yezhan.model.me.UserIndex;
import com.calravel.yezhan.mvp.interactor.LoginInteractor;
import com.calravel.yezhan.mvp.interactor.RegisterInteractor;
import com.calravel.yezhan.mvp.interactor.me.ChangePassInteractor;
import com.calravel.yezhan.mvp.interactor.me.MeInteractor;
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
    private final List<Object> replies = new ArrayList<>();
    private final List<Object> errors = new ArrayList<>();
    private Observable<Object> errorRoute;

    @Before
    public void setUp() {
        StubServer.start();
        UserManager.getInstance().setUser(null);
        errorRoute = RxBus.get().register("error");
        errorRoute.subscribe(errors::add);
    }

    @After
    public void tearDown() {
        RxBus.get().unregister("error", errorRoute);
    }

    private Object reply() {
        int before = replies.size() + errors.size();
        await(() -> replies.size() + errors.size() > before);
        return replies.isEmpty() ? null : replies.get(replies.size() - 1);
    }

    @Test
    public void refusedReplyReachesTheErrorRouteAndNotLoggedInForgetsTheMember() {
        User member = new User();
        UserManager.getInstance().setUser(member);
        new LoginInteractor().login("13800000000", "wrong", replies::add);
        reply();
        assertEquals(0, replies.size());
        assertEquals("密码错误", errors.get(0));
        assertTrue("a refusal keeps the member", UserManager.getInstance().getUser() == member);

        SharePreferenceManager.getInstance().setCookie("PHPSESSID=expired");
        new ChangePassInteractor().Change("123456", "654321", replies::add);
        reply();
        assertEquals(0, replies.size());
        assertEquals("请先登录", errors.get(1));
        assertNull(UserManager.getInstance().getUser());
        assertEquals("", SharePreferenceManager.getInstance().getCookie());
    }

    @Test
    public void registeredMemberLogsInAndTheSessionCookieIsSent() {
        new RegisterInteractor().sendCode("13900000009", replies::add);
        int code = ((Code) reply()).getCode();
        RegisterCondition condition = new RegisterCondition();
        condition.setMobile("13900000009");
        condition.setPassword("secret9");
        condition.setCode(String.valueOf(code + 1));
        new RegisterInteractor().register(condition, replies::add);
        reply();
        assertEquals("a wrong code is refused", 1, errors.size());
        condition.setCode(String.valueOf(code));
        new RegisterInteractor().register(condition, replies::add);
        assertEquals("13900000009", ((User) reply()).getMobile());

        SharePreferenceManager.getInstance().setCookie("");
        new LoginInteractor().login("13900000009", "secret9", replies::add);
        assertEquals("13900000009", ((User) reply()).getMobile());
        assertTrue(SharePreferenceManager.getInstance().getCookie().startsWith("PHPSESSID="));

        new MeInteractor().MeIndex(replies::add);
        assertEquals("13900000009", ((UserIndex) reply()).getMember().getMobile());
        SharePreferenceManager.getInstance().setCookie("");
        new MeInteractor().MeIndex(replies::add);
        assertNull("a guest has no member", ((UserIndex) reply()).getMember());
    }

    @Test
    public void listRepliesPageAndAnEmptyPageIsNull() {
        new LoginInteractor().login("13800000000", "123456", replies::add);
        assertNotNull(reply());
        for (int page = 0; page < 3; page++) {
            new MessageInteractor().MessageList(page, replies::add);
            reply();
        }
        assertEquals(VolleyBuilder.PAGE_SIZE, ((List<?>) replies.get(1)).size());
        int rest = ((List<?>) replies.get(2)).size();
        assertTrue(rest > 0 && rest <= VolleyBuilder.PAGE_SIZE);
        assertEquals(4, replies.size());
        assertNull("an empty page reads as no more", replies.get(3));
        assertTrue(errors.isEmpty());
    }
}
