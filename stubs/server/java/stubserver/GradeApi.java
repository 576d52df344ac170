// Part of the stand-in server: it stands in for the app's real backend, which is not available.
// The member grades.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.list;
import static stubserver.StubServer.ok;

/** Grades live in the state's "grades" array. */
final class GradeApi {
    private GradeApi() {
    }

    static void register() {
        StubServer.on("member", "grade_list", GradeApi::gradeList);
    }

    /**
     * All grades. price=1 sorts them by price, otherwise by score; orderby=desc turns the order
     * round. The grade tab sends (1, desc), the list of all grades ("", "").
     */
    private static JsonObject gradeList(Request r) {
        final String key = "1".equals(r.text("price")) ? "price" : "score";
        List<JsonObject> grades = new ArrayList<JsonObject>();
        for (JsonElement g : list("grades")) {
            grades.add(g.getAsJsonObject().deepCopy());
        }
        Comparator<JsonObject> order = Comparator.comparingDouble(g -> Double.parseDouble(g.get(key).getAsString().trim()));
        grades.sort("desc".equalsIgnoreCase(r.text("orderby")) ? order.reversed() : order);
        JsonArray out = new JsonArray();
        for (JsonObject g : grades) {
            out.add(g);
        }
        return ok(out);
    }
}
