// Part of the stand-in server: it stands in for the app's real backend, which is not available.
// Money: recharge options and orders, the balance history, withdrawals and commission history.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

import static stubserver.AccountApi.text;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.find;
import static stubserver.StubServer.list;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;

/**
 * Records live in the state's "money_history", "withdraws" and "commissions" arrays, each with its
 * member_id, oldest first; lists answer newest first. Recharge options are "recharges", the orders
 * made from them "recharge_orders". A withdrawal lowers the member's commission, or with
 * type=deposit its deposit.
 */
final class MoneyApi {
    private MoneyApi() {
    }

    static void register() {
        StubServer.on("recharge", "index", MoneyApi::rechargeIndex);
        StubServer.onMember("recharge", "buy", MoneyApi::buy);
        StubServer.onMember("member", "money_history", r -> ok(page(mine("money_history", r, ""), r)));
        StubServer.onMember("withdraw", "apply", MoneyApi::apply);
        StubServer.onMember("member", "withdraw_history", r -> ok(page(mine("withdraws", r, r.text("type")), r)));
        StubServer.onMember("member", "commission_history", r -> ok(page(mine("commissions", r, ""), r)));
    }

    /** RechargeMoney: the options. */
    private static JsonObject rechargeIndex(Request r) {
        JsonObject data = new JsonObject();
        data.add("recharges", list("recharges").deepCopy());
        return ok(data);
    }

    /** RechargeOrder: an unpaid order for the chosen option; paying it is the payment service's part. */
    private static JsonObject buy(Request r) {
        JsonObject recharge = find(list("recharges"), "id", r.text("id"));
        if (recharge == null) {
            return fail("充值金额不存在");
        }
        JsonArray orders = list("recharge_orders");
        String id = StubServer.nextId(orders);
        JsonObject order = new JsonObject();
        order.addProperty("order_id", id);
        order.addProperty("id", id);
        order.addProperty("order_sn", "CZ" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
        order.addProperty("total_price", text(recharge, "price"));
        order.addProperty("member_id", r.memberId());
        order.addProperty("recharge_id", text(recharge, "id"));
        order.addProperty("bonus", text(recharge, "bonus"));
        order.addProperty("pay_method", r.text("pay_method"));
        order.addProperty("status", "0");
        order.addProperty("add_time", now());
        orders.add(order);
        return ok(order);
    }

    /** Takes the amount from the commission (or the deposit) to the member's own card. */
    private static JsonObject apply(Request r) {
        JsonObject member = r.member();
        JsonObject bank = find(list("banks"), "id", r.text("bank_id"));
        if (bank == null || !r.memberId().equals(text(bank, "member_id"))) {
            return fail("请选择提现账户");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.text("withdraw_money")).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return fail("提现金额不合法");
        }
        if (amount.signum() <= 0) {
            return fail("提现金额不合法");
        }
        String from = "deposit".equals(r.text("type")) ? "deposit" : "commission";
        BigDecimal available = new BigDecimal(text(member, from));
        if (amount.compareTo(available) > 0) {
            return fail("超过可提现金额");
        }
        member.addProperty(from, available.subtract(amount).toPlainString());
        JsonArray withdraws = list("withdraws");
        JsonObject w = new JsonObject();
        w.addProperty("id", StubServer.nextId(withdraws));
        w.addProperty("member_id", r.memberId());
        w.addProperty("type", from);
        w.addProperty("withdraw_money", amount.toPlainString());
        w.addProperty("name", text(bank, "name"));
        w.addProperty("bank_card", text(bank, "card_number"));
        w.addProperty("bank_name", text(bank, "bank_name"));
        w.addProperty("bank_branch", text(bank, "branch_name"));
        w.addProperty("add_time", now());
        w.addProperty("status", "0");
        w.addProperty("status_name", "审核中");
        withdraws.add(w);
        return StubServer.ok();
    }

    /** The member's records of the array, newest first; a non-empty type keeps only that type. */
    private static JsonArray mine(String name, Request r, String type) {
        JsonArray all = list(name);
        JsonArray out = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i).getAsJsonObject();
            if (r.memberId().equals(text(o, "member_id")) && (type.isEmpty() || type.equals(text(o, "type")))) {
                out.add(o);
            }
        }
        return out;
    }

    /** The time as the records show it. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
