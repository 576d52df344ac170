// Part of the stand-in server: it stands in for the app's real backend, which is not available.
// The member's messages.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.StubServer.list;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;

/** Messages live in the state's "messages" array, each with the member_id it belongs to. */
final class MessageApi {
    private MessageApi() {
    }

    static void register() {
        StubServer.onMember("message", "index", MessageApi::index);
    }

    private static JsonObject index(Request r) {
        JsonArray mine = new JsonArray();
        for (JsonElement m : list("messages")) {
            if (r.memberId().equals(m.getAsJsonObject().get("member_id").getAsString())) {
                mine.add(m);
            }
        }
        return ok(page(mine, r));
    }
}
