// Part of the stand-in server: it stands in for the app's real backend, which is not available.
// The member grades.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.AccountApi.text;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.find;
import static stubserver.StubServer.list;
import static stubserver.StubServer.ok;

/** Grades live in the state's "grades" array, grade purchases in "grade_orders". */
final class GradeApi {
    private GradeApi() {
    }

    static void register() {
        StubServer.on("member", "grade_list", GradeApi::gradeList);
        StubServer.on("member", "grade_detail", GradeApi::gradeDetail);
        StubServer.onMember("member", "grade_order", GradeApi::gradeOrder);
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

    private static JsonObject gradeDetail(Request r) {
        JsonObject grade = find(list("grades"), "id", r.text("id"));
        return grade == null ? fail("等级不存在") : ok(grade.deepCopy());
    }

    /**
     * Buys a grade above the member's own. Balance pay ("yue") takes the price from money (a
     * money_history record) and gives the grade at once; WeChat or Alipay leave the order unpaid
     * and the grade as it was.
     */
    private static JsonObject gradeOrder(Request r) {
        JsonObject member = r.member();
        JsonObject grade = find(list("grades"), "id", r.text("grade_id"));
        JsonObject own = find(list("grades"), "id", text(member, "grade_id"));
        String pay = r.text("pay_method");
        if (grade == null) {
            return fail("等级不存在");
        }
        if (r.text("name").isEmpty()) {
            return fail("请输入姓名");
        }
        if (r.text("mobile").isEmpty()) {
            return fail("请输入手机号码");
        }
        if (!pay.equals("yue") && !pay.equals("wxpay") && !pay.equals("alipay")) {
            return fail("请选择支付方式");
        }
        if (own != null && score(grade) <= score(own)) {
            return fail("您已拥有该等级");
        }
        BigDecimal price = new BigDecimal(text(grade, "price"));
        BigDecimal money = new BigDecimal(text(member, "money"));
        boolean paid = pay.equals("yue");
        if (paid) {
            if (money.compareTo(price) < 0) {
                return fail("余额不足");
            }
            member.addProperty("money", money.subtract(price).setScale(2).toPlainString());
            member.addProperty("grade_id", text(grade, "id"));
            member.addProperty("next_score", nextScore(grade));
            JsonObject record = new JsonObject();
            record.addProperty("id", StubServer.nextId(list("money_history")));
            record.addProperty("member_id", r.memberId());
            record.addProperty("memo", "购买" + text(grade, "name"));
            record.addProperty("money", "-" + price.setScale(2).toPlainString());
            record.addProperty("add_time", MoneyApi.now());
            list("money_history").add(record);
        }
        JsonArray orders = list("grade_orders");
        JsonObject order = new JsonObject();
        order.addProperty("id", StubServer.nextId(orders));
        order.addProperty("order_sn", "G" + System.currentTimeMillis() + text(order, "id"));
        order.addProperty("member_id", r.memberId());
        order.addProperty("grade_id", text(grade, "id"));
        order.addProperty("pay_method", pay);
        order.addProperty("name", r.text("name"));
        order.addProperty("mobile", r.text("mobile"));
        order.addProperty("total_price", price.setScale(2).toPlainString());
        order.addProperty("status", paid ? "1" : "0");
        order.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
        orders.add(order);
        JsonObject sn = new JsonObject();
        sn.addProperty("order_id", text(order, "id"));
        sn.addProperty("order_sn", text(order, "order_sn"));
        sn.addProperty("total_price", text(order, "total_price"));
        return ok(sn);
    }

    private static double score(JsonObject grade) {
        return Double.parseDouble(text(grade, "score").trim());
    }

    /** The lowest score above this grade's, or its own for the top grade. */
    private static String nextScore(JsonObject grade) {
        String next = text(grade, "score");
        for (JsonElement g : list("grades")) {
            JsonObject other = g.getAsJsonObject();
            if (score(other) > score(grade) && (next.equals(text(grade, "score")) || score(other) < Double.parseDouble(next))) {
                next = text(other, "score");
            }
        }
        return next;
    }
}
