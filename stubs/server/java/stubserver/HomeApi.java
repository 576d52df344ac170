// Part of the stand-in server: it stands in for the app's real backend, which is not available.
// What the app asks for at start and on its main tabs: home page, cities, location, switches,
// version, activity ads and live entries.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.find;
import static stubserver.StubServer.list;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.state;

/** Reads the state's "home", "cities", "visible", "version", "ads" and "videos" sections. */
final class HomeApi {
    /** Slots of the activity tab: img_view1-6 online, img_view7-12 offline. */
    private static final int AD_SLOTS = 6;
    /** Slots of the live tab: img_view1-4. */
    private static final int LIVE_SLOTS = 4;

    private HomeApi() {
    }

    static void register() {
        StubServer.on("home", "index", HomeApi::index);
        StubServer.on("home", "citys", HomeApi::cities);
        StubServer.on("other", "get_location", HomeApi::location);
        StubServer.on("member", "set_location", HomeApi::setLocation);
        StubServer.on("other", "a", r -> ok(state().getAsJsonObject("visible").deepCopy()));
        StubServer.on("home", "version", HomeApi::version);
        StubServer.on("home", "huodong", HomeApi::ads);
        StubServer.on("home", "zhibo", r -> ok(first(list("videos"), LIVE_SLOTS)));
    }

    /**
     * Home: recommend_list is paged by offset/pagesize and the featured recommend comes with every
     * page; the other sections come with the first page (offset 0) only.
     */
    private static JsonObject index(Request r) {
        JsonObject home = state().getAsJsonObject("home");
        JsonObject data = new JsonObject();
        if (r.intParam("offset", 0) <= 0) {
            data.add("flashes", home.get("flashes").deepCopy());
            data.add("jingcai", byIds(list("categories"), home.getAsJsonArray("jingcai")));
            data.add("tuijian", byIds(list("categories"), home.getAsJsonArray("tuijian")));
            JsonArray notices = new JsonArray();
            for (JsonElement a : list("articles")) {
                JsonObject notice = a.getAsJsonObject().deepCopy();
                notice.remove("content");
                notices.add(notice);
            }
            data.add("articles", notices);
            data.add("servers", list("servers").deepCopy());
            data.add("ads", home.get("ads").deepCopy());
        }
        data.add("recommend_list", page(byIds(list("goods"), home.getAsJsonArray("recommend_list")), r));
        JsonArray ids = new JsonArray();
        ids.add(home.get("recommend"));
        data.add("recommend", byIds(list("goods"), ids));
        return ok(data);
    }

    private static JsonObject cities(Request r) {
        JsonObject cities = state().getAsJsonObject("cities");
        JsonObject data = new JsonObject();
        data.add("opened", cities.get("opened").deepCopy());
        data.add("opening", cities.get("opening").deepCopy());
        return ok(data);
    }

    /** The seed city nearest to the given point (great-circle distance). */
    private static JsonObject location(Request r) {
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(r.text("latitude"));
            lng = Double.parseDouble(r.text("longitude"));
        } catch (NumberFormatException e) {
            return fail("无法定位");
        }
        JsonObject cities = state().getAsJsonObject("cities");
        String nearest = null;
        long best = Long.MAX_VALUE;
        for (String group : new String[]{"opened", "opening"}) {
            for (JsonElement e : cities.getAsJsonArray(group)) {
                JsonObject city = e.getAsJsonObject();
                long m = StubServer.meters(lat, lng, city.get("lat").getAsDouble(), city.get("lng").getAsDouble());
                if (m < best) {
                    best = m;
                    nearest = city.get("name").getAsString();
                }
            }
        }
        if (nearest == null) {
            return fail("无法定位");
        }
        JsonObject data = new JsonObject();
        data.addProperty("city", nearest);
        return ok(data);
    }

    /** Kept on the member when one is logged in; a guest's position is not kept, still ok. */
    private static JsonObject setLocation(Request r) {
        JsonObject user = r.member();
        if (user != null) {
            user.addProperty("latitude", r.text("latitude"));
            user.addProperty("longitude", r.text("longitude"));
        }
        return ok();
    }

    /** The newest release; the app compares its verson_code with its own versionCode. */
    private static JsonObject version(Request r) {
        JsonObject v = state().getAsJsonObject("version");
        JsonObject data = new JsonObject();
        for (String key : new String[]{"verson_code", "is_force", "version", "url", "content"}) {
            data.add(key, v.get(key).deepCopy());
        }
        return ok(data);
    }

    private static JsonObject ads(Request r) {
        JsonObject ads = state().getAsJsonObject("ads");
        JsonObject data = new JsonObject();
        data.add("lunbo", ads.get("lunbo").deepCopy());
        data.add("xianshang", first(ads.getAsJsonArray("xianshang"), AD_SLOTS));
        data.add("xianxia", first(ads.getAsJsonArray("xianxia"), AD_SLOTS));
        return ok(data);
    }

    /** Copies of the array's objects with these ids, in the order of the ids; unknown ids are skipped. */
    private static JsonArray byIds(JsonArray all, JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject o = find(all, "id", id.getAsString());
            if (o != null) {
                out.add(o.deepCopy());
            }
        }
        return out;
    }

    /** Copies of at most n leading elements. */
    private static JsonArray first(JsonArray all, int n) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < all.size() && i < n; i++) {
            out.add(all.get(i).deepCopy());
        }
        return out;
    }
}
