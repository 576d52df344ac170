// Part of the stand-in server: it stands in for the app's real backend, which is not available.
// The member's bank cards, as the withdraw screen picks one.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.StubServer.list;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;

/** Cards live in the state's "banks" array, each with the member_id it belongs to. */
final class BankListApi {
    private BankListApi() {
    }

    static void register() {
        StubServer.onMember("bank", "index", BankListApi::index);
    }

    private static JsonObject index(Request r) {
        JsonArray mine = new JsonArray();
        for (JsonElement b : list("banks")) {
            if (r.memberId().equals(AccountApi.text(b.getAsJsonObject(), "member_id"))) {
                mine.add(b);
            }
        }
        return ok(page(mine, r));
    }
}
