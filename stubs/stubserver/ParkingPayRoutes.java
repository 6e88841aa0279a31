/*
 * Stand-in for the parking back end's season-ticket (monthly pass) and parking-pass endpoints
 * behind the gateway (proxy/parking/v1/season_ticket_*, api/v1/parking/season-ticket,
 * auto_pick_users). State lives in memory: the season-ticket items the parking lots sell (a test
 * registers them: lot, name, price, single or regular payment, seats), the tickets bought, the
 * waiting list and the parking passes registered. An item with a free seat can start any of the
 * next seven days, at its price a month; with every seat taken by a ticket not ended it can't be
 * bought and the user may wait for it (once an item). A purchase makes the ticket from its item: it
 * starts on the day asked for and ends a month later, waits for its start or is in use; a cancel or
 * an unsubscribe changes the ticket kept. A pass is registered once a car (again: 10600, already
 * registered) with the payment method it names; the user's passes list them. A lot bills a season
 * ticket to a user (a test adds the bill: lot, user, plate, price, a month from today); the bill
 * waits for payment (state season_init) until paid once with the payment method the request names.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ParkingPayRoutes implements Routes {

    private static final DateTimeFormatter DB = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    private static final Map<Integer, Map<String, Object>> ITEMS = new LinkedHashMap<>();
    private static final Map<String, Map<String, Object>> TICKETS = new LinkedHashMap<>();
    private static final List<Map<String, Object>> PASSES = new ArrayList<>();
    private static final Map<Integer, Map<String, Object>> WAITING = new LinkedHashMap<>();
    private static final Map<String, Map<String, Object>> BILLS = new LinkedHashMap<>();
    private static int lastWaitingId;

    @Override
    public void register(StubServer s) {
        s.on("GET", "/proxy/parking/v1/season_ticket_users", req -> tickets());
        s.on("GET", "/proxy/parking/v1/season_ticket_items/{id}/estimated_day", req -> availableDates(Integer.parseInt(req.param("id"))));
        s.on("GET", "/proxy/parking/v1/season_ticket_items/{id}/estimated_price",
                req -> estimatedPrice(Integer.parseInt(req.param("id")), req.query("estimated_day")));
        s.on("GET", "/api/v1/parking/season-ticket/waiting", req -> waiting(null));
        s.on("GET", "/api/v1/parking/season-ticket/waiting/park/{id}", req -> waiting(Integer.parseInt(req.param("id"))));
        s.on("POST", "/api/v1/parking/season-ticket/waiting", req -> joinWaiting(req.json().getAsJsonObject()));
        s.on("DELETE", "/api/v1/parking/season-ticket/waiting/{id}", req -> leaveWaiting(Integer.parseInt(req.param("id"))));
        s.on("POST", "/api/v1/parking/season-ticket", req -> purchase(req.json().getAsJsonObject()));
        s.on("GET", "/api/v1/parking/season-ticket/{token}", req -> ticket(req.param("token")));
        s.on("PUT", "/proxy/parking/v1/season_ticket_users/{token}/cancel", req -> cancel(req.param("token")));
        s.on("PUT", "/proxy/parking/v1/season_ticket_users/{token}/unsubscribe", req -> unsubscribe(req.param("token")));
        s.on("POST", "/parking/proxy/v1/auto_pick_users/register", req -> registerPass(req.json().getAsJsonObject()));
        s.on("GET", "/parking/proxy/roadsterlin/v1/auto-pick-users", req -> passes());
        s.on("GET", "/parking/proxy/v1/season_tickets/bills", req -> bills(req.query("state")));
        s.on("GET", "/parking/proxy/v1/season_tickets/bills/{token}", req -> bill(req.param("token")));
        s.on("POST", "/parking/proxy/v1/season_tickets/bills", req -> payBill(req.json().getAsJsonObject()));
    }

    /** A season-ticket item a parking lot sells: its id, lot, name, price a month, paid once or every month. */
    public static void addGarriVexItem(int id, int parkingLotId, String parkingLotName, String name, int price, boolean regular) {
        addGarriVexItem(id, parkingLotId, parkingLotName, name, price, regular, Integer.MAX_VALUE);
    }

    /** An item with that many seats: as many tickets not ended as it sells at once. */
    public static void addGarriVexItem(int id, int parkingLotId, String parkingLotName, String name, int price, boolean regular, int seats) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("parking_lot_id", parkingLotId);
        item.put("parking_lot_name", parkingLotName);
        item.put("name", name);
        item.put("price", price);
        item.put("payment_type", regular ? "regular" : "single");
        item.put("seats", seats);
        synchronized (TICKETS) {
            ITEMS.put(id, item);
        }
    }

    /** A lot's bill for a season ticket a month from today, to the user with that plate, payable for three days. */
    public static void addGarriVexBill(String token, int parkingLotId, String parkingLotName, String parkingLotPhone,
                                       String userName, String userPhone, String plateNumber, int price) {
        ZonedDateTime today = LocalDate.now(ZoneOffset.UTC).atStartOfDay(ZoneOffset.UTC);
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("token", token);
        bill.put("parking_lot_id", parkingLotId);
        bill.put("parking_lot_name", parkingLotName);
        bill.put("parking_lot_phone", parkingLotPhone);
        bill.put("user_name", userName);
        bill.put("user_phone", userPhone);
        bill.put("plate_number", plateNumber);
        bill.put("payment_price", price);
        bill.put("payment_expired_at", DB.format(today.plusDays(3)));
        bill.put("started_at", DB.format(today));
        bill.put("expired_at", DB.format(today.plusMonths(1).minusNanos(1_000_000)));
        bill.put("state", "season_init");
        synchronized (TICKETS) {
            BILLS.put(token, bill);
        }
    }

    /** How a bill was paid: the payment method's key and type and the device, or null while unpaid. */
    public static List<Object> billPayment(String token) {
        synchronized (TICKETS) {
            Map<String, Object> bill = BILLS.get(token);
            return bill == null || !bill.containsKey("autopay_card_key") ? null
                    : List.of(bill.get("autopay_card_key"), bill.get("payment_method_type"), bill.get("device_uuid"));
        }
    }

    /** Forgets the tickets bought and the passes registered (each test starts with a user holding none). */
    public static void clearTickets() {
        synchronized (TICKETS) {
            TICKETS.clear();
            PASSES.clear();
            WAITING.clear();
            BILLS.clear();
        }
    }

    private static Object registerPass(JsonObject request) {
        int carId = request.get("car_id").getAsInt();
        synchronized (TICKETS) {
            for (Map<String, Object> pass : PASSES) {
                if (pass.get("car_id").equals(carId)) return error(400, "10600", "car " + carId + " already has a parking pass");
            }
            Map<String, Object> pass = new LinkedHashMap<>();
            pass.put("id", PASSES.size() + 1);
            pass.put("car_id", carId);
            pass.put("license_number", request.get("license_number").getAsString());
            pass.put("autopay_card_key", request.get("autopay_card_key").getAsString());
            pass.put("payment_method_type", request.get("payment_method_type").getAsString());
            pass.put("device_uuid", request.get("device_uuid").getAsString());
            PASSES.add(pass);
            return pass;
        }
    }

    private static List<Map<String, Object>> passes() {
        synchronized (TICKETS) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> pass : PASSES) {
                Map<String, Object> info = new LinkedHashMap<>(pass);
                info.put("valid", true);
                info.put("payment_method", Map.of("display_name", pass.get("payment_method_type") + " " + pass.get("autopay_card_key"), "image_url", ""));
                list.add(info);
            }
            return list;
        }
    }

    private static List<Map<String, Object>> bills(String state) {
        synchronized (TICKETS) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> bill : BILLS.values()) {
                if (state == null || bill.get("state").equals(state)) list.add(bill);
            }
            return list;
        }
    }

    private static Object bill(String token) {
        synchronized (TICKETS) {
            Map<String, Object> bill = BILLS.get(token);
            return bill == null ? error(404, "10404", "no season ticket bill " + token) : bill;
        }
    }

    /** Pays a bill of the lot once, while it waits for payment. */
    private static Object payBill(JsonObject request) {
        String token = request.get("season_ticket_token").getAsString();
        synchronized (TICKETS) {
            Map<String, Object> bill = BILLS.get(token);
            if (bill == null || !bill.get("parking_lot_id").equals(request.get("parking_lot_id").getAsInt())) {
                return error(404, "10404", "no season ticket bill " + token + " at this lot");
            }
            if (!bill.get("state").equals("season_init")) return error(400, "10401", "season ticket bill " + token + " is " + bill.get("state"));
            bill.put("state", "paid");
            bill.put("autopay_card_key", request.get("autopay_card_key").getAsString());
            bill.put("payment_method_type", request.get("payment_method_type").getAsString());
            bill.put("device_uuid", request.get("device_uuid").getAsString());
            return bill;
        }
    }

    private static List<Map<String, Object>> tickets() {
        synchronized (TICKETS) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> t : TICKETS.values()) list.add(withState(t));
            return list;
        }
    }

    private static Object ticket(String token) {
        synchronized (TICKETS) {
            Map<String, Object> t = TICKETS.get(token);
            return t == null ? notFound(token) : withState(t);
        }
    }

    /** The days the item's ticket may start: the next seven from today while a seat is free, else none. */
    private static List<String> startDays(int itemId) {
        int taken = 0;
        for (Map<String, Object> t : TICKETS.values()) {
            String state = (String) withState(t).get("ticket_state");
            if (t.get("item_id").equals(itemId) && (state.equals("in_use") || state.equals("on_standby"))) taken++;
        }
        List<String> days = new ArrayList<>();
        if (taken >= (Integer) ITEMS.get(itemId).get("seats")) return days;
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        for (int i = 0; i < 7; i++) days.add(today.plusDays(i).toString());
        return days;
    }

    private static Object availableDates(int itemId) {
        synchronized (TICKETS) {
            if (!ITEMS.containsKey(itemId)) return error(404, "10404", "no season ticket item " + itemId);
            List<String> days = startDays(itemId);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("season_code", "S" + itemId);
            answer.put("estimated_day", days.isEmpty() ? "" : days.get(0));
            answer.put("available", !days.isEmpty());
            answer.put("available_dates", days);
            return answer;
        }
    }

    /** A month from one of the item's start days costs the item's price. */
    private static Object estimatedPrice(int itemId, String day) {
        synchronized (TICKETS) {
            if (!ITEMS.containsKey(itemId)) return error(404, "10404", "no season ticket item " + itemId);
            if (!startDays(itemId).contains(day)) return error(400, "10402", "season ticket " + itemId + " can't start on " + day);
            return Map.of("season_code", "S" + itemId, "estimated_day", day, "price", ITEMS.get(itemId).get("price"));
        }
    }

    /** The user's waits, all or at one lot. */
    private static List<Map<String, Object>> waiting(Integer parkingLotId) {
        synchronized (TICKETS) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> w : WAITING.values()) {
                if (parkingLotId == null || w.get("parking_lot_id").equals(parkingLotId)) list.add(w);
            }
            return list;
        }
    }

    private static Object joinWaiting(JsonObject request) {
        int lotId = request.get("parking_lot_id").getAsInt();
        int itemId = request.get("season_ticket_item_id").getAsInt();
        synchronized (TICKETS) {
            Map<String, Object> item = ITEMS.get(itemId);
            if (item == null || !item.get("parking_lot_id").equals(lotId)) return error(400, "10400", "no season ticket " + itemId + " at this lot");
            for (Map<String, Object> w : WAITING.values()) {
                if (w.get("season_ticket_item_id").equals(itemId)) return error(400, "10405", "already waiting for season ticket " + itemId);
            }
            Map<String, Object> w = new LinkedHashMap<>();
            w.put("id", ++lastWaitingId);
            w.put("ticket_name", item.get("name"));
            w.put("parking_lot_id", lotId);
            w.put("season_ticket_item_id", itemId);
            w.put("created_at", DB.format(ZonedDateTime.now(ZoneOffset.UTC)));
            w.put("parking_lot_name", item.get("parking_lot_name"));
            WAITING.put(lastWaitingId, w);
            return w;
        }
    }

    private static Object leaveWaiting(int id) {
        synchronized (TICKETS) {
            return WAITING.remove(id) == null ? error(404, "10404", "no waiting " + id) : "";
        }
    }

    private static Object purchase(JsonObject request) {
        int itemId = request.get("season_ticket_item_id").getAsInt();
        synchronized (TICKETS) {
            Map<String, Object> item = ITEMS.get(itemId);
            if (item == null || !item.get("parking_lot_id").equals(request.get("parking_lot_id").getAsInt())) {
                return error(400, "10400", "no season ticket " + itemId + " at this lot");
            }
            if (startDays(itemId).isEmpty()) return error(400, "10403", "season ticket " + itemId + " is sold out");
            LocalDate start = LocalDate.parse(request.get("estimated_day").getAsString());
            ZonedDateTime startedAt = start.atStartOfDay(ZoneOffset.UTC);
            ZonedDateTime expiredAt = start.plusMonths(1).atStartOfDay(ZoneOffset.UTC).minusNanos(1_000_000);
            boolean regular = "regular".equals(item.get("payment_type"));
            String token = UUID.randomUUID().toString();
            Map<String, Object> t = new LinkedHashMap<>(item);
            t.remove("seats");
            t.put("item_id", itemId);
            t.put("id", TICKETS.size() + 1);
            t.put("token", token);
            t.put("code", request.get("code").getAsString());
            t.put("car_id", request.get("car_id").getAsInt());
            t.put("license_number", request.get("license_number").getAsString());
            t.put("payment_method_type", request.get("payment_method_type").getAsString());
            t.put("autopay_card_key", request.get("autopay_card_key").getAsString());
            t.put("tpoint_use_flag", request.get("tpoint_use_flag").getAsBoolean());
            t.put("started_at", DB.format(startedAt));
            t.put("expired_at", DB.format(expiredAt));
            t.put("number_change", true);
            t.put("number_change_count", 0);
            t.put("subscribing", regular);
            if (regular) {
                t.put("subscription_price", item.get("price"));
                t.put("subscription_due_at", DB.format(expiredAt.plusNanos(1_000_000)));
            }
            TICKETS.put(token, t);
            return withState(t);
        }
    }

    /** Cancels the payment of a ticket not yet ended; its use ends now. */
    private static Object cancel(String token) {
        synchronized (TICKETS) {
            Map<String, Object> t = TICKETS.get(token);
            if (t == null) return notFound(token);
            String state = (String) withState(t).get("ticket_state");
            if (!state.equals("in_use") && !state.equals("on_standby")) {
                return error(400, "10401", "season ticket " + token + " is " + state);
            }
            t.put("cancelled", true);
            t.put("subscribing", false);
            return withState(t);
        }
    }

    /** Stops a regular ticket's monthly payment; it stays usable until it ends. */
    private static Object unsubscribe(String token) {
        synchronized (TICKETS) {
            Map<String, Object> t = TICKETS.get(token);
            if (t == null) return notFound(token);
            t.put("subscribing", false);
            t.put("unsubscribe_at", DB.format(ZonedDateTime.now(ZoneOffset.UTC)));
            t.remove("subscription_due_at");
            return withState(t);
        }
    }

    /** The ticket with its state now: cancelled, waiting for its start, in use or ended. */
    private static Map<String, Object> withState(Map<String, Object> t) {
        Map<String, Object> answer = new LinkedHashMap<>(t);
        answer.remove("cancelled");
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
        String state;
        if (t.containsKey("cancelled")) state = "cancel_of_payment";
        else if (now.isBefore(ZonedDateTime.parse((String) t.get("started_at"), DB.withZone(ZoneOffset.UTC)))) state = "on_standby";
        else if (now.isAfter(ZonedDateTime.parse((String) t.get("expired_at"), DB.withZone(ZoneOffset.UTC)))) state = "end_of_use";
        else state = "in_use";
        answer.put("ticket_state", state);
        return answer;
    }

    private static StubServer.Reply notFound(String token) {
        return error(404, "10404", "no season ticket " + token);
    }

    private static StubServer.Reply error(int status, String code, String message) {
        return new StubServer.Reply(status, Map.of("code", status, "error_code", code, "message", message));
    }
}
