// Part of the stand-in server: it stands in for the app's real backend, which is not available.
// The member's messages.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.find;
import static stubserver.StubServer.list;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;

/** Messages live in the state's "messages" array, each with the member_id it belongs to. */
final class MessageApi {
    private MessageApi() {
    }

    static void register() {
        StubServer.onMember("message", "index", MessageApi::index);
        StubServer.onMember("message", "read", MessageApi::read);
        StubServer.onMember("message", "delete", MessageApi::delete);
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

    private static JsonObject read(Request r) {
        JsonObject message = find(MeApi.mine("messages", r), "id", r.text("id"));
        if (message == null) {
            return fail("消息不存在");
        }
        message.addProperty("is_read", "1");
        return ok();
    }

    private static JsonObject delete(Request r) {
        JsonObject message = find(MeApi.mine("messages", r), "id", r.text("id"));
        if (message == null) {
            return fail("消息不存在");
        }
        list("messages").remove(message);
        return ok();
    }

    /** The member's unread messages (0 for a guest): every reply carries it as member_notify. */
    static int unread(String memberId) {
        int n = 0;
        for (JsonElement m : list("messages")) {
            JsonObject message = m.getAsJsonObject();
            if (memberId != null && memberId.equals(message.get("member_id").getAsString())
                    && "0".equals(message.get("is_read").getAsString())) {
                n++;
            }
        }
        return n;
    }
}
