// Part of the stand-in server: it stands in for the app's real backend, which is not available.
// The member's own things: addresses, bank cards, coupons, favourites, profile, invites, sign-in
// history and feedback.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import static stubserver.AccountApi.text;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.find;
import static stubserver.StubServer.list;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;

/**
 * Each entry of "addresses", "banks", "coupons", "favorites", "sign_history" and "feedbacks"
 * carries the member_id it belongs to; "coupon_types" are the coupons a member may claim once.
 */
final class MeApi {
    private static final String[] ADDRESS = {"contactman", "mobile", "province", "city", "district", "address"};
    private static final String[] BANK = {"name", "bank_name", "branch_name", "card_number", "mobile"};
    private static final String[] PROFILE = {"nick_name", "sex", "birth_year", "birth_month", "birth_day", "real_name", "idcard", "avatar"};

    private MeApi() {
    }

    static void register() {
        StubServer.onMember("address", "list_address", r -> ok(page(mine("addresses", r), r)));
        StubServer.onMember("address", "add_address", MeApi::addAddress);
        StubServer.onMember("address", "edit_address", MeApi::editAddress);
        StubServer.onMember("address", "delete_address", r -> delete("addresses", r, "地址不存在"));
        StubServer.onMember("address", "set_default", MeApi::setDefault);
        StubServer.onMember("bank", "index", r -> ok(page(mine("banks", r), r)));
        StubServer.onMember("bank", "add", MeApi::addBank);
        StubServer.onMember("bank", "edit", MeApi::editBank);
        StubServer.onMember("bank", "delete", r -> delete("banks", r, "账户不存在"));
        StubServer.onMember("coupon", "index", MeApi::coupons);
        StubServer.onMember("coupon", "ling", MeApi::claimCoupon);
        StubServer.onMember("favorite", "index", MeApi::favorites);
        StubServer.onMember("member", "edit_info", MeApi::editInfo);
        StubServer.onMember("member", "my_invite_user", MeApi::invites);
        StubServer.onMember("member", "sign_history", r -> ok(page(mine("sign_history", r), r)));
        StubServer.onMember("member", "feedback", MeApi::feedback);
    }

    /** The entries of the state's array that belong to the calling member, in stored order. */
    static JsonArray mine(String name, Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(name)) {
            if (r.memberId().equals(text(e.getAsJsonObject(), "member_id"))) {
                out.add(e);
            }
        }
        return out;
    }

    /** The calling member's entry with the posted id, or null. */
    private static JsonObject own(String name, Request r) {
        return find(mine(name, r), "id", r.text("id"));
    }

    /** Copies the posted fields into the entry; false when one of them is empty. */
    private static boolean fill(JsonObject entry, String[] keys, Request r) {
        for (String key : keys) {
            if (r.text(key).isEmpty()) {
                return false;
            }
            entry.addProperty(key, r.text(key));
        }
        return true;
    }

    private static JsonObject delete(String name, Request r, String missing) {
        JsonObject entry = own(name, r);
        if (entry == null) {
            return fail(missing);
        }
        list(name).remove(entry);
        return ok();
    }

    /** The first address of a member becomes the default one. */
    private static JsonObject addAddress(Request r) {
        JsonObject a = new JsonObject();
        a.addProperty("id", StubServer.nextId(list("addresses")));
        a.addProperty("member_id", r.memberId());
        if (!fill(a, ADDRESS, r)) {
            return fail("请填写完整的收货地址");
        }
        a.addProperty("is_default", mine("addresses", r).size() == 0 ? 1 : 0);
        list("addresses").add(a);
        return ok();
    }

    private static JsonObject editAddress(Request r) {
        JsonObject a = own("addresses", r);
        if (a == null) {
            return fail("地址不存在");
        }
        JsonObject edited = a.deepCopy();
        if (!fill(edited, ADDRESS, r)) {
            return fail("请填写完整的收货地址");
        }
        fill(a, ADDRESS, r);
        return ok();
    }

    private static JsonObject setDefault(Request r) {
        JsonObject chosen = own("addresses", r);
        if (chosen == null) {
            return fail("地址不存在");
        }
        for (JsonElement e : mine("addresses", r)) {
            e.getAsJsonObject().addProperty("is_default", e == chosen ? 1 : 0);
        }
        return ok();
    }

    private static JsonObject addBank(Request r) {
        JsonObject b = new JsonObject();
        b.addProperty("id", StubServer.nextId(list("banks")));
        b.addProperty("member_id", r.memberId());
        if (!fill(b, BANK, r)) {
            return fail("请填写完整的账户信息");
        }
        list("banks").add(b);
        return ok(b.deepCopy());
    }

    private static JsonObject editBank(Request r) {
        JsonObject b = own("banks", r);
        if (b == null) {
            return fail("账户不存在");
        }
        if (!fill(b.deepCopy(), BANK, r)) {
            return fail("请填写完整的账户信息");
        }
        fill(b, BANK, r);
        return ok(b.deepCopy());
    }

    /** status "1": the usable coupons; any other status: the used and expired ones. */
    private static JsonObject coupons(Request r) {
        boolean usable = "1".equals(r.text("status"));
        JsonArray out = new JsonArray();
        for (JsonElement c : mine("coupons", r)) {
            if (usable == "1".equals(text(c.getAsJsonObject(), "status"))) {
                out.add(c);
            }
        }
        return ok(page(out, r));
    }

    /** Gives the member a usable coupon of the type named by id; each type once per member. */
    private static JsonObject claimCoupon(Request r) {
        JsonObject type = find(list("coupon_types"), "id", r.text("id"));
        if (type == null) {
            return fail("优惠券不存在");
        }
        if (find(mine("coupons", r), "type_id", r.text("id")) != null) {
            return fail("您已领取过该优惠券");
        }
        JsonObject c = type.deepCopy();
        c.addProperty("id", StubServer.nextId(list("coupons")));
        c.addProperty("member_id", r.memberId());
        c.addProperty("type_id", text(type, "id"));
        c.addProperty("sn", "CP" + r.memberId() + String.format("%04d", Integer.parseInt(text(c, "id"))));
        c.addProperty("status", "1");
        list("coupons").add(c);
        return ok();
    }

    /** type_id "1": the favourite goods, "2": the favourite shops, as their full records. */
    private static JsonObject favorites(Request r) {
        String from = "2".equals(r.text("type_id")) ? "shops" : "goods";
        JsonArray out = new JsonArray();
        for (JsonElement f : mine("favorites", r)) {
            JsonObject fav = f.getAsJsonObject();
            JsonObject item = find(list(from), "id", text(fav, "item_id"));
            if (r.text("type_id").equals(text(fav, "type_id")) && item != null) {
                out.add(item);
            }
        }
        return ok(page(out, r));
    }

    /** Sets the profile fields that were posted (an empty one too) and answers the whole member. */
    private static JsonObject editInfo(Request r) {
        JsonObject user = r.member();
        for (String key : PROFILE) {
            if (r.param(key) != null) {
                user.addProperty(key, r.text(key));
            }
        }
        return ok(AccountApi.publicUser(user));
    }

    /** The members who registered with this member's invite code: name, registration day, avatar. */
    private static JsonObject invites(Request r) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        day.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        JsonArray out = new JsonArray();
        for (JsonElement e : list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (r.memberId().equals(text(u, "inviter_id"))) {
                JsonObject invite = new JsonObject();
                invite.addProperty("name", text(u, "nick_name").isEmpty() ? text(u, "name") : text(u, "nick_name"));
                invite.addProperty("reg_time", day.format(new Date(Long.parseLong(text(u, "add_time")) * 1000)));
                invite.addProperty("avatar", text(u, "avatar"));
                out.add(invite);
            }
        }
        return ok(page(out, r));
    }

    private static JsonObject feedback(Request r) {
        if (r.text("content").isEmpty()) {
            return fail("请填写反馈内容");
        }
        JsonObject f = new JsonObject();
        f.addProperty("id", StubServer.nextId(list("feedbacks")));
        f.addProperty("member_id", r.memberId());
        f.addProperty("content", r.text("content"));
        f.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
        list("feedbacks").add(f);
        return ok();
    }
}
