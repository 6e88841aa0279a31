/*
 * Stand-in for the server of the older standalone taxi app (com.kakao.taxi.activity, its calls go
 * under /taxi-app): start-up properties (GET /taxi-app/init), the passenger (GET /taxi-app/passenger,
 * the account the X-User-Id header names, with the payment still owed), payments a page of 10 at a
 * time after the last id shown (GET /taxi-app/payments?last_id=), the registered cards
 * (GET /taxi-app/cards; PAY_NOT_CONNECTED while none is registered), settling the owed payment with a
 * card (POST /taxi-app/payments/{id}/collect), agreements (POST /taxi-app/agreements), SMS codes
 * (POST /taxi-app/verify/code, kept in an outbox the tests read as the phone would: lastCode) and
 * their check (POST /taxi-app/verify, /taxi-app/passenger/phone), terms steps, PIN (POST /taxi-app/pin,
 * /pin/verify, /pin/fail_over), chat messages of a call and account deletion. Cards are registered
 * in the messenger's pay page, outside the app: a test plays that page with addCard; a ride's
 * payment comes from the driver's side: a test plays it with addPayment.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

public class TaxiAppRoutes implements Routes {

    private static final String P = "/taxi-app";
    private static final int PAGE = 10;
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");

    /** Per account (openapi user id): payments newest last, cards, agreement answers, PIN, phone. */
    private static final Map<String, List<Map<String, Object>>> payments = new HashMap<>();
    private static final Map<String, List<Map<String, Object>>> cards = new HashMap<>();
    private static final Map<String, Map<Integer, Boolean>> agreements = new HashMap<>();
    private static final Map<String, String> pins = new HashMap<>();
    private static final Map<String, String> phones = new HashMap<>();
    /** SMS codes by phone number: the outbox. */
    private static final Map<String, String> outbox = new HashMap<>();
    private static final Map<Long, List<Map<String, Object>>> messages = new HashMap<>();
    private static final AtomicLong ids = new AtomicLong(7000);
    /** Per account: the calls (newest last) and the coupons; coupon codes a test has issued. */
    private static final Map<String, List<Map<String, Object>>> calls = new HashMap<>();
    private static final Map<String, List<Map<String, Object>>> coupons = new HashMap<>();
    private static final Map<String, Integer> couponCodes = new HashMap<>();
    private static final Random random = new Random();
    /** Free taxis a test has placed: kind, lat, lng. */
    private static final List<Object[]> freeTaxis = new ArrayList<>();
    /** Drivers whose fast location updates a waiting passenger asked for. */
    private static final java.util.Set<Long> fastUpdateDrivers = new java.util.HashSet<>();

    @Override
    public void register(StubServer s) {
        s.on("GET", P + "/init", req -> Map.of("properties", Map.of("card_msg", "")));
        s.on("GET", P + "/passenger", req -> Map.of("passenger", passenger(user(req))));
        s.on("GET", P + "/payments", req -> paymentsPage(user(req), req.query("last_id")));
        s.on("GET", P + "/cards", req -> cardList(user(req), "true".equals(req.query("only_usable"))));
        s.on("POST", P + "/payments/{id}/collect", req -> collect(user(req), Long.parseLong(req.param("id")), req.form("autopay_card_key")));
        s.on("POST", P + "/agreements", req -> agree(user(req), req.form("agreements")));
        s.on("POST", P + "/verify/code", req -> sendCode(req.form("phone")));
        s.on("POST", P + "/verify", req -> verify(user(req), req.form("phone"), req.form("verify_code")));
        s.on("POST", P + "/passenger/phone", req -> verify(user(req), req.form("phone"), req.form("verify_code")));
        s.on("POST", P + "/terms/confirm", req -> Map.of());
        s.on("POST", P + "/terms/talk_friend", req -> Map.of());
        s.on("POST", P + "/pin", req -> changePin(user(req), req.form("old_pin"), req.form("new_pin")));
        s.on("POST", P + "/pin/verify", req -> Map.of("verification", checkPin(user(req), req.form("old_pin"))));
        s.on("POST", P + "/pin/fail_over", req -> { synchronized (TaxiAppRoutes.class) { pins.remove(user(req)); } return Map.of(); });
        s.on("GET", P + "/calls/{id}/messages", req -> Map.of("messages", chat(Long.parseLong(req.param("id")))));
        s.on("POST", P + "/calls/{id}/messages", req -> sendMessage(Long.parseLong(req.param("id")), req.form("content")));
        s.on("POST", P + "/calls/{id}/report", req -> Map.of());
        s.on("POST", P + "/passenger/deactivate", req -> deactivate(user(req)));
        s.on("GET", P + "/calls/active", req -> Map.of("calls", activeCalls(user(req))));
        s.on("GET", P + "/calls", req -> Map.of("calls", historyPage(user(req), req.query("last_id"))));
        s.on("GET", P + "/calls/{id}", req -> callReply(user(req), Long.parseLong(req.param("id"))));
        s.on("POST", P + "/calls/{id}/rating", req -> rate(user(req), Long.parseLong(req.param("id")), req.form("value"), req.form("content")));
        s.on("POST", P + "/calls/{id}/delete", req -> deleteCall(user(req), Long.parseLong(req.param("id"))));
        s.on("PUT", P + "/calls/{id}/payment_method", req -> changePaymentMethod(user(req), Long.parseLong(req.param("id")), req.form("type"), req.form("key"), req.form("coupon_id")));
        s.on("GET", P + "/payment_methods", req -> paymentMethods(user(req)));
        s.on("GET", P + "/coupons", req -> Map.of("coupons", couponsPage(user(req), "true".equals(req.query("only_usable")), req.query("last_id"))));
        s.on("POST", P + "/coupons", req -> registerCoupon(user(req), req.form("code")));
        s.on("POST", P + "/coupons/{id}/gift", req -> giftCoupon(user(req), Long.parseLong(req.param("id"))));
        s.on("GET", P + "/pricing", req -> Map.of("surge_multiplier", 1.0));
        s.on("POST", P + "/drivers/{id}/fast_update", req -> fastUpdate(Long.parseLong(req.param("id")), "true".equals(req.form("enable"))));
        s.on("GET", P + "/surge_fare", req -> Map.of("total", taxisNear(req.query("lat"), req.query("lng"), req.query("taxi_kind"))));
        s.on("GET", P + "/route/info", req -> Map.of("luxury", true));
        s.on("GET", P + "/fare/estimate", req -> fareEstimate(req.query("origin_lat"), req.query("origin_lng"), req.query("dest_lat"), req.query("dest_lng"), req.query("taxi_kind"), req.query("event_id")));
        s.on("GET", P + "/location/info", req -> locationInfo(req.query("lat"), req.query("lng")));
        s.on("GET", P + "/route/time", req -> routeTime(req.query("origin_lat"), req.query("origin_lng"), req.query("dest_lat"), req.query("dest_lng")));
    }

    private static Map<String, Object> status(String code, String message) {
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("code", code);
        status.put("message", message);
        return Map.of("status", status);
    }

    /** The account's numeric id: the X-User-Id header as it is when numeric, else a number drawn from it. */
    private static String user(StubServer.Request req) {
        String id = req.header("X-User-Id");
        if (id == null || id.isEmpty()) {
            return "0";
        }
        return userId(id);
    }

    /** The numeric id the server uses for an account name (what the app sends after sign-in). */
    public static String userId(String account) {
        return account.matches("\\d{1,18}") ? account : String.valueOf(Math.abs((long) account.hashCode()) + 1);
    }

    private static String now() {
        return OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(DATE);
    }

    /** A test plays the messenger's pay page: registers a card for the account. */
    public static synchronized Map<String, Object> addCard(String user, String name, String bin) {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("autopay_card_key", "card-" + ids.incrementAndGet());
        card.put("name", name);
        card.put("corp_display_name", name);
        card.put("bin", bin);
        card.put("method_type", "autopay");
        card.put("user_type", "personal");
        card.put("autopay_status", "usable");
        cards.computeIfAbsent(user, k -> new ArrayList<>()).add(card);
        return card;
    }

    /** A test plays the end of a ride: the fare is charged; failed true leaves it owed. */
    public static synchronized Map<String, Object> addPayment(String user, int fare, int toll, boolean failed) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", ids.incrementAndGet());
        p.put("fare", fare);
        p.put("toll", toll);
        p.put("discount_coupon_amount", 0);
        p.put("discount_event_amount", 0);
        p.put("method_type", "autopay");
        p.put("status", failed ? "failed" : "paid");
        p.put("status_text", failed ? "Payment failed" : "");
        p.put("kind_text", "Taxi");
        p.put("fail_message", failed ? "The card was declined." : null);
        p.put("created_at", now());
        payments.computeIfAbsent(user, k -> new ArrayList<>()).add(p);
        return p;
    }

    /** The last SMS code sent to the number, as the phone would show it; null when none. */
    public static synchronized String lastCode(String phone) {
        return outbox.get(phone);
    }

    private static synchronized Map<String, Object> passenger(String user) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", Long.parseLong(user));
        p.put("openapi_user_id", Long.parseLong(user));
        p.put("phone", phones.get(user));
        Map<String, Object> owed = null;
        for (Map<String, Object> payment : payments.getOrDefault(user, List.of())) {
            if ("failed".equals(payment.get("status"))) {
                owed = payment;
            }
        }
        p.put("outstanding_payment", owed);
        return p;
    }

    private static synchronized Object paymentsPage(String user, String lastId) {
        long last = lastId == null || lastId.isEmpty() ? Long.MAX_VALUE : Long.parseLong(lastId);
        List<Map<String, Object>> all = payments.getOrDefault(user, List.of());
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && page.size() < PAGE; i--) {
            if (((Number) all.get(i).get("id")).longValue() < last) {
                page.add(all.get(i));
            }
        }
        return Map.of("payments", page);
    }

    private static synchronized Object cardList(String user, boolean onlyUsable) {
        List<Map<String, Object>> list = cards.getOrDefault(user, List.of());
        if (list.isEmpty()) {
            return status("PAY_NOT_CONNECTED", "No card is registered.");
        }
        List<Map<String, Object>> shown = new ArrayList<>();
        for (Map<String, Object> card : list) {
            if (!onlyUsable || "usable".equals(card.get("autopay_status"))) {
                shown.add(card);
            }
        }
        return Map.of("cards", shown);
    }

    private static synchronized Object collect(String user, long paymentId, String cardKey) {
        Map<String, Object> payment = null;
        for (Map<String, Object> p : payments.getOrDefault(user, List.of())) {
            if (((Number) p.get("id")).longValue() == paymentId) {
                payment = p;
            }
        }
        if (payment == null) {
            return new StubServer.Reply(404, status("UNKNOWN", "No such payment."));
        }
        if (!"failed".equals(payment.get("status"))) {
            return status("ALREADY_SETTLED_PAYMENT", "The payment is already settled.");
        }
        for (Map<String, Object> card : cards.getOrDefault(user, List.of())) {
            if (card.get("autopay_card_key").equals(cardKey) && "usable".equals(card.get("autopay_status"))) {
                payment.put("status", "paid");
                payment.put("status_text", "");
                payment.put("fail_message", null);
                return Map.of("payment", payment);
            }
        }
        return status("UNKNOWN", "The card cannot pay.");
    }

    private static synchronized Object agree(String user, String json) {
        Map<Integer, Boolean> answers = agreements.computeIfAbsent(user, k -> new HashMap<>());
        JsonElement parsed = JsonParser.parseString(json == null || json.isEmpty() ? "[]" : json);
        List<Map<String, Object>> stored = new ArrayList<>();
        for (JsonElement e : parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray()) {
            JsonObject o = e.getAsJsonObject();
            int id = o.get("id").getAsInt();
            boolean agree = o.get("agree_status").getAsBoolean();
            answers.put(id, agree);
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("id", id);
            a.put("agree_status", agree);
            a.put("changed_at", now());
            stored.add(a);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("agreements", stored);
        reply.put("agreement", stored.isEmpty() ? null : stored.get(0));
        return reply;
    }

    private static synchronized Object sendCode(String phone) {
        if (phone == null || phone.isEmpty()) {
            return new StubServer.Reply(400, status("UNKNOWN", "A phone number is needed."));
        }
        String code = String.format("%04d", random.nextInt(10000));
        outbox.put(phone, code);
        return Map.of();
    }

    private static synchronized Object verify(String user, String phone, String code) {
        String sent = phone == null ? null : outbox.get(phone);
        if (sent == null || !sent.equals(code)) {
            return status("INVALID_VERIFY_CODE", "The verification code is wrong.");
        }
        outbox.remove(phone);
        phones.put(user, phone);
        return Map.of("passenger", passenger(user));
    }

    private static synchronized Object changePin(String user, String oldPin, String newPin) {
        String current = pins.get(user);
        if (current != null && !current.equals(oldPin)) {
            return status("UNKNOWN", "The PIN is wrong.");
        }
        if (newPin == null || newPin.isEmpty()) {
            pins.remove(user);
        } else {
            pins.put(user, newPin);
        }
        return Map.of();
    }

    private static synchronized boolean checkPin(String user, String pin) {
        return pin != null && pin.equals(pins.get(user));
    }

    private static synchronized Object chat(long callId) {
        return messages.getOrDefault(callId, List.of());
    }

    private static synchronized Object sendMessage(long callId, String content) {
        if (content == null || content.trim().isEmpty()) {
            return new StubServer.Reply(400, status("UNKNOWN", "A message is needed."));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", ids.incrementAndGet());
        m.put("writer_type", "Passenger");
        m.put("content", content.trim());
        m.put("created_at", now());
        messages.computeIfAbsent(callId, k -> new ArrayList<>()).add(m);
        return Map.of("message", m);
    }

    private static synchronized Object deactivate(String user) {
        for (Map<String, Object> p : payments.getOrDefault(user, List.of())) {
            if ("failed".equals(p.get("status"))) {
                return status("UNPAID", "A payment is unpaid.");
            }
        }
        payments.remove(user);
        cards.remove(user);
        agreements.remove(user);
        pins.remove(user);
        phones.remove(user);
        return Map.of();
    }

    /** A test plays the dispatch side: a call of the account in the given state ("dispatching", "dispatched", "driving", "driving_completed", ...). */
    public static synchronized Map<String, Object> addCall(String user, String status, String origin, String dest) {
        Map<String, Object> call = new LinkedHashMap<>();
        call.put("id", ids.incrementAndGet());
        call.put("status", status);
        call.put("taxi_kind", "normal");
        call.put("origin", Map.of("name", origin, "title", origin));
        call.put("dest", Map.of("name", dest, "title", dest));
        call.put("created_at", now());
        calls.computeIfAbsent(user, k -> new ArrayList<>()).add(call);
        return call;
    }

    /** A test issues a coupon code worth the amount (what a promotion would hand out). */
    public static synchronized void issueCouponCode(String code, int amount) {
        couponCodes.put(code, amount);
    }

    private static synchronized List<Map<String, Object>> activeCalls(String user) {
        List<Map<String, Object>> active = new ArrayList<>();
        for (Map<String, Object> call : calls.getOrDefault(user, List.of())) {
            String st = (String) call.get("status");
            if (!"driving_completed".equals(st) && !"terminated_by_driver".equals(st) && !Boolean.TRUE.equals(call.get("deleted"))) {
                active.add(call);
            }
        }
        return active;
    }

    private static synchronized List<Map<String, Object>> historyPage(String user, String lastId) {
        long last = lastId == null || lastId.isEmpty() || "0".equals(lastId) ? Long.MAX_VALUE : Long.parseLong(lastId);
        List<Map<String, Object>> all = calls.getOrDefault(user, List.of());
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && page.size() < PAGE; i--) {
            Map<String, Object> call = all.get(i);
            if (((Number) call.get("id")).longValue() < last && !Boolean.TRUE.equals(call.get("deleted"))) {
                page.add(call);
            }
        }
        return page;
    }

    private static synchronized Map<String, Object> findCall(String user, long id) {
        for (Map<String, Object> call : calls.getOrDefault(user, List.of())) {
            if (((Number) call.get("id")).longValue() == id) {
                return call;
            }
        }
        return null;
    }

    private static synchronized Object callReply(String user, long id) {
        Map<String, Object> call = findCall(user, id);
        return call == null ? new StubServer.Reply(404, status("UNKNOWN", "No such call.")) : Map.of("call", call);
    }

    private static synchronized Object rate(String user, long id, String value, String content) {
        Map<String, Object> call = findCall(user, id);
        if (call == null) {
            return new StubServer.Reply(404, status("UNKNOWN", "No such call."));
        }
        int grade = value == null ? 0 : Integer.parseInt(value);
        if (grade < 1 || grade > 5) {
            return new StubServer.Reply(400, status("UNKNOWN", "A grade of 1 to 5 is needed."));
        }
        Map<String, Object> rating = new LinkedHashMap<>();
        rating.put("value", grade);
        rating.put("content", content == null ? "" : content);
        call.put("driver_rating", rating);
        return Map.of();
    }

    private static synchronized Object deleteCall(String user, long id) {
        Map<String, Object> call = findCall(user, id);
        if (call == null) {
            return new StubServer.Reply(404, status("UNKNOWN", "No such call."));
        }
        call.put("deleted", true);
        return Map.of();
    }

    private static synchronized Object paymentMethods(String user) {
        List<Map<String, Object>> usable = new ArrayList<>();
        for (Map<String, Object> card : cards.getOrDefault(user, List.of())) {
            if ("usable".equals(card.get("autopay_status"))) {
                usable.add(card);
            }
        }
        if (usable.isEmpty()) {
            return status("PAY_NOT_CONNECTED", "No card is registered.");
        }
        return Map.of("payment_methods", List.of(Map.of("type", "autopay", "cards", usable), Map.of("type", "offline", "cards", List.of())));
    }

    private static synchronized Object changePaymentMethod(String user, long id, String type, String key, String couponId) {
        Map<String, Object> call = findCall(user, id);
        if (call == null) {
            return new StubServer.Reply(404, status("UNKNOWN", "No such call."));
        }
        Map<String, Object> method = new LinkedHashMap<>();
        method.put("id", id);
        method.put("type", type);
        if ("autopay".equals(type)) {
            for (Map<String, Object> card : cards.getOrDefault(user, List.of())) {
                if (card.get("autopay_card_key").equals(key)) {
                    method.put("card", card);
                }
            }
            if (!method.containsKey("card")) {
                return status("PAY_NOT_CONNECTED", "No such card.");
            }
        }
        List<Map<String, Object>> chosen = new ArrayList<>();
        long cid = couponId == null || couponId.isEmpty() ? 0 : Long.parseLong(couponId);
        for (Map<String, Object> c : coupons.getOrDefault(user, List.of())) {
            if (((Number) c.get("id")).longValue() == cid && "usable".equals(c.get("status"))) {
                chosen.add(c);
            }
        }
        method.put("coupons", chosen);
        call.put("payment_method", method);
        return Map.of("payment_method", method);
    }

    private static synchronized List<Map<String, Object>> couponsPage(String user, boolean onlyUsable, String lastId) {
        long last = lastId == null || lastId.isEmpty() || "0".equals(lastId) ? Long.MAX_VALUE : Long.parseLong(lastId);
        List<Map<String, Object>> all = coupons.getOrDefault(user, List.of());
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && page.size() < 20; i--) {
            Map<String, Object> c = all.get(i);
            if (((Number) c.get("id")).longValue() < last && (!onlyUsable || "usable".equals(c.get("status")))) {
                page.add(c);
            }
        }
        return page;
    }

    private static synchronized Object registerCoupon(String user, String code) {
        Integer amount = code == null ? null : couponCodes.get(code.trim());
        if (amount == null) {
            return status("INVALID_COUPON", "No such coupon.");
        }
        for (Map<String, Object> c : coupons.getOrDefault(user, List.of())) {
            if (code.trim().equals(c.get("code"))) {
                return status("DUPLICATED_COUPON", "The coupon is registered already.");
            }
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", ids.incrementAndGet());
        c.put("code", code.trim());
        c.put("name", amount + " off");
        c.put("discount_amount", amount);
        c.put("discount_info", amount + " off");
        c.put("status", "usable");
        c.put("transferable", true);
        c.put("expired_at", OffsetDateTime.now().plusDays(30).truncatedTo(ChronoUnit.SECONDS).format(DATE));
        coupons.computeIfAbsent(user, k -> new ArrayList<>()).add(c);
        return Map.of("coupon", c);
    }

    private static synchronized Object giftCoupon(String user, long id) {
        for (Map<String, Object> c : coupons.getOrDefault(user, List.of())) {
            if (((Number) c.get("id")).longValue() == id) {
                if ("sent".equals(c.get("status"))) {
                    return status("FAILED_COUPON_ALEADY_SENT", "The coupon was given already.");
                }
                if (!"usable".equals(c.get("status"))) {
                    return status("USED_COUPON", "The coupon cannot be given.");
                }
                c.put("status", "sent");
                return Map.of();
            }
        }
        return new StubServer.Reply(404, status("INVALID_COUPON", "No such coupon."));
    }

    /** Straight-line distance between the points, driven at 30 km/h. */
    private static Object routeTime(String oLat, String oLng, String dLat, String dLng) {
        try {
            double lat1 = Math.toRadians(Double.parseDouble(oLat));
            double lat2 = Math.toRadians(Double.parseDouble(dLat));
            double dLatR = lat2 - lat1;
            double dLngR = Math.toRadians(Double.parseDouble(dLng) - Double.parseDouble(oLng));
            double a = Math.sin(dLatR / 2) * Math.sin(dLatR / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLngR / 2) * Math.sin(dLngR / 2);
            long metres = Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
            long seconds = Math.round(metres / (30000.0 / 3600));
            return Map.of("distance", metres, "time", seconds);
        } catch (NumberFormatException | NullPointerException e) {
            return new StubServer.Reply(400, status("UNKNOWN", "Both points are needed."));
        }
    }

    private static synchronized Map<String, Object> fastUpdate(long driverId, boolean enable) {
        if (enable) fastUpdateDrivers.add(driverId); else fastUpdateDrivers.remove(driverId);
        return Map.of("driver_id", driverId, "fast_update", enable);
    }

    /** Whether a passenger's screen asked for fast updates of the driver (for tests). */
    public static synchronized boolean isFastUpdate(long driverId) {
        return fastUpdateDrivers.contains(driverId);
    }

    /** A test places a free taxi of a kind ("normal", "luxury", ...) at a point. */
    public static synchronized void placeTaxi(String kind, double lat, double lng) {
        freeTaxis.add(new Object[]{kind, lat, lng});
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double phi1 = Math.toRadians(lat1), phi2 = Math.toRadians(lat2);
        double dp = phi2 - phi1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(phi1) * Math.cos(phi2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Free taxis of the kind within 3 km of the point. */
    private static synchronized Object taxisNear(String lat, String lng, String kind) {
        try {
            double la = Double.parseDouble(lat), ln = Double.parseDouble(lng);
            int total = 0;
            for (Object[] taxi : freeTaxis) {
                if ((kind == null || kind.equals(taxi[0])) && metres(la, ln, (Double) taxi[1], (Double) taxi[2]) <= 3000) total++;
            }
            return total;
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * Straight-line distance and time at 30 km/h; fare 3,800 for the first 2 km and 100 per 132 m
     * after (luxury: 6,500 and 200), a range of 90-110 %; an event takes 10 % off.
     */
    private static Object fareEstimate(String oLat, String oLng, String dLat, String dLng, String kind, String eventId) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("surge_multiplier", 1.0);
        if (dLat == null || dLng == null) return answer;
        try {
            long m = Math.round(metres(Double.parseDouble(oLat), Double.parseDouble(oLng), Double.parseDouble(dLat), Double.parseDouble(dLng)));
            boolean luxury = "luxury".equals(kind);
            long fare = (luxury ? 6500 : 3800) + Math.max(0, (m - 2000) / 132) * (luxury ? 200 : 100);
            answer.put("distance", m);
            answer.put("time", Math.round(m / (30000.0 / 3600)));
            answer.put("taxi_fare", Map.of("minimum", fare * 9 / 10, "maximum", fare * 11 / 10));
            if (eventId != null && !"0".equals(eventId)) {
                answer.put("taxi_fare_discounted", Map.of("minimum", fare * 9 / 10 * 9 / 10, "maximum", fare * 11 / 10 * 9 / 10));
            }
            return answer;
        } catch (NumberFormatException | NullPointerException e) {
            return new StubServer.Reply(400, status("UNKNOWN", "Both points are needed."));
        }
    }

    /** No map data here: the place is named by its coordinates. */
    private static Object locationInfo(String lat, String lng) {
        try {
            double la = Double.parseDouble(lat), ln = Double.parseDouble(lng);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("place", "");
            answer.put("jibun", String.format(java.util.Locale.US, "%.5f, %.5f", la, ln));
            answer.put("road", "");
            answer.put("region", "");
            return answer;
        } catch (NumberFormatException | NullPointerException e) {
            return new StubServer.Reply(400, status("UNKNOWN", "A point is needed."));
        }
    }
}
