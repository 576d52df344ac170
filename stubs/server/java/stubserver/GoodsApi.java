// Part of the stand-in server: it stands in for the app's real backend, which is not available.
// Browsing: goods list and detail, categories, search history, articles, favourites, nearby goods.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.AccountApi.text;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.find;
import static stubserver.StubServer.list;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.state;

/**
 * Reads "goods", "categories", "servers", "shops", "articles", "search_hot" and "shop_places"
 * (shop id to [lat, lng]); keeps "search_history" ({id, member_id, keyword}; a guest's words under
 * member_id "0") and "favorites" ({id, member_id, item_id, type_id}).
 */
final class GoodsApi {
    private static final double NEARBY_KM = 50;

    private GoodsApi() {
    }

    static void register() {
        StubServer.on("goods", "index", GoodsApi::index);
        StubServer.on("goods", "detail", GoodsApi::detail);
        StubServer.on("category", "index", r -> {
            JsonObject data = new JsonObject();
            data.add("category", children("0"));
            data.add("servers", list("servers").deepCopy());
            return ok(data);
        });
        StubServer.on("home", "search_history", GoodsApi::searchHistory);
        StubServer.on("home", "delete_search_history", r -> {
            JsonObject entry = find(list("search_history"), "id", r.text("id"));
            if (entry == null || !text(entry, "member_id").equals(owner(r))) {
                return fail("记录不存在");
            }
            list("search_history").remove(entry);
            return ok();
        });
        StubServer.on("home", "clear_search_history", r -> {
            JsonArray history = list("search_history");
            for (int i = history.size() - 1; i >= 0; i--) {
                if (text(history.get(i).getAsJsonObject(), "member_id").equals(owner(r))) {
                    history.remove(i);
                }
            }
            return ok();
        });
        StubServer.on("article", "index", GoodsApi::articles);
        StubServer.on("article", "detail", r -> {
            JsonObject article = find(list("articles"), "id", r.text("id"));
            return article == null ? fail("文章不存在") : ok(article.deepCopy());
        });
        StubServer.onMember("favorite", "add", GoodsApi::favorite);
        StubServer.on("cart", "get_nearby_goods", GoodsApi::nearby);
    }

    /** Search history is kept per member; guests share member_id "0". */
    private static String owner(Request r) {
        String id = r.memberId();
        return id == null ? "0" : id;
    }

    /** Copies of the categories whose parent is the given id. */
    private static JsonArray children(String parentId) {
        JsonArray out = new JsonArray();
        for (JsonElement c : list("categories")) {
            if (parentId.equals(text(c.getAsJsonObject(), "parent_id"))) {
                out.add(c.deepCopy());
            }
        }
        return out;
    }

    /** True when the category is the given one or lies below it. */
    private static boolean under(String categoryId, String ancestorId) {
        for (int depth = 0; depth < 10 && !categoryId.isEmpty() && !"0".equals(categoryId); depth++) {
            if (categoryId.equals(ancestorId)) {
                return true;
            }
            JsonObject c = find(list("categories"), "id", categoryId);
            categoryId = c == null ? "" : text(c, "parent_id");
        }
        return false;
    }

    /**
     * GoodsList: the asked category ({} when none), its child categories (the screen's tabs, so a
     * leaf has none) and one page of goods, null when the page is empty. A keyword (sent
     * URL-encoded by the app) matches name or description and joins the caller's search history;
     * a position sorts the goods nearest first and fills their distance in km.
     */
    private static JsonObject index(Request r) {
        String categoryId = r.text("category_id");
        String keyword = decode(r.text("keyword"));
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement e : list("goods")) {
            JsonObject g = e.getAsJsonObject();
            if ((categoryId.isEmpty() || under(text(g, "category_id"), categoryId))
                    && (r.text("project_id").isEmpty() || r.text("project_id").equals(text(g, "project_id")))
                    && (keyword.isEmpty() || text(g, "name").contains(keyword) || text(g, "description").contains(keyword))) {
                found.add(shown(g));
            }
        }
        double[] from = point(r.text("latitude"), r.text("longitude"));
        if (from != null) {
            for (JsonObject g : found) {
                double[] at = shopPlace(text(g, "shop_id"));
                g.addProperty("distance", at == null ? "" : String.format("%.2f", km(from, at)));
            }
            found.sort(Comparator.comparingDouble(g -> g.get("distance").getAsString().isEmpty()
                    ? Double.MAX_VALUE : Double.parseDouble(g.get("distance").getAsString())));
        }
        if (!keyword.isEmpty()) {
            JsonArray history = list("search_history");
            JsonObject old = null;
            for (JsonElement h : history) {
                if (text(h.getAsJsonObject(), "member_id").equals(owner(r)) && keyword.equals(text(h.getAsJsonObject(), "keyword"))) {
                    old = h.getAsJsonObject();
                }
            }
            history.remove(old);
            JsonObject entry = new JsonObject();
            entry.addProperty("id", StubServer.nextId(history));
            entry.addProperty("member_id", owner(r));
            entry.addProperty("keyword", keyword);
            history.add(entry);
        }
        JsonArray all = new JsonArray();
        found.forEach(all::add);
        JsonArray goods = page(all, r);
        JsonObject category = find(list("categories"), "id", categoryId);
        JsonObject data = new JsonObject();
        data.add("category", category == null ? new JsonObject() : category.deepCopy());
        data.add("categories", categoryId.isEmpty() ? new JsonArray() : children(categoryId));
        data.add("goods", goods.size() == 0 ? JsonNull.INSTANCE : goods);
        return ok(data);
    }

    /** Goods: the stored goods with its shop, and favorited 1 when the caller keeps it. */
    private static JsonObject detail(Request r) {
        JsonObject goods = find(list("goods"), "id", r.text("id"));
        if (goods == null) {
            return fail("商品不存在");
        }
        JsonObject data = shown(goods);
        JsonObject shop = find(list("shops"), "id", text(goods, "shop_id"));
        data.add("shop", shop == null ? JsonNull.INSTANCE : shop.deepCopy());
        data.addProperty("favorited", favoriteOf(r.memberId(), text(goods, "id"), "1") == null ? 0 : 1);
        return ok(data);
    }

    /**
     * A copy of the goods for a reply. The state keeps a free grab's start_time and over_time as
     * seconds from the server's start; the copy gives the seconds left now, 0 once passed.
     */
    private static JsonObject shown(JsonObject goods) {
        JsonObject g = goods.deepCopy();
        for (String key : new String[]{"start_time", "over_time"}) {
            g.addProperty(key, Math.max(0, g.get(key).getAsLong() - StubServer.secondsSinceStart()));
        }
        return g;
    }

    private static JsonObject favoriteOf(String memberId, String itemId, String typeId) {
        for (JsonElement e : list("favorites")) {
            JsonObject f = e.getAsJsonObject();
            if (text(f, "member_id").equals(memberId) && text(f, "item_id").equals(itemId) && text(f, "type_id").equals(typeId)) {
                return f;
            }
        }
        return null;
    }

    /** Toggles the favourite: adds it, or removes it when the member keeps it already. */
    private static JsonObject favorite(Request r) {
        String itemId = r.text("item_id");
        String typeId = r.text("type_id");
        if (find(list("2".equals(typeId) ? "shops" : "goods"), "id", itemId) == null) {
            return fail("2".equals(typeId) ? "店铺不存在" : "商品不存在");
        }
        JsonObject kept = favoriteOf(r.memberId(), itemId, typeId);
        if (kept != null) {
            list("favorites").remove(kept);
            return ok(new JsonPrimitive("已取消收藏"));
        }
        JsonObject f = new JsonObject();
        f.addProperty("id", StubServer.nextId(list("favorites")));
        f.addProperty("member_id", r.memberId());
        f.addProperty("item_id", itemId);
        f.addProperty("type_id", typeId);
        list("favorites").add(f);
        return ok(new JsonPrimitive("收藏成功"));
    }

    /** Search: the caller's words, newest first, and the hot words. */
    private static JsonObject searchHistory(Request r) {
        JsonArray history = new JsonArray();
        JsonArray all = list("search_history");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (text(all.get(i).getAsJsonObject(), "member_id").equals(owner(r))) {
                history.add(all.get(i).getAsJsonObject().get("keyword"));
            }
        }
        JsonObject data = new JsonObject();
        data.add("history", history);
        data.add("hot", list("search_hot").deepCopy());
        return ok(data);
    }

    /** ArticleList: one page of the articles of type_id whose title holds the keyword, without their content. */
    private static JsonObject articles(Request r) {
        JsonArray found = new JsonArray();
        for (JsonElement e : list("articles")) {
            JsonObject a = e.getAsJsonObject();
            if ((r.text("type_id").isEmpty() || r.text("type_id").equals(text(a, "type_id")))
                    && text(a, "title").contains(decode(r.text("keyword")))) {
                JsonObject item = a.deepCopy();
                item.remove("content");
                found.add(item);
            }
        }
        JsonArray articles = page(found, r);
        JsonObject data = new JsonObject();
        data.add("articles", articles.size() == 0 ? JsonNull.INSTANCE : articles);
        return ok(data);
    }

    /**
     * NearByGoods for a booked goods: the other goods whose shop lies within NEARBY_KM of the
     * member's position (member&act=set_location), or else of the booked goods' shop, nearest first.
     */
    private static JsonObject nearby(Request r) {
        JsonObject booked = find(list("goods"), "id", r.text("goods_id"));
        if (booked == null) {
            return fail("商品不存在");
        }
        JsonObject member = r.member();
        double[] from = member == null ? null : point(text(member, "latitude"), text(member, "longitude"));
        if (from == null) {
            from = shopPlace(text(booked, "shop_id"));
        }
        List<JsonObject> found = new ArrayList<JsonObject>();
        List<Double> distances = new ArrayList<Double>();
        for (JsonElement e : list("goods")) {
            JsonObject g = e.getAsJsonObject();
            double[] at = shopPlace(text(g, "shop_id"));
            double d = from == null || at == null ? Double.MAX_VALUE : km(from, at);
            if (d <= NEARBY_KM && g != booked) {
                int i = 0;
                while (i < distances.size() && distances.get(i) <= d) i++;
                distances.add(i, d);
                found.add(i, g);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject g : found) {
            JsonObject item = new JsonObject();
            for (String key : new String[]{"id", "pic", "name", "price", "promote_price"}) {
                item.add(key, g.get(key));
            }
            item.addProperty("district_name", text(g, "district"));
            out.add(item);
        }
        return ok(out);
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8").trim();
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    private static double[] point(String lat, String lng) {
        try {
            return new double[]{Double.parseDouble(lat), Double.parseDouble(lng)};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double[] shopPlace(String shopId) {
        JsonObject places = state().getAsJsonObject("shop_places");
        JsonArray at = places == null ? null : places.getAsJsonArray(shopId);
        return at == null ? null : new double[]{at.get(0).getAsDouble(), at.get(1).getAsDouble()};
    }

    /** Great-circle distance in km. */
    private static double km(double[] a, double[] b) {
        return StubServer.meters(a[0], a[1], b[0], b[1]) / 1000.0;
    }
}
