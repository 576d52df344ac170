// Part of the stand-in server: it stands in for the app's real backend, which is not available.
// Orders: the member's and the shop's order lists, one order, verifying an order by its code.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import static stubserver.AccountApi.text;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.find;
import static stubserver.StubServer.list;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;

/**
 * Orders live in the state's "orders" array (the buying area adds them), each with member_id,
 * shop_id and auth_sn. A member runs the shop its shop_id names ("0": none); shop_order "1" asks
 * for that shop's orders instead of the member's own.
 */
final class OrderApi {
    private OrderApi() {
    }

    static void register() {
        StubServer.onMember("order", "index", OrderApi::index);
        StubServer.onMember("order", "detail", OrderApi::detail);
        StubServer.onMember("order", "auth", OrderApi::auth);
    }

    /**
     * The order dots: not_pay, not_shipping and not_comment count the member's own orders of the
     * status that the 待支付, 已支付 and 已完成 tabs list; a guest has none.
     */
    static void addCounters(JsonObject into, String memberId) {
        String[] counters = {"not_pay", "not_shipping", "not_comment"};
        for (int status = 0; status < counters.length; status++) {
            int n = 0;
            for (JsonElement e : list("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (memberId != null && memberId.equals(text(o, "member_id")) && text(o, "status").equals(String.valueOf(status))) {
                    n++;
                }
            }
            into.addProperty(counters[status], n);
        }
    }

    /** The shop the member runs, or "" for none. */
    private static String shopOf(Request r) {
        String shop = text(r.member(), "shop_id");
        return shop.equals("0") ? "" : shop;
    }

    /** True when the order is the member's own, or with shop_order "1" one of the member's shop. */
    private static boolean visible(JsonObject order, Request r) {
        if (r.text("shop_order").equals("1")) {
            return !shopOf(r).isEmpty() && shopOf(r).equals(text(order, "shop_id"));
        }
        return r.memberId().equals(text(order, "member_id"));
    }

    /** Newest first; status "" for all; keyword (sent URL-encoded) in the number or the buyer's nickname or mobile. */
    private static JsonObject index(Request r) {
        String status = r.text("status");
        String keyword;
        try {
            keyword = URLDecoder.decode(r.text("keyword"), "UTF-8").trim();
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        JsonArray orders = list("orders");
        JsonArray found = new JsonArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject o = orders.get(i).getAsJsonObject();
            if (!visible(o, r) || !status.isEmpty() && !status.equals(text(o, "status"))) {
                continue;
            }
            JsonObject buyer = find(list("users"), "id", text(o, "member_id"));
            if (keyword.isEmpty() || text(o, "order_sn").contains(keyword) || buyer != null
                    && (text(buyer, "nick_name").contains(keyword) || text(buyer, "mobile").contains(keyword))) {
                found.add(o);
            }
        }
        return ok(page(found, r).deepCopy());
    }

    private static JsonObject detail(Request r) {
        JsonObject order = find(list("orders"), "id", r.text("id"));
        if (order == null || !visible(order, r)) {
            return fail("订单不存在");
        }
        return ok(order.deepCopy());
    }

    /** A paid order of the member's shop becomes completed; the reply is its id. */
    private static JsonObject auth(Request r) {
        JsonObject order = find(list("orders"), "auth_sn", r.text("auth_sn"));
        if (shopOf(r).isEmpty()) {
            return fail("您当前不是商家");
        }
        if (r.text("auth_sn").isEmpty() || order == null || !shopOf(r).equals(text(order, "shop_id"))) {
            return fail("核销码不存在");
        }
        switch (text(order, "status")) {
            case "1":
                order.addProperty("status", "2");
                order.addProperty("auth_time", String.valueOf(System.currentTimeMillis() / 1000));
                return ok(new JsonPrimitive(text(order, "id")));
            case "2":
                return fail("核销码已使用");
            case "0":
                return fail("订单未支付");
            default:
                return fail("订单已取消");
        }
    }
}
