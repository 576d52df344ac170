package com.calravel.yezhan.mvp.api;

import com.calravel.yezhan.global.GsonManager;
import com.calravel.yezhan.global.SharePreferenceManager;
import com.calravel.yezhan.global.UserManager;
import com.calravel.yezhan.model.ResponseEntity;
import com.calravel.yezhan.mvp.events.NotifyEvent;
import com.calravel.yezhan.mvp.rxbus.RxBus;
import com.calravel.yezhan.utils.MyHttpParams;
import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.rx.Result;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The shared request builder. Each chain sets the URL, the reply type and the callback;
 * getVolley() takes a copy of them, so requests fired back to back keep their own settings.
 * A successful reply reaches the callback on the main thread, parsed into the type; a failed one
 * goes to the screens as an RxBus "error" message and ends their refresh spinners.
 */
public class VolleyBuilder {
    /** Items per page for get(page) and get(params, page). */
    public static final int PAGE_SIZE = 8;

    /**
     * One instance for the whole app. Settings from one call stay until the next call overwrites
     * them.
     */
    private static final VolleyBuilder instance = new VolleyBuilder();

    private String url;
    private Type type;
    private Action1<Object> action;
    /** Kept until changed: list screens switch it on while they are in front. */
    private boolean isList;

    public static VolleyBuilder getInstance() {
        return instance;
    }

    public VolleyBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public VolleyBuilder setType(Type type) {
        this.type = type;
        return this;
    }

    public VolleyBuilder setAction(Action1<Object> action) {
        this.action = action;
        return this;
    }

    public VolleyBuilder setIsList(boolean isList) {
        this.isList = isList;
        return this;
    }

    /**
     * Call once per request after the setters. Changing the builder later does not touch a Volley
     * already made.
     */
    public Volley getVolley() {
        return new Volley(url, type, action, isList);
    }

    /** One request, with the settings the builder had when it was made. */
    public static class Volley {
        private final String url;
        private final Type type;
        private final Action1<Object> action;
        private final boolean isList;

        Volley(String url, Type type, Action1<Object> action, boolean isList) {
            this.url = url;
            this.type = type;
            this.action = action;
            this.isList = isList;
        }

        public void get() {
            get(new MyHttpParams());
        }

        public void get(int page) {
            get(new MyHttpParams(), page);
        }

        public void get(MyHttpParams params) {
            send(RxVolley.Method.GET, params);
        }

        public void get(MyHttpParams params, int page) {
            params.put("pagesize", PAGE_SIZE);
            // page is zero-based: page 2 gives offset 16 with pagesize 8.
            params.put("offset", page * PAGE_SIZE);
            get(params);
        }

        public void post(MyHttpParams params) {
            send(RxVolley.Method.POST, params);
        }

        private void send(int method, MyHttpParams params) {
            String cookie = SharePreferenceManager.getInstance().getCookie();
            // There is no Cookie header until a reply has set one.
            if (!cookie.isEmpty()) {
                params.putHeaders("Cookie", cookie);
            }
            new RxVolley.Builder().url(url).httpMethod(method).params(params).getResult()
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsafeSubscribe(new Subscriber<Result>() {
                        @Override
                        public void onNext(Result result) {
                            onReply(result);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Transport failures skip the callback. Screens learn of them only
                            // through fail().
                            fail("网络错误");
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
        }

        private void onReply(Result result) {
            // This runs first, so even an error reply's cookie is stored. A NOT_LOGIN reply then
            // clears it below.
            keepCookie(result);
            ResponseEntity entity = new ResponseEntity();
            Object data;
            try {
                entity.fromJson(new JSONObject(new String(result.data, StandardCharsets.UTF_8)));
                entity.setUrl(url);
                // Only a successful reply is parsed. A JSON or Gson error ends in fail(), with no
                // counters posted and no callback.
                data = ResponseEntity.ERROR.integerToEnum(entity.getError()) == ResponseEntity.ERROR.SUCCESS
                        ? parse(entity) : null;
            } catch (Exception e) {
                fail("数据错误");
                return;
            }
            // Counters go out for every reply that parsed, error replies included, and before the
            // callback runs.
            RxBus.get().post(new NotifyEvent(entity.getMember_notify(), entity.getNot_pay(),
                    entity.getNot_shipping(), entity.getNot_comment()));
            switch (ResponseEntity.ERROR.integerToEnum(entity.getError())) {
                case SUCCESS:
                    action.call(data);
                    break;
                case NOT_LOGIN:
                    // The session is gone: forget the member and the cookie that named it.
                    UserManager.getInstance().setUser(null);
                    SharePreferenceManager.getInstance().setCookie("");
                    fail(entity.getMsg());
                    break;
                default:
                    fail(entity.getMsg());
            }
        }

        /**
         * Untyped replies get the raw data, String replies its text, others the data parsed by
         * Gson. In list mode an empty payload gives null, which list screens read as empty or no
         * more.
         */
        private Object parse(ResponseEntity entity) {
            Object raw = entity.getData();
            if (type == null) {
                // Untyped callbacks never get Java null. An absent payload comes as
                // JSONObject.NULL.
                return raw == null ? JSONObject.NULL : raw;
            }
            if (raw == null || raw == JSONObject.NULL
                    || isList && raw instanceof JSONArray && ((JSONArray) raw).length() == 0) {
                return null;
            }
            if (type == String.class) {
                return entity.getDataString();
            }
            return GsonManager.getInstance().getGson().fromJson(entity.getDataString(), type);
        }

        private static void keepCookie(Result result) {
            List<String> cookies = result.headers.get("Set-Cookie");
            if (cookies != null && !cookies.isEmpty()) {
                // Keeps only the first Set-Cookie header and its name=value part: "a=1; path=/" is
                // stored as "a=1".
                SharePreferenceManager.getInstance().setCookie(cookies.get(0).split(";")[0]);
            }
        }

        private static void fail(String msg) {
            RxBus.get().post("error", msg);
            // Both tags go out every time: one carries the message, the other stops any refresh or
            // load-more spinner.
            RxBus.get().post("refresh-or-load-finish", msg);
        }
    }
}
