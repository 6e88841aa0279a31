/*
 * Stand-in for the logistics (quick delivery / parcel) back end behind the gateway: orders, draft
 * (temporary) orders, the order types offered for an address page's addresses, convenience-store finder and parcel orders (waiting for the drop-off at the store until
 * canceled), active-order count, the order form's settings and quick prices (computed from the distance). Part of the stand-in server
 * (see StubServer). Orders are kept in memory and built from the order requests; the courier
 * dispatch is a plain stand-in: each read of an order moves it one state on
 * (MATCHING -> WAITING -> EXECUTING -> COMPLETED) until it is canceled.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LogisticsRoutes implements Routes {

    private static final String[] FLOW = {"MATCHING", "WAITING", "EXECUTING", "COMPLETED"};

    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, JsonObject> tempOrders = new LinkedHashMap<>();
    private final Map<String, JsonObject> convOrders = new LinkedHashMap<>();
    private int nextId = 1;

    /** The instance the running server uses (the recipient's address page writes to it). */
    private static LogisticsRoutes current;

    @Override
    public void register(StubServer s) {
        current = this;
        s.on("POST", "/logistics/orders", req -> createOrder(req.json().getAsJsonObject()));
        s.on("POST", "/logistics/orders/from_request_address", req -> createOrder(req.json().getAsJsonObject()));
        s.on("GET", "/logistics/orders/actives_count", req -> activesCount());
        s.on("GET", "/logistics/orders/precheck", req -> precheck(req.query("latlngs[]")));
        s.on("GET", "/logistics/config/start", req -> startConfig());
        s.on("GET", "/logistics/v3/prices/quick", req -> quickPrices(req.query("latlngs[]"), req.query("temp_order_id")));
        s.on("GET", "/logistics/orders", req -> listOrders(req.query("status")));
        s.on("GET", "/logistics/orders/{id}", req -> readOrder(req.param("id"), true));
        s.on("GET", "/logistics/orders/{id}/share", req -> readOrder(req.param("id"), false));
        s.on("PUT", "/logistics/orders/{id}/cancel", req -> cancelOrder(req.param("id"), req.json()));
        s.on("GET", "/logistics/orders/{id}/cancel_reasons", req -> cancelReasons(req.param("id")));
        s.on("GET", "/logistics/orders/{id}/location", req -> location(req.param("id")));
        s.on("POST", "/logistics/temp_orders", req -> createTempOrder(req.json().getAsJsonObject()));
        s.on("GET", "/logistics/temp_orders/cancel_reasons", req -> cancelReasons(null));
        s.on("GET", "/logistics/temp_orders/{id}", req -> readTempOrder(req.param("id")));
        s.on("DELETE", "/logistics/temp_orders/{id}", req -> cancelTempOrder(req.param("id"), req.query("cancel_reason")));
        s.on("POST", "/logistics/conv_store_parcel_orders", req -> createConvOrder(req.json().getAsJsonObject()));
        s.on("GET", "/logistics/conv_store_parcel_orders/cancel_confirm_texts", req -> Map.of(
                "main_text", "Cancel this parcel?",
                "sub_texts", List.of("Until the parcel is left at the store the whole fare is refunded.")));
        s.on("PUT", "/logistics/conv_store_parcel_orders/{id}/cancel", req -> cancelConvOrder(req.param("id")));
        s.on("GET", "/logistics/conv_store_parcel_orders/stores_by_position", req ->
                storesAround(req.query("conv_store_company_codes[]"), Double.parseDouble(req.query("latitude")),
                        Double.parseDouble(req.query("longitude")), null));
        s.on("GET", "/logistics/conv_store_parcel_orders/stores_by_keyword", req ->
                storesAround(req.query("conv_store_company_codes[]"), 37.5, 127.0, req.query("keyword")));
        // After the fixed paths above, which this one would take too.
        s.on("GET", "/logistics/conv_store_parcel_orders/{id}", req -> readConvOrder(req.param("id")));
    }

    private static String now() {
        return OffsetDateTime.now().withNano(0).toString();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject keyed(String key) {
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("description", key);
        return o;
    }

    private static JsonObject paymentItem(String name, String value) {
        JsonObject item = new JsonObject();
        item.addProperty("name", name);
        item.addProperty("value", value);
        return item;
    }

    private static JsonObject wrap(String name, JsonObject value) {
        JsonObject o = new JsonObject();
        o.add(name, value);
        return o;
    }

    private synchronized Object createOrder(JsonObject request) {
        String id = "L" + (nextId++);
        String time = now();
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("order_type", request.has("order_type") ? str(request, "order_type") : "QUICK");
        order.addProperty("user_id", 1);
        order.addProperty("status", str(request, "reserved_at") != null ? "RESERVED" : FLOW[0]);
        order.addProperty("is_biz", request.has("biz") && !request.get("biz").isJsonNull());
        order.addProperty("updated_at", time);
        order.addProperty("created_at", time);
        order.addProperty("reserved_at", str(request, "reserved_at"));
        order.addProperty("first_step_hcode", 0L);
        order.addProperty("last_step_hcode", 0L);
        order.addProperty("current_step_id", 1L);
        order.addProperty("is_safe", request.has("is_safe") && request.get("is_safe").getAsBoolean());
        order.addProperty("matching_retry_count", 0);
        JsonArray steps = new JsonArray();
        double distance = 0;
        JsonObject previous = null;
        JsonArray requested = request.has("steps") ? request.getAsJsonArray("steps") : new JsonArray();
        for (int i = 0; i < requested.size(); i++) {
            JsonObject in = requested.get(i).getAsJsonObject();
            JsonObject step = new JsonObject();
            step.addProperty("id", i + 1);
            step.addProperty("order_id", id);
            for (String key : new String[]{"user_phone", "user_name", "poi", "basic_address", "detail_address", "action"}) {
                step.addProperty(key, str(in, key) == null ? (key.startsWith("user") ? "" : null) : str(in, key));
            }
            step.addProperty("status", "INIT");
            step.addProperty("index", i);
            step.add("latitude", in.get("latitude"));
            step.add("longitude", in.get("longitude"));
            step.addProperty("status_updated_at", time);
            step.addProperty("estimated_completed_at", time);
            step.addProperty("estimated_started_at", time);
            step.addProperty("created_at", time);
            step.addProperty("updated_at", time);
            step.addProperty("is_requested", in.has("is_requested") && in.get("is_requested").getAsBoolean());
            steps.add(step);
            if (previous != null) {
                distance += Math.hypot(in.get("latitude").getAsDouble() - previous.get("latitude").getAsDouble(),
                        in.get("longitude").getAsDouble() - previous.get("longitude").getAsDouble()) * 111_000;
            }
            previous = in;
        }
        order.add("steps", steps);
        order.addProperty("estimated_distance", (float) distance);
        JsonObject properties = new JsonObject();
        properties.add("product_type", keyed(request.has("product_type") ? str(request, "product_type") : "SMALL"));
        if (str(request, "pickup_method") != null) properties.add("pickup_method", keyed(str(request, "pickup_method")));
        properties.addProperty("custom_caution", str(request, "custom_caution"));
        properties.addProperty("product_detail", str(request, "product_detail"));
        order.add("properties", properties);
        if (str(request, "min_fleet") != null) order.add("min_fleet", keyed(str(request, "min_fleet")));
        // The bill: the fare the form asked for, less the coupon and the points, charged to the chosen method.
        if (request.has("payment") && request.get("payment").isJsonObject()) {
            JsonObject payment = request.getAsJsonObject("payment");
            int total = payment.get("total_fare_amount").getAsInt();
            int discount = str(payment, "coupon_discount_amount") == null ? 0 : payment.get("coupon_discount_amount").getAsInt();
            int points = str(payment, "point_amount") == null ? 0 : payment.get("point_amount").getAsInt();
            JsonObject bill = new JsonObject();
            bill.addProperty("status", "PAID");
            bill.addProperty("total_fare_amount", total);
            bill.addProperty("discount_amount", discount);
            bill.addProperty("point_amount", points);
            bill.addProperty("pay_amount", total - discount - points);
            bill.addProperty("created_at", time);
            bill.addProperty("payment_method_name", str(payment, "payment_method"));
            // The bill's lines, as the order's content page lists them under the amount paid.
            JsonArray items = new JsonArray();
            items.add(paymentItem("Fare", String.format("%,d won", total)));
            if (discount + points > 0) items.add(paymentItem("Discount", String.format("-%,d won", discount + points)));
            bill.add("payment_items", items);
            order.add("user_bill", bill);
        }
        orders.put(id, order);
        String tempId = str(request, "temp_order_id");
        if (tempId != null) tempOrders.remove(tempId);
        return wrap("order", order);
    }

    /**
     * The order form's settings: the product sizes, the messages offered to the courier and the week a quick order
     * may be booked ahead; the recent choices are those of the user's last order.
     */
    private synchronized Object startConfig() {
        JsonObject last = null;
        for (JsonObject o : orders.values()) last = o;
        JsonObject recent = new JsonObject();
        if (last != null) {
            recent.addProperty("item_type", str(last, "order_type"));
            if (last.has("min_fleet")) recent.addProperty("display_fleet", str(last.getAsJsonObject("min_fleet"), "key"));
            recent.addProperty("product_type", str(last.getAsJsonObject("properties").getAsJsonObject("product_type"), "key"));
        }
        List<String> recentCautions = new ArrayList<>();
        for (JsonObject o : orders.values()) {
            String caution = str(o.getAsJsonObject("properties"), "custom_caution");
            if (caution != null && !caution.isEmpty() && !recentCautions.contains(caution)) recentCautions.add(0, caution);
        }
        List<Map<String, Object>> sizes = new ArrayList<>();
        String[][] types = {{"XS", "Documents", "(envelope)"}, {"S", "Small", "(shoe box)"}, {"M", "Medium", "(moving box)"}, {"L", "Large", "(bigger than a moving box)"}};
        for (String[] t : types) sizes.add(Map.of("type", t[0], "name", t[1], "example", t[2], "remark", t[1] + " parcel " + t[2]));
        Map<String, Object> defaults = new LinkedHashMap<>();
        defaults.put("cautions", Map.of("large_quick", List.of(), "delivery_order", List.of()));
        defaults.put("custom_cautions", List.of("Please call before you arrive", "Leave it at the front desk"));
        defaults.put("not_acceptable", List.of());
        defaults.put("reservation_period", List.of(now(), OffsetDateTime.now().plusDays(7).withNano(0).toString()));
        defaults.put("dropoff_loading_options", List.of());
        defaults.put("pickup_loading_options", List.of());
        defaults.put("product_types", sizes);
        defaults.put("product_type_guides", List.of("Pick the size of the largest item"));
        Map<String, Object> form = new LinkedHashMap<>();
        form.put("display_fleets", List.of("motorcycle", "passenger_car", "damas", "rabo", "ton"));
        form.put("default_values", defaults);
        form.put("default_choices", Map.of("display_fleet", "motorcycle", "item_type", "quick", "product_type", "S"));
        form.put("user_preference", Map.of("recent_choices", recent, "recent_custom_cautions", recentCautions, "recent_product_details", List.of()));
        return Map.of("update", Map.of("force", false), "order_form", form);
    }

    /**
     * Quick prices for the straight distance from pickup to drop-off: each fleet's base fare and fare a km; on a
     * motorcycle, express costs 30% more and economy 20% less. The drop-off time follows the fleet's speed.
     * A leg the app sends empty (an address asked of the recipient) is taken from the draft's step of that leg.
     */
    private synchronized Object quickPrices(String latlngs, String tempOrderId) {
        // two legs, "lat,lng" each or "" when empty, joined with ","
        List<String> t = new ArrayList<>(List.of(latlngs == null ? new String[0] : latlngs.split(",", -1)));
        if (t.size() == 3) t.add(t.get(0).isEmpty() ? 1 : 2, "");
        if (t.size() == 2 && t.get(0).isEmpty() && t.get(1).isEmpty()) t.addAll(List.of("", ""));
        JsonObject temp = tempOrderId == null ? null : tempOrders.get(tempOrderId);
        for (int leg = 0; temp != null && leg < 2 && t.size() == 4; leg++) {
            if (!t.get(leg * 2).isEmpty()) continue;
            for (JsonElement e : temp.getAsJsonArray("steps")) {
                JsonObject step = e.getAsJsonObject();
                if ((leg == 0 ? "LOAD_PICK" : "LOAD_DROP").equalsIgnoreCase(str(step, "action")) && str(step, "latitude") != null) {
                    t.set(leg * 2, str(step, "latitude"));
                    t.set(leg * 2 + 1, str(step, "longitude"));
                    break;
                }
            }
        }
        String[] p = t.toArray(new String[0]);
        if (p.length < 4 || p[0].isEmpty() || p[2].isEmpty()) {
            return new StubServer.Reply(400, Map.of("message", "a pickup and a drop-off are needed"));
        }
        double km = Math.hypot(Double.parseDouble(p[2]) - Double.parseDouble(p[0]),
                Double.parseDouble(p[3]) - Double.parseDouble(p[1])) * 111;
        // fleet, ui category, base fare, fare a km, km an hour
        String[][] fleets = {{"motorcycle", "motorcycle", "9000", "1000", "30"}, {"passenger_car", "passenger_car", "15000", "1500", "25"},
                {"damas", "freight_car", "25000", "1800", "25"}, {"rabo", "freight_car", "30000", "2000", "25"}, {"ton", "freight_car", "45000", "2500", "20"}};
        List<JsonObject> items = new ArrayList<>();
        for (String[] f : fleets) {
            String[][] kinds = "motorcycle".equals(f[0])
                    ? new String[][]{{"quick", "1.0"}, {"quick_express", "1.3"}, {"quick_economy", "0.8"}} : new String[][]{{"quick", "1.0"}};
            for (String[] kind : kinds) {
                int base = Integer.parseInt(f[2]);
                int price = (int) Math.round((base + Integer.parseInt(f[3]) * km) * Double.parseDouble(kind[1]) / 100) * 100;
                long minutes = Math.round(20 + km / Integer.parseInt(f[4]) * 60 / Double.parseDouble(kind[1]));
                JsonObject bypass = new JsonObject();
                bypass.addProperty("surge_amount", 0);
                bypass.addProperty("im_amount", 0);
                bypass.addProperty("total_fare_amount", price);
                bypass.addProperty("price_before_discounts", price);
                JsonArray breakdown = new JsonArray();
                JsonObject fare = keyed("BASE_FARE");
                fare.addProperty("amount", Math.min(base, price));
                breakdown.add(fare);
                JsonObject distance = keyed("DISTANCE_FARE");
                distance.addProperty("amount", price - Math.min(base, price));
                breakdown.add(distance);
                JsonObject priceV3 = new JsonObject();
                priceV3.addProperty("price", price);
                priceV3.addProperty("price_before_discounts", price);
                priceV3.addProperty("sum_of_discounts_amount", 0);
                priceV3.addProperty("has_discount_tag", false);
                priceV3.add("price_breakdown", breakdown);
                priceV3.add("bypass_fields", bypass);
                JsonObject item = new JsonObject();
                item.addProperty("order_type", kind[0]);
                item.addProperty("dimmed", false);
                item.addProperty("estimated_dropoff_completed_at_comment",
                        "Drop-off by " + OffsetDateTime.now().plusMinutes(minutes).toLocalTime().withSecond(0).withNano(0));
                item.addProperty("estimated_time_comment", "About " + minutes + " min");
                item.add("price_v3", priceV3);
                item.addProperty("min_fleet", f[0]);
                item.addProperty("is_safe", false);
                item.addProperty("ui_category", f[1]);
                item.addProperty("display_fleet", f[0]);
                item.addProperty("force_update", false);
                items.add(item);
            }
        }
        return Map.of("items", items, "quote_uuid", "Q" + (nextId++));
    }

    private synchronized Object readOrder(String id, boolean advance) {
        JsonObject order = orders.get(id);
        if (order == null) return new StubServer.Reply(404, Map.of("message", "no order " + id));
        String status = order.get("status").getAsString();
        for (int i = 0; advance && i < FLOW.length - 1; i++) {
            if (FLOW[i].equals(status)) {
                order.addProperty("status", FLOW[i + 1]);
                order.addProperty("updated_at", now());
                if (!"WAITING".equals(FLOW[i + 1])) break;
                order.addProperty("matched_at", now());
                order.addProperty("flexer_id", 7);
                order.addProperty("flexer_phone_number", "010-0000-0007");
                break;
            }
        }
        order.addProperty("current_server_time", now());
        return wrap("order", order);
    }

    /**
     * The order types offered for the addresses an address page checks ("lat,lng" each): quick (its three speeds)
     * while every point lies in the capital area the couriers serve, parcel delivery anywhere in the country.
     */
    private static Object precheck(String latlngs) {
        String[] p = latlngs == null || latlngs.isEmpty() ? new String[0] : latlngs.split(",");
        boolean capital = p.length >= 2, country = p.length >= 2;
        for (int i = 0; i + 1 < p.length; i += 2) {
            double lat = Double.parseDouble(p[i]), lng = Double.parseDouble(p[i + 1]);
            capital &= lat >= 36.9 && lat <= 38.3 && lng >= 126.3 && lng <= 127.9;
            country &= lat >= 33.0 && lat <= 38.7 && lng >= 124.5 && lng <= 131.0;
        }
        List<String> items = new ArrayList<>();
        if (capital) items.addAll(List.of("quick", "quick_express", "quick_economy"));
        if (country) items.add("delivery");
        return Map.of("available_items", items);
    }

    private synchronized Object listOrders(String status) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : orders.values()) {
            if (status == null || status.isEmpty() || status.equalsIgnoreCase(o.get("status").getAsString())) list.add(o);
        }
        return Map.of("orders", list);
    }

    private synchronized Object activesCount() {
        int count = 0;
        for (JsonObject o : orders.values()) {
            String status = o.get("status").getAsString();
            if (!"COMPLETED".equals(status) && !"CANCELED".equals(status)) count++;
        }
        return Map.of("actives_count", count, "is_orderable", true);
    }

    private synchronized Object cancelOrder(String id, JsonElement fee) {
        JsonObject order = orders.get(id);
        if (order == null) return new StubServer.Reply(404, Map.of("message", "no order " + id));
        String status = order.get("status").getAsString();
        if ("COMPLETED".equals(status) || "CANCELED".equals(status)) {
            return new StubServer.Reply(400, Map.of("message", "order " + id + " is " + status));
        }
        order.addProperty("status", "CANCELED");
        order.addProperty("cancel_by", "USER");
        order.addProperty("updated_at", now());
        return wrap("order", order);
    }

    private synchronized Object cancelReasons(String id) {
        JsonObject order = id == null ? null : orders.get(id);
        // A fee applies once a courier has taken the order.
        int fee = order != null && !"MATCHING".equals(order.get("status").getAsString()) ? 2000 : 0;
        List<Map<String, String>> reasons = new ArrayList<>();
        for (String type : new String[]{"CHANGE_OF_MIND", "WRONG_ADDRESS", "TOO_LATE"}) {
            reasons.add(Map.of("type", type, "info", type.replace('_', ' ').toLowerCase()));
        }
        return Map.of("title", "Why do you cancel?", "cancellation_fee", fee, "cancel_reasons", reasons);
    }

    private synchronized Object location(String id) {
        JsonObject order = orders.get(id);
        if (order == null) return new StubServer.Reply(404, Map.of("message", "no order " + id));
        JsonArray steps = order.getAsJsonArray("steps");
        JsonObject from = steps.size() > 0 ? steps.get(0).getAsJsonObject() : new JsonObject();
        JsonObject to = steps.size() > 1 ? steps.get(steps.size() - 1).getAsJsonObject() : from;
        int index = 0;
        for (int i = 0; i < FLOW.length; i++) if (FLOW[i].equals(order.get("status").getAsString())) index = i;
        double t = index / (double) (FLOW.length - 1);
        double lat = from.has("latitude") ? from.get("latitude").getAsDouble() * (1 - t) + to.get("latitude").getAsDouble() * t : 0;
        double lng = from.has("longitude") ? from.get("longitude").getAsDouble() * (1 - t) + to.get("longitude").getAsDouble() * t : 0;
        return Map.of("location", List.of(lat, lng));
    }

    /** A draft waits (WAITING) while any of its steps asks the recipient for an address. */
    private synchronized Object createTempOrder(JsonObject request) {
        String id = "TO" + (nextId++);
        String time = now();
        JsonObject temp = new JsonObject();
        temp.addProperty("id", id);
        temp.addProperty("expired_at", OffsetDateTime.now().plusDays(1).withNano(0).toString());
        JsonArray steps = new JsonArray();
        boolean waiting = false;
        JsonArray requested = request.has("steps") ? request.getAsJsonArray("steps") : new JsonArray();
        for (int i = 0; i < requested.size(); i++) {
            JsonObject in = requested.get(i).getAsJsonObject();
            boolean asksRecipient = in.has("is_requested") && in.get("is_requested").getAsBoolean();
            waiting |= asksRecipient;
            JsonObject step = in.deepCopy();
            step.addProperty("id", id + "-" + (i + 1));
            step.addProperty("status", asksRecipient ? "WAITING" : "DONE");
            step.addProperty("created_at", time);
            step.addProperty("updated_at", time);
            JsonObject details = new JsonObject();
            details.addProperty("address_type", str(in, "address_type"));
            step.add("details", details);
            steps.add(step);
        }
        temp.add("steps", steps);
        temp.addProperty("status", waiting ? "WAITING" : "DONE");
        JsonObject biz = request.has("biz") && request.get("biz").isJsonObject() ? request.getAsJsonObject("biz") : null;
        temp.addProperty("is_biz", biz != null && biz.get("is_biz").getAsBoolean());
        temp.addProperty("biz_group_id", biz == null ? null : str(biz, "group_id"));
        temp.addProperty("biz_use_reason", biz == null ? null : str(biz, "use_reason"));
        temp.add("sub_infos", new JsonArray());
        tempOrders.put(id, temp);
        return wrap("order", temp);
    }

    /**
     * The recipient answers the sender's address request on the page the request links to: the
     * waiting step takes the address, and the draft is ready (DONE) once no step waits.
     */
    public static void answerAddressRequest(String tempOrderId, String name, String basicAddress, String detailAddress,
                                            double latitude, double longitude) {
        LogisticsRoutes r = current;
        synchronized (r) {
            JsonObject temp = r.tempOrders.get(tempOrderId);
            JsonObject answered = null;
            boolean waiting = false;
            for (JsonElement e : temp.getAsJsonArray("steps")) {
                JsonObject step = e.getAsJsonObject();
                if (answered == null && "WAITING".equals(str(step, "status"))) {
                    answered = step;
                    step.addProperty("status", "DONE");
                    step.addProperty("user_name", name);
                    step.addProperty("basic_address", basicAddress);
                    step.addProperty("detail_address", detailAddress);
                    step.addProperty("latitude", latitude);
                    step.addProperty("longitude", longitude);
                    step.addProperty("updated_at", now());
                    step.getAsJsonObject("details").addProperty("address_type", "ROAD");
                    // the sender sees the answered address by its full name, without the recipient's detail
                    step.getAsJsonObject("details").addProperty("full_name", basicAddress);
                }
                waiting |= "WAITING".equals(str(step, "status"));
            }
            temp.addProperty("status", waiting ? "WAITING" : "DONE");
        }
    }

    private synchronized Object readTempOrder(String id) {
        JsonObject temp = tempOrders.get(id);
        return temp == null ? new StubServer.Reply(404, Map.of("message", "no temp order " + id)) : wrap("order", temp);
    }

    private synchronized Object cancelTempOrder(String id, String reason) {
        JsonObject temp = tempOrders.remove(id);
        if (temp == null) return new StubServer.Reply(404, Map.of("message", "no temp order " + id));
        temp.addProperty("status", "CANCELED");
        temp.addProperty("cancel_reason", reason);
        return wrap("order", temp);
    }

    private Object storesAround(String companies, double lat, double lng, String keyword) {
        List<Map<String, Object>> stores = new ArrayList<>();
        String[] codes = companies == null || companies.isEmpty() ? new String[]{"CU"} : companies.split(",");
        for (String code : codes) {
            for (int i = 0; i < 3; i++) {
                String name = code + " " + (keyword == null ? "store" : keyword) + " " + (i + 1);
                Map<String, Object> store = new LinkedHashMap<>();
                store.put("conv_store_company", code);
                store.put("basic_address", name + " street");
                store.put("detail_address", "");
                store.put("name", name);
                store.put("store_code", code + "-" + Math.round(lat * 1000) + "-" + Math.round(lng * 1000) + "-" + i);
                store.put("zipcode", "0000" + i);
                store.put("phone_number", "02-000-000" + i);
                store.put("latitude", lat + 0.001 * (i + 1));
                store.put("longitude", lng - 0.001 * (i + 1));
                store.put("can_send_to_customer", true);
                store.put("can_send_to_convStore", true);
                store.put("can_receive", i != 2);
                stores.add(store);
            }
        }
        return stores;
    }

    private static JsonObject addressInfo(String main, String sub1, String sub2) {
        JsonObject o = new JsonObject();
        o.addProperty("main_text", main);
        o.addProperty("sub1_text", sub1);
        o.addProperty("sub2_text", sub2);
        return o;
    }

    /**
     * A convenience-store parcel: the sender leaves it at a store of the company (it waits for that
     * with a reservation number to show at the counter) and it goes to the receiver's store or door;
     * the fare asked is the fare paid.
     */
    private synchronized Object createConvOrder(JsonObject request) {
        String serviceType = str(request, "service_type");
        String company = str(request, "conv_store_company_code");
        JsonObject back = request.has("return") && !request.get("return").isJsonNull() ? request.getAsJsonObject("return") : null;
        JsonObject toStore = request.has("to_conv_store_attributes") && !request.get("to_conv_store_attributes").isJsonNull()
                ? request.getAsJsonObject("to_conv_store_attributes") : null;
        JsonObject toCustomer = request.has("to_customer_attributes") && !request.get("to_customer_attributes").isJsonNull()
                ? request.getAsJsonObject("to_customer_attributes") : null;
        if (back == null || company == null || (toStore == null) == (toCustomer == null)
                || ("TO_CONV_STORE".equals(serviceType) ? toStore == null : toCustomer == null)) {
            return new StubServer.Reply(400, Map.of("message", "a sender and one receiver of the service type are needed"));
        }
        String id = "C" + (nextId++);
        String time = now();
        JsonObject order = new JsonObject();
        order.addProperty("order_id", id);
        order.addProperty("user_id", 1);
        order.addProperty("is_biz", request.has("biz") && !request.get("biz").isJsonNull());
        order.addProperty("status", "WAITING");
        order.addProperty("service_type", serviceType);
        JsonObject storeCompany = new JsonObject();
        storeCompany.addProperty("code", company);
        storeCompany.addProperty("display_name_text", company);
        storeCompany.addProperty("image_url", "");
        storeCompany.addProperty("map_pin_image_url", "");
        order.add("conv_store_company", storeCompany);
        JsonObject progress = new JsonObject();
        progress.addProperty("title", "Leave the parcel at a " + company + " store");
        progress.addProperty("description", "Show the reservation number at the counter");
        JsonArray steps = new JsonArray();
        String[] names = {"Reserved", "At the store", "On the way", "Delivered"};
        for (int i = 0; i < names.length; i++) {
            JsonObject step = new JsonObject();
            step.addProperty("main_text", names[i]);
            step.addProperty("sub_text", i == 0 ? time : "");
            step.addProperty("is_highlighted", i == 0);
            steps.add(step);
        }
        progress.add("steps", steps);
        order.add("order_progress", progress);
        JsonObject pos = new JsonObject();
        pos.addProperty("reservation_no", String.format("%08d", id.hashCode() & 0x7ffffff));
        pos.addProperty("pos_instruction_text", "Show this number at the counter");
        order.add("pos_instruction", pos);
        // Each party: its name, phone and address (the receiver's store for a store delivery).
        String senderAddress = (str(back, "basic_address") + " " + str(back, "detail_address")).trim();
        order.add("sender", addressInfo(str(back, "name"), str(back, "phone_number"), senderAddress));
        order.add("receiver", toStore != null
                ? addressInfo(str(toStore, "receiver_name"), str(toStore, "receiver_phone_number"), str(toStore, "receiver_conv_store_name"))
                : addressInfo(str(toCustomer, "receiver_name"), str(toCustomer, "receiver_phone_number"),
                        (str(toCustomer, "receiver_basic_address") + " " + str(toCustomer, "receiver_detail_address")).trim()));
        order.add("return", addressInfo(str(back, "name"), str(back, "phone_number"), senderAddress));
        JsonObject goods = request.getAsJsonObject("goods");
        JsonArray rows = new JsonArray();
        JsonObject weight = new JsonObject();
        weight.addProperty("title", "Weight");
        weight.addProperty("description", goods.get("weight_grams").getAsInt() + " g");
        rows.add(weight);
        order.add("order_info_rows", rows);
        order.addProperty("created_at", time);
        order.addProperty("current_server_time", time);
        JsonObject payment = request.getAsJsonObject("payment");
        int fare = payment.get("total_fare_amount").getAsInt();
        int points = payment.has("point_amount") && !payment.get("point_amount").isJsonNull() ? payment.get("point_amount").getAsInt() : 0;
        JsonObject bill = new JsonObject();
        bill.addProperty("billing_status", "PAID");
        bill.addProperty("total_fare_amount", fare);
        bill.addProperty("status", "PAID");
        bill.addProperty("discount_amount", 0);
        bill.addProperty("point_amount", points);
        bill.addProperty("pay_amount", fare - points);
        bill.addProperty("created_at", time);
        bill.addProperty("payment_method_name", str(payment, "payment_method"));
        order.add("user_bill", bill);
        convOrders.put(id, order);
        return order;
    }

    private synchronized Object readConvOrder(String id) {
        JsonObject order = convOrders.get(id);
        if (order == null) return new StubServer.Reply(404, Map.of("message", "no order " + id));
        order.addProperty("current_server_time", now());
        return order;
    }

    /** Only a parcel still waiting for the drop-off is canceled: free, the fare refunded. */
    private synchronized Object cancelConvOrder(String id) {
        JsonObject order = convOrders.get(id);
        if (order == null) return new StubServer.Reply(404, Map.of("message", "no order " + id));
        String status = str(order, "status");
        if ("CANCELED".equals(status)) return new StubServer.Reply(400, Map.of("code", 173013, "message", "The order is already canceled"));
        if (!"WAITING".equals(status)) return new StubServer.Reply(400, Map.of("code", 173014, "message", "The parcel is already at the store"));
        String time = now();
        order.addProperty("status", "CANCELED");
        JsonObject cancel = new JsonObject();
        cancel.addProperty("reason_text", "Canceled by the sender");
        cancel.addProperty("cancellation_fee", 0);
        order.add("cancel_info", cancel);
        JsonObject bill = order.getAsJsonObject("user_bill");
        bill.addProperty("status", "CANCELED");
        bill.addProperty("cancellation_fee", 0);
        bill.addProperty("canceled_at", time);
        return order;
    }
}
