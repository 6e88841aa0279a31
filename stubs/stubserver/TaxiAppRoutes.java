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
    private static final Random random = new Random();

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
}
