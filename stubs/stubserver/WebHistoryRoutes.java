/*
 * Stand-in for the gateway's order history of the web-based delivery shops (flower and snack): the
 * product's web page places an order (POST /{product}/orders: item, unit price, quantity, recipient,
 * address, delivery date, card, and for a business order its group) and cancels it
 * (POST /{product}/orders/{order_id}/cancel); the app's history lists the orders newest first, a page
 * at a time after the last order it shows (GET /{product}/histories?last_order_id=), shows one by its
 * shop order id (GET /{product}/histories/{id}), takes a business order's use reason
 * (PUT /{product}/histories/{order_id}/use_code) and removes an order from the list
 * (DELETE /{product}/histories/{order_id}). Amounts are computed from the order: unit price times
 * quantity, plus a delivery fee below the free-delivery amount.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class WebHistoryRoutes implements Routes {

    private static final String[] PRODUCTS = {"flower", "snack"};
    /** Orders a history page holds. */
    private static final int PAGE = 20;
    private static final int DELIVERY_FEE = 3000;
    private static final int FREE_DELIVERY_FROM = 30000;

    /** Orders by order id, in the order they were placed. */
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(5000);

    @Override
    public void register(StubServer s) {
        for (String p : PRODUCTS) {
            s.on("POST", "/" + p + "/orders", req -> place(p, req.json().getAsJsonObject()));
            s.on("POST", "/" + p + "/orders/{order_id}/cancel", req -> cancel(p, req.param("order_id")));
            s.on("GET", "/" + p + "/histories", req -> histories(p, req.query("last_order_id")));
            s.on("GET", "/" + p + "/histories/{id}", req -> detail(p, req.param("id")));
            s.on("DELETE", "/" + p + "/histories/{order_id}", req -> delete(p, req.param("order_id")));
            s.on("PUT", "/" + p + "/histories/{order_id}/use_code", req -> useCode(p, req.param("order_id"), req.form("use_code")));
        }
    }

    private synchronized Object place(String product, JsonObject body) {
        String item = body.has("item") ? body.get("item").getAsString() : "";
        int price = body.has("price") ? body.get("price").getAsInt() : 0;
        int quantity = body.has("quantity") ? body.get("quantity").getAsInt() : 1;
        if (item.isEmpty() || price <= 0 || quantity <= 0) {
            return new StubServer.Reply(400, Map.of("message", "an order needs an item, a price and a quantity"));
        }
        boolean biz = body.has("biz_call") && body.get("biz_call").getAsBoolean();
        long n = ids.incrementAndGet();
        OffsetDateTime now = OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS);
        LocalDate delivery = body.has("delivery_date") ? LocalDate.parse(body.get("delivery_date").getAsString()) : now.toLocalDate().plusDays(1);
        int goods = price * quantity;
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("product", product);
        o.put("order_id", product.toUpperCase() + "-" + n);
        o.put("vertical_order_id", String.valueOf(n));
        o.put("item", item);
        o.put("quantity", quantity);
        o.put("goods", goods);
        o.put("fee", goods >= FREE_DELIVERY_FROM ? 0 : DELIVERY_FEE);
        o.put("recipient", body.has("recipient") ? body.get("recipient").getAsString() : "");
        o.put("address", body.has("address") ? body.get("address").getAsString() : "");
        o.put("card_name", body.has("card_name") ? body.get("card_name").getAsString() : "Card");
        o.put("biz_call", biz);
        o.put("group_name", biz && body.has("group_name") ? body.get("group_name").getAsString() : null);
        o.put("created_at", now.toString());
        o.put("transacted_at", now.toString());
        o.put("departure_dt", delivery.atTime(9, 0).atOffset(now.getOffset()).toString());
        o.put("status", "PAID");
        o.put("deleted", false);
        orders.put((String) o.get("order_id"), o);
        return Map.of("order_id", o.get("order_id"), "vertical_order_id", o.get("vertical_order_id"), "amount", amount(o));
    }

    private synchronized Object cancel(String product, String orderId) {
        Map<String, Object> o = find(product, orderId);
        if (o == null) return notFound();
        if (!"CANCELED".equals(o.get("status"))) {
            o.put("status", "CANCELED");
            o.put("transacted_at", OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString());
        }
        return Map.of("order_id", orderId, "status", "CANCELED");
    }

    private synchronized Object histories(String product, String lastOrderId) {
        List<Map<String, Object>> listed = new ArrayList<>();
        for (Map<String, Object> o : orders.values()) {
            if (product.equals(o.get("product")) && !(Boolean) o.get("deleted")) listed.add(0, o);
        }
        int from = 0;
        if (lastOrderId != null) {
            from = listed.size();
            for (int i = 0; i < listed.size(); i++) {
                if (lastOrderId.equals(listed.get(i).get("order_id"))) from = i + 1;
            }
        }
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, Object> o : listed.subList(from, Math.min(listed.size(), from + PAGE))) {
            Map<String, Object> h = head(o);
            h.put("vertical_order_id", o.get("vertical_order_id"));
            h.put("summary_info", List.of(row("Item", o.get("item") + " x" + o.get("quantity")), row("Recipient", (String) o.get("recipient"))));
            h.put("payment_info", payment(o));
            h.put("tag", (Boolean) o.get("biz_call") ? List.of(Map.of("name", "Business")) : List.of());
            page.add(h);
        }
        return page;
    }

    private synchronized Object detail(String product, String verticalOrderId) {
        Map<String, Object> o = null;
        for (Map<String, Object> each : orders.values()) {
            if (product.equals(each.get("product")) && verticalOrderId.equals(each.get("vertical_order_id"))) o = each;
        }
        if (o == null) return notFound();
        Map<String, Object> d = head(o);
        d.put("created_at", o.get("created_at"));
        d.put("group_name", o.get("group_name"));
        d.put("order_info", List.of(row("Order number", (String) o.get("vertical_order_id")), row("Ordered at", (String) o.get("created_at"))));
        d.put("product_info", List.of(row("Item", (String) o.get("item")), row("Quantity", String.valueOf(o.get("quantity")))));
        d.put("delivery_info", List.of(row("Recipient", (String) o.get("recipient")), row("Address", (String) o.get("address"))));
        Map<String, Object> payment = payment(o);
        List<Map<String, Object>> payments = new ArrayList<>();
        payments.add(row("Goods", won((Integer) o.get("goods"))));
        payments.add(row("Delivery fee", won((Integer) o.get("fee"))));
        if ("CANCELED".equals(o.get("status"))) {
            Map<String, Object> refund = row("Refund", won(-amount(o)));
            refund.put("color", "#E53935");
            payments.add(refund);
        }
        payment.put("payments", payments);
        d.put("payment_info", payment);
        return d;
    }

    private synchronized Object delete(String product, String orderId) {
        Map<String, Object> o = find(product, orderId);
        if (o == null) return notFound();
        o.put("deleted", true);
        return null;
    }

    private synchronized Object useCode(String product, String orderId, String useCode) {
        Map<String, Object> o = find(product, orderId);
        if (o == null) return notFound();
        if (!(Boolean) o.get("biz_call") || useCode == null || useCode.isEmpty()) {
            return new StubServer.Reply(400, Map.of("message", "a use reason is given for a business order"));
        }
        o.put("use_code", useCode);
        return null;
    }

    private Map<String, Object> find(String product, String orderId) {
        Map<String, Object> o = orders.get(orderId);
        return o != null && product.equals(o.get("product")) ? o : null;
    }

    /** What a history entry and its detail share. */
    private static Map<String, Object> head(Map<String, Object> o) {
        Map<String, Object> h = new LinkedHashMap<>();
        h.put("order_id", o.get("order_id"));
        h.put("product_code", ((String) o.get("product")).toUpperCase());
        h.put("departure_dt", o.get("departure_dt"));
        h.put("status", "CANCELED".equals(o.get("status")) ? "CANCELED" : "DONE");
        h.put("use_code", o.get("use_code"));
        h.put("biz_call", o.get("biz_call"));
        return h;
    }

    private static Map<String, Object> payment(Map<String, Object> o) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("status", o.get("status"));
        p.put("card_name", o.get("card_name"));
        p.put("amount", won(amount(o)));
        p.put("transacted_at", o.get("transacted_at"));
        return p;
    }

    private static int amount(Map<String, Object> o) {
        return (Integer) o.get("goods") + (Integer) o.get("fee");
    }

    private static Map<String, Object> row(String field, String value) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("field", field);
        r.put("value", value);
        return r;
    }

    private static String won(int amount) {
        return String.format(Locale.US, "%,d won", amount);
    }

    private static StubServer.Reply notFound() {
        return new StubServer.Reply(404, Map.of("message", "no such order"));
    }
}
