// Part of the stand-in server: it stands in for the app's real backend, which is not available.
// The parts of browsing that buying starts from: goods detail, goods lists, nearby goods.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import static stubserver.AccountApi.text;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.find;
import static stubserver.StubServer.list;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;

/** Reads the goods of CartApi.allGoods() with their shop from "shops". */
final class GoodsDetailApi {
    private GoodsDetailApi() {
    }

    static void register() {
        StubServer.on("goods", "detail", GoodsDetailApi::detail);
        StubServer.on("goods", "index", GoodsDetailApi::index);
        StubServer.on("cart", "get_nearby_goods", GoodsDetailApi::nearby);
    }

    /** Goods: the stored goods with its shop. */
    private static JsonObject detail(Request r) {
        JsonObject g = CartApi.goods(r.text("id"));
        if (g == null) {
            return fail("商品不存在");
        }
        JsonObject data = g.deepCopy();
        JsonObject shop = find(list("shops"), "id", text(g, "shop_id"));
        data.add("shop", shop == null ? JsonNull.INSTANCE : shop.deepCopy());
        return ok(data);
    }

    /**
     * GoodsList: a project's goods, else a category's goods (its own and its children's), paged;
     * with the category and its children.
     */
    private static JsonObject index(Request r) {
        String categoryId = r.text("category_id");
        JsonObject category = find(list("categories"), "id", categoryId);
        if (category == null) {
            category = new JsonObject();
            category.addProperty("id", categoryId);
            category.addProperty("parent_id", "0");
        }
        JsonArray children = new JsonArray();
        for (JsonElement c : list("categories")) {
            if (!categoryId.isEmpty() && categoryId.equals(text(c.getAsJsonObject(), "parent_id"))) {
                children.add(c);
            }
        }
        JsonArray goods = new JsonArray();
        for (JsonElement e : CartApi.allGoods()) {
            JsonObject g = e.getAsJsonObject();
            JsonObject own = find(list("categories"), "id", text(g, "category_id"));
            boolean match = !r.text("project_id").isEmpty() ? r.text("project_id").equals(text(g, "project_id"))
                    : categoryId.equals(text(g, "category_id")) || own != null && categoryId.equals(text(own, "parent_id"));
            if (match) {
                goods.add(g);
            }
        }
        JsonObject data = new JsonObject();
        data.add("category", category.deepCopy());
        data.add("categories", r.text("project_id").isEmpty() ? children.deepCopy() : new JsonArray());
        data.add("goods", page(goods, r).deepCopy());
        return ok(data);
    }

    /** NearByGoods: goods of other shops in the goods' district. */
    private static JsonObject nearby(Request r) {
        JsonObject g = CartApi.goods(r.text("goods_id"));
        if (g == null) {
            return fail("商品不存在");
        }
        JsonArray near = new JsonArray();
        for (JsonElement e : CartApi.allGoods()) {
            JsonObject o = e.getAsJsonObject();
            if (text(o, "district").equals(text(g, "district")) && !text(o, "shop_id").equals(text(g, "shop_id"))) {
                JsonObject n = new JsonObject();
                for (String key : new String[]{"id", "pic", "name", "price", "promote_price"}) {
                    n.addProperty(key, text(o, key));
                }
                n.addProperty("district_name", text(o, "district"));
                near.add(n);
            }
        }
        return ok(near);
    }
}
