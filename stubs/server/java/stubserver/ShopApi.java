// Part of the stand-in server: it stands in for the app's real backend, which is not available.
// Shops: the shop page.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.find;
import static stubserver.StubServer.list;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;

/** Shops live in the state's "shops" array; a goods belongs to the shop its shop_id names. */
final class ShopApi {
    private ShopApi() {
    }

    static void register() {
        StubServer.on("shop", "detail", ShopApi::detail);
    }

    /** ShopDetail: the shop's fields and one page of its goods. */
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
        JsonObject data = shop.deepCopy();
        data.add("goods", page(goods, r).deepCopy());
        return ok(data);
    }
}
