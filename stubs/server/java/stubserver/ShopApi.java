// Part of the stand-in server: it stands in for the app's real backend, which is not available.
// Shops: the shop page, applications, the owner's figures and shop, rest days.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Calendar;

import static stubserver.AccountApi.text;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.find;
import static stubserver.StubServer.list;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;

/**
 * Shops live in the state's "shops" array; a goods belongs to the shop its shop_id names, a member
 * owns the shop its shop_id names. Applications are kept in "shop_applies", rest days in
 * "rest_days" ({shop_id, day}: a moment of that day as Unix seconds).
 */
final class ShopApi {
    /** Kinds of application (type_id) and the fields each needs; the picture fields are uploads. */
    private static final String[][] REQUIRED = {
            {"2", "business_license_pic", "idcard_pic1", "name", "contacter", "mobile", "province"},
            {"3", "business_license_pic", "idcard_pic1", "license_pic", "other_pic", "name", "contacter", "mobile", "province"},
            {"4", "business_license_pic", "idcard_pic1", "name", "contacter", "mobile", "province"},
            {"100", "name", "person_num", "tax_id", "mobile"}};
    private static final String[] APPLY_FIELDS = {"name", "contacter", "mobile", "reason", "type_id", "type_sub",
            "business_license_pic", "idcard_pic1", "license_pic", "other_pic", "province", "city", "district",
            "address", "person_num", "tax_id", "trade", "bank_name", "bank_card"};
    private static final String[] EDIT_FIELDS = {"name", "mobile", "avatar", "poster_pic", "province", "city",
            "district", "address"};

    private ShopApi() {
    }

    static void register() {
        StubServer.on("shop", "detail", ShopApi::detail);
        StubServer.onMember("shop", "apply", ShopApi::apply);
        StubServer.onMember("shop", "index", ShopApi::index);
        StubServer.onMember("shop", "edit", ShopApi::edit);
        StubServer.onMember("shop", "offline", ShopApi::offline);
        StubServer.onMember("shop", "set_offline", ShopApi::setOffline);
    }

    /** ShopDetail: the shop's fields and one page of its goods, null when the page is empty. */
    private static JsonObject detail(Request r) {
        JsonObject shop = find(list("shops"), "id", r.text("id"));
        if (shop == null) {
            return fail("店铺不存在");
        }
        JsonArray goods = new JsonArray();
        for (JsonElement g : list("goods")) {
            if (r.text("id").equals(AccountApi.text(g.getAsJsonObject(), "shop_id"))) {
                goods.add(g);
            }
        }
        JsonArray shown = page(goods, r);
        JsonObject data = shop.deepCopy();
        data.add("goods", shown.size() == 0 ? JsonNull.INSTANCE : shown.deepCopy());
        return ok(data);
    }

    /** The member's own shop, or null. */
    private static JsonObject ownShop(Request r) {
        return find(list("shops"), "id", text(r.member(), "shop_id"));
    }

    /**
     * Stores the application. The stand-in has no reviewers, so a shop, bus or instructor
     * application (type 2, 3, 4) is approved at once: the member gets a new shop made from it.
     */
    private static JsonObject apply(Request r) {
        String[] required = null;
        for (String[] kind : REQUIRED) {
            if (kind[0].equals(r.text("type_id"))) {
                required = kind;
            }
        }
        if (required == null) {
            return fail("入驻类型错误");
        }
        for (int i = 1; i < required.length; i++) {
            String value = r.text(required[i]);
            if (value.isEmpty()) {
                return fail("请填写完整资料");
            }
            JsonObject upload = required[i].contains("pic") ? find(list("uploads"), "url", value) : null;
            if (required[i].contains("pic") && (upload == null || !r.memberId().equals(text(upload, "member_id")))) {
                return fail("请上传图片");
            }
        }
        boolean shop = !"100".equals(required[0]);
        if (shop && ownShop(r) != null) {
            return fail("您已是商家");
        }
        JsonArray applies = list("shop_applies");
        JsonObject application = new JsonObject();
        application.addProperty("id", StubServer.nextId(applies));
        application.addProperty("member_id", r.memberId());
        for (String field : APPLY_FIELDS) {
            application.addProperty(field, r.text(field));
        }
        application.addProperty("status", "1");
        application.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
        applies.add(application);
        if (shop) {
            JsonObject made = new JsonObject();
            made.addProperty("id", StubServer.nextId(list("shops")));
            made.addProperty("member_id", r.memberId());
            made.addProperty("project_id", required[0]);
            made.addProperty("name", r.text("name"));
            made.addProperty("tel", r.text("mobile"));
            for (String field : new String[]{"mobile", "province", "city", "district", "address"}) {
                made.addProperty(field, r.text(field));
            }
            made.addProperty("avatar", "");
            made.addProperty("poster_pic", "");
            list("shops").add(made);
            r.member().addProperty("shop_id", text(made, "id"));
        }
        return StubServer.ok();
    }

    /**
     * ShopIndex: the member's commission, and the shop's paid or completed orders, in all and
     * added this month.
     */
    private static JsonObject index(Request r) {
        JsonObject shop = ownShop(r);
        if (shop == null) {
            return fail("您还不是商家");
        }
        Calendar month = Calendar.getInstance();
        month.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1, 0, 0, 0);
        int total = 0;
        int inMonth = 0;
        for (JsonElement e : list("orders")) {
            JsonObject order = e.getAsJsonObject();
            String status = text(order, "status");
            if (text(shop, "id").equals(text(order, "shop_id")) && (status.equals("1") || status.equals("2"))) {
                total++;
                if (Long.parseLong("0" + text(order, "add_time")) * 1000 >= month.getTimeInMillis()) {
                    inMonth++;
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("commission", Double.parseDouble(text(r.member(), "commission")));
        data.addProperty("order_month_total", inMonth);
        data.addProperty("order_total", total);
        return ok(data);
    }

    /** Changes the fields sent; name and mobile may not be emptied. Answers the shop. */
    private static JsonObject edit(Request r) {
        JsonObject shop = ownShop(r);
        if (shop == null) {
            return fail("您还不是商家");
        }
        if (r.param("name") != null && r.text("name").isEmpty()) {
            return fail("店铺名称不能为空");
        }
        if (r.param("mobile") != null && r.text("mobile").isEmpty()) {
            return fail("联系电话不能为空");
        }
        for (String field : EDIT_FIELDS) {
            if (r.param(field) != null) {
                shop.addProperty(field, r.text(field));
            }
        }
        return ok(shop.deepCopy());
    }

    /** The shop's rest days, as Unix seconds. */
    private static JsonObject offline(Request r) {
        JsonObject shop = ownShop(r);
        if (shop == null) {
            return fail("您还不是商家");
        }
        JsonArray days = new JsonArray();
        for (JsonElement e : list("rest_days")) {
            if (text(shop, "id").equals(text(e.getAsJsonObject(), "shop_id"))) {
                days.add(text(e.getAsJsonObject(), "day"));
            }
        }
        return ok(days);
    }

    /** Replaces the shop's rest days with dates (Unix seconds, comma-separated; empty for none). */
    private static JsonObject setOffline(Request r) {
        JsonObject shop = ownShop(r);
        if (shop == null) {
            return fail("您还不是商家");
        }
        JsonArray kept = new JsonArray();
        for (JsonElement e : list("rest_days")) {
            if (!text(shop, "id").equals(text(e.getAsJsonObject(), "shop_id"))) {
                kept.add(e);
            }
        }
        for (String day : r.text("dates").split(",")) {
            if (day.trim().isEmpty()) {
                continue;
            }
            if (!day.trim().matches("\\d+")) {
                return fail("日期格式错误");
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("shop_id", text(shop, "id"));
            entry.addProperty("day", day.trim());
            kept.add(entry);
        }
        StubServer.state().add("rest_days", kept);
        return StubServer.ok();
    }
}
