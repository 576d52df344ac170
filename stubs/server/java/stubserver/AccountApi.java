// Part of the stand-in server: it stands in for the app's real backend, which is not available.
// The member account: log-in, registration, SMS codes, passwords and the member index.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Random;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.find;
import static stubserver.StubServer.list;
import static stubserver.StubServer.ok;

/** Members live in the state's "users" array with their password; replies never carry it. */
final class AccountApi {
    private static final Random RANDOM = new Random();

    private AccountApi() {
    }

    static void register() {
        StubServer.on("member", "login", AccountApi::login);
        StubServer.on("member", "register", AccountApi::registerMember);
        StubServer.on("member", "send_code", AccountApi::sendCode);
        StubServer.on("member", "forget_password", AccountApi::forgetPassword);
        StubServer.onMember("member", "password", AccountApi::password);
        StubServer.on("member", "index", AccountApi::index);
    }

    /** The member as the app reads it: no password, "grade" and "shop" filled in from their ids. */
    static JsonObject publicUser(JsonObject stored) {
        JsonObject u = stored.deepCopy();
        u.remove("password");
        JsonObject grade = find(list("grades"), "id", text(stored, "grade_id"));
        u.add("grade", grade == null ? JsonNull.INSTANCE : grade.deepCopy());
        JsonObject shop = find(list("shops"), "id", text(stored, "shop_id"));
        u.add("shop", shop == null ? JsonNull.INSTANCE : shop.deepCopy());
        return u;
    }

    /** Codes given by send_code and not used yet, mobile to int; part of the state, so a reload drops them. */
    static JsonObject codes() {
        JsonObject codes = StubServer.state().getAsJsonObject("sent_codes");
        if (codes == null) {
            codes = new JsonObject();
            StubServer.state().add("sent_codes", codes);
        }
        return codes;
    }

    private static JsonObject login(Request r) {
        JsonObject user = find(list("users"), "mobile", r.text("mobile"));
        if (user == null) {
            return fail("用户不存在");
        }
        if (!text(user, "password").equals(r.text("password"))) {
            return fail("密码错误");
        }
        r.login(text(user, "id"));
        return ok(publicUser(user));
    }

    private static JsonObject sendCode(Request r) {
        String mobile = r.text("mobile");
        if (mobile.isEmpty()) {
            return fail("请输入手机号");
        }
        int code = 1000 + RANDOM.nextInt(9000);
        codes().addProperty(mobile, code);
        // The code goes to the phone by SMS (StubServer.sentCode stands in for it), never in the reply.
        return ok(new JsonObject());
    }

    /** True when the typed code is the one sent to this mobile (compared as numbers). */
    private static boolean codeMatches(String mobile, String typed) {
        JsonElement sent = codes().get(mobile);
        try {
            return sent != null && Integer.parseInt(typed) == sent.getAsInt();
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static JsonObject registerMember(Request r) {
        String mobile = r.text("mobile");
        JsonArray users = list("users");
        if (mobile.isEmpty()) {
            return fail("请输入手机号");
        }
        if (r.text("password").isEmpty()) {
            return fail("请输入密码");
        }
        if (find(users, "mobile", mobile) != null) {
            return fail("手机号已注册");
        }
        if (!codeMatches(mobile, r.text("code"))) {
            return fail("验证码错误");
        }
        codes().remove(mobile);
        String id = StubServer.nextId(users);
        JsonObject u = new JsonObject();
        u.addProperty("id", id);
        u.addProperty("password", r.text("password"));
        u.addProperty("name", mobile);
        u.addProperty("nick_name", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
        u.addProperty("mobile", mobile);
        u.addProperty("avatar", "");
        u.addProperty("sign", "sign" + id);
        u.addProperty("invite_code", "YZ" + (100000 + Integer.parseInt(id)));
        JsonObject inviter = find(users, "invite_code", r.text("invite_code"));
        u.addProperty("inviter_id", inviter == null ? "0" : text(inviter, "id"));
        u.addProperty("shop_id", "0");
        JsonArray grades = list("grades");
        u.addProperty("grade_id", grades.size() == 0 ? "0" : text(grades.get(0).getAsJsonObject(), "id"));
        u.addProperty("grade_score", "0");
        u.addProperty("next_score", grades.size() < 2 ? "0" : text(grades.get(1).getAsJsonObject(), "score"));
        for (String money : new String[]{"money", "deposit", "commission", "total_price"}) {
            u.addProperty(money, "0.00");
        }
        u.addProperty("sex", "男");
        u.addProperty("birth_year", "0");
        u.addProperty("birth_month", "0");
        u.addProperty("birth_day", "0");
        u.addProperty("real_name", "");
        u.addProperty("idcard", "");
        u.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
        users.add(u);
        r.login(id);
        return ok(publicUser(u));
    }

    private static JsonObject forgetPassword(Request r) {
        String mobile = r.text("mobile");
        JsonObject user = find(list("users"), "mobile", mobile);
        if (user == null) {
            return fail("用户不存在");
        }
        if (!codeMatches(mobile, r.text("code"))) {
            return fail("验证码错误");
        }
        if (r.text("password").isEmpty()) {
            return fail("请输入密码");
        }
        codes().remove(mobile);
        user.addProperty("password", r.text("password"));
        return StubServer.ok();
    }

    private static JsonObject password(Request r) {
        JsonObject user = r.member();
        if (!text(user, "password").equals(r.text("origin_password"))) {
            return fail("原密码错误");
        }
        if (r.text("new_password").isEmpty()) {
            return fail("请输入新密码");
        }
        user.addProperty("password", r.text("new_password"));
        return StubServer.ok();
    }

    /** UserIndex: the member (null for a guest, still error 0) and its counters; notify counts unread messages. */
    private static JsonObject index(Request r) {
        JsonObject user = r.member();
        JsonObject data = new JsonObject();
        int coupons = 0;
        int unread = 0;
        if (user != null) {
            for (JsonElement c : list("coupons")) {
                JsonObject coupon = c.getAsJsonObject();
                if (text(user, "id").equals(text(coupon, "member_id")) && "1".equals(text(coupon, "status"))) {
                    coupons++;
                }
            }
            for (JsonElement m : list("messages")) {
                JsonObject message = m.getAsJsonObject();
                if (text(user, "id").equals(text(message, "member_id")) && "0".equals(text(message, "is_read"))) {
                    unread++;
                }
            }
        }
        data.addProperty("member_id", user == null ? 0 : Integer.parseInt(text(user, "id")));
        data.add("member", user == null ? JsonNull.INSTANCE : publicUser(user));
        data.addProperty("coupon_count", coupons);
        OrderApi.addCounters(data, r.memberId());
        data.addProperty("notify", unread);
        data.addProperty("member_notify", unread);
        return ok(data);
    }

    /** The value of a key as text, "" when absent or null. */
    static String text(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
