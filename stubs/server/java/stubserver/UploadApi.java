// Part of the stand-in server: it stands in for the app's real backend, which is not available.
// Uploaded files (avatars, shop pictures, application photos).
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Base64;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.list;
import static stubserver.StubServer.ok;

/**
 * UploadInteractor posts the file Base64-encoded under "file" with its "name"; the reply is its
 * public URL, which serves the file back.
 */
final class UploadApi {
    private UploadApi() {
    }

    static void register() {
        StubServer.onMember("other", "upload", UploadApi::upload);
    }

    /** Keeps the file's record in the state's "uploads" array under a new URL and answers that URL. */
    private static JsonObject upload(Request r) {
        byte[] content;
        try {
            content = Base64.getDecoder().decode(r.text("file"));
        } catch (IllegalArgumentException e) {
            return fail("文件格式错误");
        }
        if (content.length == 0) {
            return fail("请选择文件");
        }
        String id = StubServer.nextId(list("uploads"));
        String url = "http://static.example/upload/" + id + "_" + r.text("name").replaceAll("[^A-Za-z0-9._-]", "");
        JsonObject file = new JsonObject();
        file.addProperty("id", id);
        file.addProperty("member_id", r.memberId());
        file.addProperty("url", url);
        file.addProperty("size", content.length);
        file.addProperty("file", r.text("file"));
        list("uploads").add(file);
        return ok(new JsonPrimitive(url));
    }

    /** The content of the upload that the URL path names, or null when there is none. */
    static byte[] content(String path) {
        synchronized (StubServer.LOCK) {
            JsonObject file = StubServer.find(list("uploads"), "url", "http://static.example" + path);
            return file == null ? null : Base64.getDecoder().decode(file.get("file").getAsString());
        }
    }
}
