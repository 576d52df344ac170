// Part of the stand-in server: it stands in for the app's real backend, which is not available.
// Buying: the booking offer of a goods, settlement, orders and their payment, place search.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static stubserver.AccountApi.text;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.find;
import static stubserver.StubServer.list;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.state;

/**
 * Goods live in "goods"; a goods' insurance, add-ons, dates with time slots and
 * gifts in "specials" (by goods id); places in "places". Every total is computed here from the
 * posted cart, never taken from the app. Orders go to "orders" as model/order/Order reads them.
 */
final class CartApi {
    private static final Random RANDOM = new Random();

    private CartApi() {
    }

    static void register() {
        StubServer.onMember("cart", "checkout", CartApi::checkout);
        StubServer.on("cart", "special", CartApi::special);
        StubServer.onMember("cart", "jiesuan", CartApi::jiesuan);
        StubServer.onMember("cart", "order", CartApi::order);
        StubServer.onMember("cart", "order_complete", CartApi::orderComplete);
        StubServer.on("other", "get_place", CartApi::place);
        StubServer.on("other", "get_distance_from_address", CartApi::distance);
    }

    static JsonObject goods(String id) {
        return find(list("goods"), "id", id);
    }

    private static JsonObject extra(JsonObject goods) {
        JsonObject specials = state().getAsJsonObject("specials");
        JsonElement e = specials == null ? null : specials.get(text(goods, "id"));
        return e == null ? new JsonObject() : e.getAsJsonObject();
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The goods' spec of that name, else its first one (or the goods itself when it has none). */
    private static JsonObject spec(JsonObject goods, String name) {
        JsonArray specs = array(goods, "specs");
        JsonObject found = find(specs, "spec", name);
        return found != null ? found : specs.size() > 0 ? specs.get(0).getAsJsonObject() : goods;
    }

    /** Unit price of a spec: the promote price when there is one. */
    private static double unit(JsonObject spec) {
        double promote = number(text(spec, "promote_price"));
        return promote > 0 ? promote : number(text(spec, "price"));
    }

    private static JsonObject checkout(Request r) {
        return goods(r.text("goods_id")) == null ? fail("商品不存在") : ok();
    }

    /** Special: the booking offer of a goods for a spec and quantity. */
    private static JsonObject special(Request r) {
        JsonObject g = goods(r.text("goods_id"));
        if (g == null) {
            return fail("商品不存在");
        }
        JsonObject spec = spec(g, r.text("spec"));
        JsonObject extra = extra(g);
        int quantity = Math.max(1, r.intParam("quantity", 1));
        JsonObject sg = new JsonObject();
        for (String key : new String[]{"id", "pic", "name", "deposit", "start_price", "start_km", "project_id"}) {
            sg.addProperty(key, text(g, key));
        }
        sg.addProperty("single_price", money(unit(spec)));
        sg.addProperty("quantity", quantity);
        sg.addProperty("spec", text(spec, "spec"));
        sg.addProperty("price", money(unit(spec) * quantity));
        sg.addProperty("insure", extra.has("insure") ? text(extra, "insure") : "0");
        sg.addProperty("must_insure", extra.has("must_insure") ? text(extra, "must_insure") : "0");
        sg.addProperty("spec_num", spec.has("num") ? text(spec, "num") : "1");
        JsonObject shop = find(list("shops"), "id", text(g, "shop_id"));
        sg.addProperty("latitude", shop == null ? "" : text(shop, "latitude"));
        sg.addProperty("longitude", shop == null ? "" : text(shop, "longitude"));
        JsonArray events = array(extra, "event").deepCopy();
        for (JsonElement day : events) {
            for (JsonElement slot : array(day.getAsJsonObject(), "data")) {
                JsonObject s = slot.getAsJsonObject();
                s.addProperty("can_select", number(text(s, "joined")) < number(text(s, "person")) ? 1 : 0);
            }
        }
        JsonObject data = new JsonObject();
        data.add("goods", sg);
        data.add("attached", array(extra, "attached").deepCopy());
        data.add("event", events);
        data.add("purchase", array(extra, "purchase").deepCopy());
        return ok(data);
    }

    /** One posted cart line, priced. */
    private static final class Line {
        JsonObject goods;
        JsonObject cart;
        JsonObject spec;
        int quantity;
        double insure;
        double total;
        JsonArray attached = new JsonArray();
        JsonObject slot;
        String reserveWord;
        final List<Line> subs = new ArrayList<>();
    }

    /**
     * Prices the posted cart (JSON of CartGoods). With a master goods (group buy) the other lines
     * become its sub-orders, and instructors are booked for the package's days. Returns the top
     * lines, or throws IllegalArgumentException with the message for the app.
     */
    private static List<Line> price(String cartJson, String masterId) {
        JsonArray cart;
        try {
            cart = JsonParser.parseString(cartJson).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("购物车为空");
        }
        if (cart.size() == 0) {
            throw new IllegalArgumentException("购物车为空");
        }
        List<Line> lines = new ArrayList<>();
        Line master = null;
        for (JsonElement e : cart) {
            Line line = new Line();
            line.cart = e.getAsJsonObject();
            line.goods = goods(text(line.cart, "goods_id"));
            if (line.goods == null) {
                throw new IllegalArgumentException("商品不存在");
            }
            line.spec = spec(line.goods, text(line.cart, "spec"));
            line.quantity = Math.max(1, (int) number(text(line.cart, "quantity")));
            if (text(line.goods, "id").equals(masterId)) {
                master = line;
            }
            lines.add(line);
        }
        double days = master == null ? 1 : Math.max(1, number(text(master.spec, "num")));
        for (Line line : lines) {
            total(line, days);
        }
        if (master == null) {
            return lines;
        }
        for (Line line : lines) {
            if (line != master) {
                master.subs.add(line);
            }
        }
        List<Line> top = new ArrayList<>();
        top.add(master);
        return top;
    }

    private static void total(Line line, double days) {
        JsonObject g = line.goods;
        JsonObject c = line.cart;
        JsonObject extra = extra(g);
        String project = text(g, "project_id");
        double unit = unit(line.spec);
        if ("1".equals(text(g, "is_entity")) && line.quantity > number(text(g, "stocks"))) {
            throw new IllegalArgumentException("库存不足");
        }
        if ("131".equals(text(g, "category_id")) && unit == 0 && number(text(g, "purchase_num")) < 1) {
            throw new IllegalArgumentException("已抢完");
        }
        if ("3".equals(project)) {
            double km = StubServer.meters(number(text(c, "begin_latitude")), number(text(c, "begin_longitude")),
                    number(text(c, "end_latitude")), number(text(c, "end_longitude"))) / 1000.0;
            line.total = number(text(g, "start_price")) + unit * Math.max(0, km - number(text(g, "start_km")));
            if ("1".equals(text(c, "two_way"))) {
                line.total *= 2;
            }
        } else {
            line.total = unit * line.quantity * ("4".equals(project) ? days : 1);
        }
        line.total += number(text(g, "deposit"));
        if (!text(c, "insure_price").isEmpty()) {
            line.insure = number(text(extra, "insure"));
            line.total += line.insure;
        }
        for (JsonElement a : array(c, "attached")) {
            JsonObject item = find(array(extra, "attached"), "id", text(a.getAsJsonObject(), "id"));
            int q = (int) number(text(a.getAsJsonObject(), "quantity"));
            if (item != null && q > 0) {
                JsonObject shown = item.deepCopy();
                shown.addProperty("quantity", String.valueOf(q));
                line.attached.add(shown);
                line.total += number(text(item, "price")) * q;
            }
        }
        line.reserveWord = text(c, "reserve_time");
        if (!text(c, "event_id").isEmpty()) {
            for (JsonElement day : array(extra, "event")) {
                JsonObject slot = find(array(day.getAsJsonObject(), "data"), "id", text(c, "event_id"));
                if (slot != null) {
                    if (number(text(slot, "joined")) + line.quantity > number(text(slot, "person"))) {
                        throw new IllegalArgumentException("该时段已约满");
                    }
                    line.slot = slot;
                    line.reserveWord = text(day.getAsJsonObject(), "day") + " " + text(slot, "begin_time")
                            + "-" + text(slot, "end_time");
                }
            }
        }
        line.total = number(money(line.total));
    }

    private static double sum(List<Line> lines) {
        double total = 0;
        for (Line line : lines) {
            total += line.total + sum(line.subs);
        }
        return total;
    }

    /** ConfirmGoods, as the order confirmation shows a line. */
    private static JsonObject confirmGoods(Line line) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"pic", "name", "district", "deposit", "project_id", "category_id"}) {
            o.addProperty(key, text(line.goods, key));
        }
        o.addProperty("price", text(line.spec, "price"));
        o.addProperty("promote_price", text(line.spec, "promote_price").isEmpty() ? "0" : text(line.spec, "promote_price"));
        o.addProperty("spec", text(line.spec, "spec"));
        o.addProperty("quantity", String.valueOf(line.quantity));
        o.add("attached", line.attached);
        o.addProperty("insure_price", money(line.insure));
        o.addProperty("goods_price", money(line.total));
        JsonArray orders = new JsonArray();
        for (Line sub : line.subs) {
            JsonObject shop = new JsonObject();
            JsonArray goods = new JsonArray();
            goods.add(confirmGoods(sub));
            shop.add("goods", goods);
            orders.add(shop);
        }
        o.add("orders", orders);
        return o;
    }

    /** JieSuanCart: the lines by shop and the total. */
    private static JsonObject jiesuan(Request r) {
        List<Line> lines;
        try {
            lines = price(r.text("goods"), r.text("master_goods_id"));
        } catch (IllegalArgumentException e) {
            return fail(e.getMessage());
        }
        Map<String, JsonArray> byShop = new LinkedHashMap<>();
        for (Line line : lines) {
            byShop.computeIfAbsent(text(line.goods, "shop_id"), k -> new JsonArray()).add(confirmGoods(line));
        }
        JsonArray shops = new JsonArray();
        for (JsonArray goods : byShop.values()) {
            JsonObject shop = new JsonObject();
            shop.add("goods", goods);
            shops.add(shop);
        }
        JsonObject data = new JsonObject();
        data.add("shops", shops);
        data.addProperty("total_price", money(sum(lines)));
        return ok(data);
    }

    /** OrderGoods, as the order lists show a line; its sub-orders are stored orders, nested here too. */
    private static JsonObject orderGoods(Line line, Request r) {
        JsonObject o = new JsonObject();
        o.addProperty("goods_id", text(line.goods, "id"));
        o.addProperty("goods_pic", text(line.goods, "pic"));
        o.addProperty("goods_name", text(line.goods, "name"));
        o.addProperty("price", money(unit(line.spec)));
        o.addProperty("goods_spec", text(line.spec, "spec"));
        o.addProperty("quantity", String.valueOf(line.quantity));
        for (String key : new String[]{"district", "deposit", "project_id", "category_id"}) {
            o.addProperty(key, text(line.goods, key));
        }
        JsonArray attached = new JsonArray();
        for (JsonElement a : line.attached) {
            JsonObject item = new JsonObject();
            item.addProperty("attached", text(a.getAsJsonObject(), "name"));
            item.addProperty("quantity", text(a.getAsJsonObject(), "quantity"));
            item.addProperty("price", text(a.getAsJsonObject(), "price"));
            attached.add(item);
        }
        o.add("attached", attached);
        o.addProperty("insure_price", money(line.insure));
        JsonArray orders = new JsonArray();
        for (Line sub : line.subs) {
            orders.add(store(Collections.singletonList(sub), r));
        }
        o.add("orders", orders);
        return o;
    }

    /** Places the order for the posted cart; a zero total is paid at once. CartOrderSn. */
    private static JsonObject order(Request r) {
        List<Line> lines;
        try {
            lines = price(r.text("goods"), r.text("master_goods_id"));
        } catch (IllegalArgumentException e) {
            return fail(e.getMessage());
        }
        // Only a physical goods bought from its own page (the first line) has the address block.
        if ("1".equals(text(lines.get(0).goods, "is_entity")) && (r.text("contactman").isEmpty() || r.text("address").isEmpty())) {
            return fail("请填写收货地址");
        }
        JsonObject order = store(lines, r);
        for (Line line : lines) {
            taken(line);
        }
        JsonObject data = new JsonObject();
        data.addProperty("order_id", text(order, "id"));
        data.addProperty("order_sn", text(order, "order_sn"));
        data.addProperty("total_price", text(order, "total_price"));
        return ok(data);
    }

    /**
     * Stores an order of the lines with the posted contact, address and invoice; a zero total is
     * paid at once. Sub-orders are stored after it, and their goods line nests the same objects.
     */
    private static JsonObject store(List<Line> lines, Request r) {
        JsonArray orders = list("orders");
        String id = StubServer.nextId(orders);
        double total = number(money(sum(lines)));
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("order_sn", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
        order.addProperty("reserve_time_word", lines.get(0).reserveWord);
        order.addProperty("status", total == 0 ? "1" : "0");
        order.addProperty("total_price", money(total));
        order.addProperty("member_id", r.memberId());
        order.addProperty("shop_id", text(lines.get(0).goods, "shop_id"));
        order.addProperty("pay_method", r.text("pay_method"));
        order.addProperty("auth_sn", String.valueOf(10000000 + RANDOM.nextInt(90000000)));
        order.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
        for (String key : new String[]{"contactman", "mobile", "province", "city", "district", "address",
                "coupon_sn", "reserve_name", "reserve_business", "reserve_mobile", "invoice_name",
                "invoice_tax_id", "invoice_address", "invoice_mobile", "invoice_bank_name",
                "invoice_bank_card", "invoice_email", "names", "idcards", "memo"}) {
            order.addProperty(key, r.text(key));
        }
        orders.add(order);
        JsonArray goods = new JsonArray();
        for (Line line : lines) {
            goods.add(orderGoods(line, r));
        }
        order.add("goods", goods);
        return order;
    }

    /** What an order takes: stock of physical goods, a free item, seats of its time slot. */
    private static void taken(Line line) {
        JsonObject g = line.goods;
        if ("1".equals(text(g, "is_entity"))) {
            g.addProperty("stocks", (int) number(text(g, "stocks")) - line.quantity);
        }
        if ("131".equals(text(g, "category_id")) && unit(line.spec) == 0) {
            g.addProperty("purchase_num", (int) number(text(g, "purchase_num")) - line.quantity);
        }
        if (line.slot != null) {
            line.slot.addProperty("joined", (int) number(text(line.slot, "joined")) + line.quantity);
        }
        for (Line sub : line.subs) {
            taken(sub);
        }
    }

    /**
     * Marks the member's unpaid order and its sub-orders paid; a balance payment takes the total
     * from the member's money and adds its money_history record.
     */
    private static JsonObject orderComplete(Request r) {
        JsonObject order = find(list("orders"), "order_sn", r.text("order_sn"));
        if (order == null || !r.memberId().equals(text(order, "member_id"))) {
            return fail("订单不存在");
        }
        if (!"0".equals(text(order, "status"))) {
            return fail("订单已支付");
        }
        if ("yue".equals(text(order, "pay_method"))) {
            JsonObject member = r.member();
            double left = number(text(member, "money")) - number(text(order, "total_price"));
            if (left < 0) {
                return fail("余额不足");
            }
            member.addProperty("money", money(left));
            JsonObject record = new JsonObject();
            record.addProperty("id", StubServer.nextId(list("money_history")));
            record.addProperty("member_id", r.memberId());
            record.addProperty("memo", "订单支付");
            record.addProperty("money", "-" + text(order, "total_price"));
            record.addProperty("add_time", MoneyApi.now());
            list("money_history").add(record);
        }
        order.addProperty("status", "1");
        for (JsonElement line : array(order, "goods")) {
            for (JsonElement sub : array(line.getAsJsonObject(), "orders")) {
                sub.getAsJsonObject().addProperty("status", "1");
            }
        }
        return ok(new JsonPrimitive(text(order, "order_sn")));
    }

    /** SearchAddress list: the places whose name holds the typed text. */
    private static JsonObject place(Request r) {
        JsonArray found = new JsonArray();
        for (JsonElement e : list("places")) {
            JsonObject p = e.getAsJsonObject();
            if (!r.text("address").isEmpty() && text(p, "name").contains(r.text("address"))) {
                JsonObject place = new JsonObject();
                place.addProperty("name", text(p, "name"));
                JsonObject location = new JsonObject();
                location.add("lat", p.get("lat"));
                location.add("lng", p.get("lng"));
                place.add("location", location);
                found.add(place);
            }
        }
        return ok(found);
    }

    /** DistanceObj between two named places: metres and a drive at 30 km/h. */
    private static JsonObject distance(Request r) {
        JsonObject a = find(list("places"), "name", r.text("address1"));
        JsonObject b = find(list("places"), "name", r.text("address2"));
        if (a == null || b == null) {
            return fail("无法识别该地址");
        }
        long m = StubServer.meters(number(text(a, "lat")), number(text(a, "lng")), number(text(b, "lat")), number(text(b, "lng")));
        JsonObject distance = new JsonObject();
        distance.addProperty("value", m);
        distance.addProperty("text", BigDecimal.valueOf(m / 1000.0).setScale(1, RoundingMode.HALF_UP) + "公里");
        JsonObject duration = new JsonObject();
        duration.addProperty("value", m / 500 * 60);
        duration.addProperty("text", Math.max(1, Math.round(m / 500.0)) + "分钟");
        JsonObject data = new JsonObject();
        data.add("distance", distance);
        data.add("duration", duration);
        return ok(data);
    }
}
