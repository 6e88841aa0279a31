/*
 * Stand-in for the designated-driver / car-consignment dispatch server (the gateway's driver/*
 * endpoints that consignment.api.ConsignApi and app.api2.DriverCallApi call). It keeps the calls the
 * app creates in memory; no driver machine is commanded: the driver's side is drive(id) (the tests
 * play the driver), each taking the call one step on, dispatching -> dispatched (driver assigned) ->
 * driver_arrived -> driving -> driving_completed (a reservation: dispatching -> reserved (driver assigned)
 * -> user_waiting (the driver sets off for it) -> driver_arrived ...), and the app reads it (GET driver/calls/{id},
 * .../last_from_root); push(id) takes the same step and answers the push the server sends the app for it,
 * driverCancels(id) the driver's giving up an accepted call, driverReportsNoShow(id) his giving up, arrived, a user who
 * doesn't come (the penalty: his arrival, the minutes waited, the policy's no-show fee), adminTerminates(id) the
 * service desk's ending a dispatched call, reschedule(id, at) the service desk's moving a reservation to another time,
 * failDispatch(id) the dispatch's end with no driver taking the call.
 * The completed drive is paid at its fare, and the user's rating of the driver is kept. A cancel request
 * cancels it, a retry starts a new call on the same root. A call with a scheduled time is a reservation
 * (tag RESERVATION): it is dispatched ahead of its time, and its cancel is one before or after a driver took
 * it; cancelled within an hour of its time once a driver took it, it costs the policy's cancel fee. Also the
 * service's settings (driver/properties) and the reservation policy (the times reservations are taken for, the
 * cancel fees).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;

public class WheelRoutes implements Routes {

    private static final String[] FLOW = {"dispatching", "dispatched", "driver_arrived", "driving", "driving_completed"};
    private static final String[] RESERVATION_FLOW = {"dispatching", "reserved", "user_waiting", "driver_arrived", "driving", "driving_completed"};
    private static final int BASE_FARE = 15000;
    private static final int FARE_PER_KM = 1000;
    private static final int NOSHOW_FARE = 20000;
    /** A reservation a driver took costs CANCEL_FEE when cancelled within PENALTY_MINUTES of its time. */
    private static final int PENALTY_MINUTES = 60;
    private static final int CANCEL_FEE = 10000;

    private final Map<String, Map<String, Object>> calls = new LinkedHashMap<>();
    private final List<Map<String, Object>> places = new ArrayList<>();
    private final AtomicLong ids = new AtomicLong(5000);
    /** The running server's routes, for the driver's side. */
    private static WheelRoutes current;

    @Override
    public void register(StubServer s) {
        current = this;
        // Fixed paths first: the first route that matches answers.
        s.on("GET", "/driver/calls/multi_info", req -> multiInfo());
        s.on("POST", "/driver/v2/calls", req -> create(req));
        s.on("GET", "/driver/calls/{id}", req -> read(req.param("id"), false));
        s.on("GET", "/driver/calls/{id}/last_from_root", req -> read(req.param("id"), true));
        s.on("PUT", "/driver/v2/calls/{id}/cancel", req -> cancel(req.param("id"), req.form("reason_type")));
        s.on("PUT", "/driver/calls/{id}/retry", req -> retry(req.param("id"), req.query("fixed_fare")));
        s.on("GET", "/driver/cancel_reasons", req -> List.of(
                Map.of("id", "CHANGE_OF_PLAN", "name", "Change of plan"),
                Map.of("id", "WAITING_TOO_LONG", "name", "Waiting too long")));
        s.on("GET", "/driver/calls/{id}/messages", req -> messages(req.param("id")));
        s.on("POST", "/driver/calls/{id}/messages", req -> say(req.param("id"), req.form("content")));
        s.on("GET", "/driver/recommended_places/{type}", req -> recommended(req.param("type")));
        s.on("GET", "/driver/v2/calls/route", req -> estimate(req.query("origin"), req.query("destination")));
        s.on("GET", "/driver/v2/calls/{id}/route", req -> route(req.param("id")));
        // The service's settings: the user's number stays hidden from the driver, no dispatch time
        // estimate is shown; the wait times are left to the app's defaults.
        s.on("GET", "/driver/properties", req -> Map.of("hide_user_number", true, "show_estimated_dispatch_time", false));
        // Reservations from an hour to seven days ahead (in minutes); cancelling within an hour of the time costs a fee.
        s.on("GET", "/driver/product_policies/reservation", req -> Map.of(
                "available_scheduled_time", Map.of("min", 60, "max", 7 * 24 * 60),
                "cancel_penalty", List.of(Map.of("min", -PENALTY_MINUTES, "fare", CANCEL_FEE, "desc", "Within an hour of the time")),
                "noshow_penalty", Map.of("fare", NOSHOW_FARE),
                "penalty_info", List.of(Map.of("fare", 0, "desc", "Up to an hour before"),
                        Map.of("fare", CANCEL_FEE, "desc", "Within an hour of the time"))));
        // Rating the driver after the drive: the points to tick, the screen's words, the rating kept.
        s.on("GET", "/driver/calls/{id}/driver_ratings/category_infos", req -> Map.of(
                "good_categories", List.of(Map.of("id", 1, "name", "Safe driving"), Map.of("id", 2, "name", "Kind")),
                "bad_categories", List.of(Map.of("id", 11, "name", "Unsafe driving"), Map.of("id", 12, "name", "Unkind"))));
        s.on("GET", "/driver/calls/{id}/driver_ratings/view", req -> ratingView(req.param("id")));
        s.on("POST", "/driver/calls/{id}/driver_ratings", req -> rate(req));
    }

    /** How many of the user's calls are still open, on demand and reserved. */
    private synchronized Object multiInfo() {
        int onDemand = 0, reserved = 0;
        for (Map<String, Object> call : calls.values()) {
            String status = (String) call.get("status");
            if (ended(status)) continue;
            if (call.get("scheduled_at") != null) reserved++; else onDemand++;
        }
        return Map.of("ondemand_call_count", onDemand, "reservation_call_count", reserved);
    }

    /** The estimate between two "lat,lng" points: one standard service item, priced as a call is. */
    private Object estimate(String origin, String destination) {
        JsonObject from = latLng(origin);
        JsonObject to = latLng(destination);
        if (from == null || to == null) {
            return new StubServer.Reply(400, Map.of("message", "origin and destination are required"));
        }
        int fare = fare(from, to);
        double meters = distanceMeters(from, to);
        Map<String, Object> estimated = new LinkedHashMap<>();
        estimated.put("time", (int) (meters / 500.0) + 5);
        estimated.put("distance", (int) meters);
        estimated.put("fare", fare);
        estimated.put("min_fare", fare);
        estimated.put("max_fare", fare + 5000);
        Map<String, Object> fareInfo = new LinkedHashMap<>();
        fareInfo.put("estimated_info", estimated);
        // A fixed fare above the estimate's upper end is warned about; the message tells the range.
        fareInfo.put("fixed_fare_range", Map.of("min", fare, "max", fare * 2, "warn_upper_boundary", fare + 5000,
                "message", String.format(Locale.KOREA, "%,d ~ %,d", fare, fare * 2)));
        fareInfo.put("recommended_fixed_fare", fare);
        // The fare the dispatcher recommends, which a call at the AI fare type is requested with.
        fareInfo.put("ai_fare", Map.of("fare", fare, "original_fare", fare));
        fareInfo.put("view_fare", Map.of("fare", fare, "discount_rate", 0));
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("service_item_id", 1);
        // The standard service's code, as both products name it (ServiceType.STANDARD's value).
        String standard = "normal";
        item.put("service_type", standard);
        item.put("is_active", true);
        item.put("inactive_reasons", List.of());
        item.put("biz_possible", true);
        item.put("fare_info", fareInfo);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("service_items", List.of(item));
        answer.put("default_service_type", standard);
        return answer;
    }

    /** The estimate of call id's route (for a retry at another fare). */
    private synchronized Object route(String id) {
        Map<String, Object> call = calls.get(id);
        if (call == null) return notFound();
        @SuppressWarnings("unchecked") Map<String, Object> origin = (Map<String, Object>) call.get("origin");
        @SuppressWarnings("unchecked") Map<String, Object> destination = (Map<String, Object>) call.get("destination");
        return estimate(origin.get("lat") + "," + origin.get("lng"), destination.get("lat") + "," + destination.get("lng"));
    }

    private static JsonObject latLng(String value) {
        if (value == null) return null;
        String[] parts = value.split(",");
        if (parts.length != 2) return null;
        JsonObject point = new JsonObject();
        point.addProperty("lat", Double.parseDouble(parts[0].trim()));
        point.addProperty("lng", Double.parseDouble(parts[1].trim()));
        return point;
    }

    private synchronized Object create(StubServer.Request req) {
        JsonObject origin = parse(req.form("origin"));
        JsonObject destination = parse(req.form("destination"));
        if (origin == null || destination == null) {
            return new StubServer.Reply(400, Map.of("message", "origin and destination are required"));
        }
        String id = String.valueOf(ids.incrementAndGet());
        String fixedFare = req.form("fixed_fare");
        int fare = fixedFare != null ? Integer.parseInt(fixedFare) : fare(origin, destination);
        Map<String, Object> call = new LinkedHashMap<>();
        call.put("id", id);
        call.put("root_call_id", id);
        call.put("product_type", req.form("product_type"));
        call.put("origin", location(origin));
        call.put("destination", location(destination));
        call.put("fixed_fare", fixedFare != null ? fare : null);
        call.put("retry_fare", retryFare(fare));
        call.put("retry_count", 0);
        call.put("kind", 0);
        call.put("driver_rated", false);
        call.put("payment_type", req.form("payment_method_type"));
        call.put("biz_group_id", req.form("biz_group_id"));
        String scheduledAt = req.form("scheduled_at");
        call.put("scheduled_at", scheduledAt == null ? null : gatewayDate(scheduledAt));
        call.put("tags", scheduledAt == null ? List.of() : List.of("RESERVATION"));
        call.put("created_at", now());
        call.put("dispatching_at", now());
        setStatus(call, FLOW[0]);
        calls.put(id, call);
        remember(origin, "ORIGIN");
        remember(destination, "DESTINATION");
        return call;
    }

    private synchronized Object read(String id, boolean latestOfRoot) {
        Map<String, Object> call = calls.get(id);
        if (call == null) return notFound();
        if (latestOfRoot) {
            for (Map<String, Object> c : calls.values()) {
                if (call.get("root_call_id").equals(c.get("root_call_id"))) call = c;
            }
        }
        return call;
    }

    /** The driver takes call id one step on (accepts, arrives, drives, completes); answers the new status. */
    public static String drive(String id) {
        return current.advance(id);
    }

    private synchronized String advance(String id) {
        Map<String, Object> call = calls.get(id);
        String status = (String) call.get("status");
        String[] flow = call.get("scheduled_at") == null ? FLOW : RESERVATION_FLOW;
        for (int i = 0; i < flow.length - 1; i++) {
            if (flow[i].equals(status)) {
                setStatus(call, flow[i + 1]);
                if (i == 0) assign(call);
                if (flow[i + 1].equals("driving_completed")) pay(call);
                break;
            }
        }
        return (String) call.get("status");
    }

    /**
     * The driver takes call id one step on, as drive(id) does; answers the push the server sends the
     * user's app for the new status (callId, userId, kind, type).
     */
    public static String push(String id) {
        String status = drive(id);
        String type;
        switch (status) {
            case "reserved": type = "RESERVE"; break;
            case "dispatched": case "user_waiting": type = "DISPATCH"; break;
            case "driver_arrived": type = "ARRIVAL"; break;
            case "driving": type = "DRIVE"; break;
            default: type = "DRIVE_COMPLETE"; break;
        }
        return String.format(Locale.US, "{\"callId\":\"%s\",\"userId\":\"user\",\"kind\":%d,\"type\":\"%s\"}",
                id, (Integer) current.calls.get(id).get("kind"), type);
    }

    /** The driver gives up call id after accepting it; answers the push the server sends the user's app. */
    public static String driverCancels(String id) {
        synchronized (current) {
            setStatus(current.calls.get(id), "canceled_after_dispatch_by_driver");
        }
        return String.format(Locale.US, "{\"callId\":\"%s\",\"userId\":\"user\",\"by\":\"driver\",\"type\":\"DISPATCH_STOP\"}", id);
    }

    /**
     * The driver, arrived at call id's origin, gives it up as the user hasn't come: cancelled by the driver with the
     * no-show penalty (when he arrived, the minutes he waited, the policy's fee); answers the push, as driverCancels.
     */
    public static String driverReportsNoShow(String id) {
        synchronized (current) {
            Map<String, Object> call = current.calls.get(id);
            if (!"driver_arrived".equals(call.get("status"))) {
                throw new IllegalStateException("call " + id + " is " + call.get("status") + ", the driver hasn't arrived");
            }
            String arrivedAt = (String) call.get("status_updated_at");
            Map<String, Object> penalty = new LinkedHashMap<>();
            penalty.put("driver_arrived_at", arrivedAt);
            penalty.put("driver_waiting_time", (int) ((System.currentTimeMillis() - parseDate(arrivedAt).getTime()) / 60000));
            penalty.put("noshow_fare", NOSHOW_FARE);
            call.put("cancel_penalty", penalty);
        }
        return driverCancels(id);
    }

    /** The service desk ends dispatched call id (terminated_by_admin); answers the push the server sends the user's app. */
    public static String adminTerminates(String id) {
        int kind;
        synchronized (current) {
            Map<String, Object> call = current.calls.get(id);
            setStatus(call, "terminated_by_admin");
            kind = (Integer) call.get("kind");
        }
        return String.format(Locale.US, "{\"callId\":\"%s\",\"userId\":\"user\",\"kind\":%d,\"type\":\"DISPATCH_REPORTED\"}", id, kind);
    }

    /** No driver takes dispatching call id (dispatching_failed); answers the push the server sends the user's app. */
    public static String failDispatch(String id) {
        int kind;
        synchronized (current) {
            Map<String, Object> call = current.calls.get(id);
            setStatus(call, "dispatching_failed");
            kind = (Integer) call.get("kind");
        }
        return String.format(Locale.US, "{\"callId\":\"%s\",\"userId\":\"user\",\"kind\":%d,\"type\":\"DISPATCH_FAIL\"}", id, kind);
    }

    /**
     * The service desk moves reservation id to time at (the user asked for it, or the driver); answers the push the
     * server sends the user's app.
     */
    public static String reschedule(String id, Date at) {
        int kind;
        synchronized (current) {
            Map<String, Object> call = current.calls.get(id);
            call.put("scheduled_at", format(at));
            kind = (Integer) call.get("kind");
        }
        return String.format(Locale.US, "{\"callId\":\"%s\",\"userId\":\"user\",\"kind\":%d,\"type\":\"RESERVE_SCHEDULE_CHANGED\"}", id, kind);
    }

    /** Call id as the server keeps it (status, driver, payment, the driver's rating ...). */
    public static Map<String, Object> call(String id) {
        synchronized (current) {
            return new LinkedHashMap<>(current.calls.get(id));
        }
    }

    private synchronized Object ratingView(String id) {
        Map<String, Object> call = calls.get(id);
        if (call == null) return notFound();
        @SuppressWarnings("unchecked") Map<String, Object> driver = (Map<String, Object>) call.get("driver");
        String name = driver == null ? "the driver" : (String) driver.get("name");
        return Map.of("title", "How was " + name + "?", "content", "Rate the drive", "button_title", "Send rating");
    }

    private synchronized Object rate(StubServer.Request req) {
        Map<String, Object> call = calls.get(req.param("id"));
        if (call == null) return notFound();
        if (!"driving_completed".equals(call.get("status")) || Boolean.TRUE.equals(call.get("driver_rated"))) {
            return new StubServer.Reply(400, Map.of("message", "call " + call.get("id") + " can't be rated"));
        }
        Map<String, Object> rating = new LinkedHashMap<>();
        rating.put("score", Integer.parseInt(req.form("score")));
        rating.put("content", req.form("content"));
        rating.put("category_ids", req.form("category_ids"));
        rating.put("block", Boolean.parseBoolean(req.form("block")));
        rating.put("like", Boolean.parseBoolean(req.form("like")));
        call.put("driver_rating", rating);
        call.put("driver_rated", true);
        return Map.of();
    }

    /** The chat between the user and the call's driver, oldest first. */
    @SuppressWarnings("unchecked")
    private synchronized Object messages(String id) {
        Map<String, Object> call = calls.get(id);
        if (call == null) return notFound();
        return call.getOrDefault("messages", List.of());
    }

    /** The user's message to the call's driver, kept in the chat. */
    @SuppressWarnings("unchecked")
    private synchronized Object say(String id, String content) {
        Map<String, Object> call = calls.get(id);
        if (call == null) return notFound();
        List<Map<String, Object>> chat = new ArrayList<>((List<Map<String, Object>>) call.getOrDefault("messages", List.of()));
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("id", id + "-" + (chat.size() + 1));
        message.put("sender_type", "user");
        message.put("content", content);
        message.put("created_at", now());
        chat.add(message);
        call.put("messages", chat);
        return message;
    }

    private void assign(Map<String, Object> call) {
        String id = (String) call.get("id");
        Map<String, Object> driver = new LinkedHashMap<>();
        driver.put("id", "D" + id);
        driver.put("phone", "010-0000-" + id.substring(Math.max(0, id.length() - 4)));
        driver.put("name", "Driver " + id);
        driver.put("insurance_company", "Insurance");
        call.put("driver", driver);
        call.put("dispatched_at", now());
    }

    /** The drive's payment: the fixed fare, or the fare of the route driven, paid at the end. */
    private void pay(Map<String, Object> call) {
        Object fixed = call.get("fixed_fare");
        @SuppressWarnings("unchecked") Map<String, Object> origin = (Map<String, Object>) call.get("origin");
        @SuppressWarnings("unchecked") Map<String, Object> destination = (Map<String, Object>) call.get("destination");
        int fare = fixed != null ? (Integer) fixed : fare(json(origin), json(destination));
        Map<String, Object> payment = new LinkedHashMap<>();
        payment.put("fare", fare);
        payment.put("adjust_fare", 0);
        payment.put("discount", 0);
        payment.put("status", "paid");
        payment.put("paid_at", now());
        payment.put("payment_type", call.get("payment_type"));
        call.put("payment", payment);
    }

    private static JsonObject json(Map<String, Object> location) {
        JsonObject point = new JsonObject();
        point.addProperty("lat", (Double) location.get("lat"));
        point.addProperty("lng", (Double) location.get("lng"));
        return point;
    }

    private synchronized Object cancel(String id, String reasonType) {
        Map<String, Object> call = calls.get(id);
        if (call == null) return notFound();
        String status = (String) call.get("status");
        if (ended(status)) {
            return new StubServer.Reply(400, Map.of("message", "call " + id + " is " + status));
        }
        boolean dispatched = !status.startsWith("dispatching");
        Object scheduledAt = call.get("scheduled_at");
        if (scheduledAt != null) {
            setStatus(call, dispatched ? "canceled_after_reserve" : "canceled_before_reserve");
            long penaltyFrom = parseDate((String) scheduledAt).getTime() - PENALTY_MINUTES * 60000L;
            if (dispatched && System.currentTimeMillis() >= penaltyFrom) call.put("cancel_fee", CANCEL_FEE);
        } else {
            setStatus(call, dispatched ? "canceled_after_dispatch_by_user" : "canceled_before_dispatch");
        }
        call.put("canceled_reason", reasonType);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("call", call);
        answer.put("is_retriable_reason", !dispatched);
        answer.put("is_driver_noshow_reason", false);
        return answer;
    }

    private synchronized Object retry(String id, String fixedFare) {
        Map<String, Object> old = calls.get(id);
        if (old == null) return notFound();
        String newId = String.valueOf(ids.incrementAndGet());
        Map<String, Object> call = new LinkedHashMap<>(old);
        call.put("id", newId);
        call.put("retry_count", (Integer) old.get("retry_count") + 1);
        if (fixedFare != null) {
            call.put("fixed_fare", Integer.parseInt(fixedFare));
            call.put("retry_fare", retryFare(Integer.parseInt(fixedFare)));
        }
        call.remove("driver");
        call.remove("dispatched_at");
        call.put("dispatching_at", now());
        setStatus(call, FLOW[0]);
        calls.put(newId, call);
        return call;
    }

    /** The places of earlier calls, newest first, as the recommendation list of the asked side. */
    private synchronized Object recommended(String type) {
        List<Map<String, Object>> answer = new ArrayList<>();
        for (int i = places.size() - 1; i >= 0; i--) {
            Map<String, Object> place = places.get(i);
            if ("BOTH".equals(type) || type.equals(place.get("type"))) answer.add(place);
        }
        return answer;
    }

    private void remember(JsonObject location, String type) {
        Map<String, Object> place = new LinkedHashMap<>();
        place.put("type", type);
        place.put("lat", location.get("lat").getAsDouble());
        place.put("lng", location.get("lng").getAsDouble());
        place.put("name", string(location, "name"));
        place.put("phone_number", "");
        place.put("date_time", now());
        places.add(place);
    }

    private static int fare(JsonObject from, JsonObject to) {
        return BASE_FARE + (int) (distanceMeters(from, to) / 1000.0) * FARE_PER_KM;
    }

    private static double distanceMeters(JsonObject from, JsonObject to) {
        double lat1 = Math.toRadians(from.get("lat").getAsDouble());
        double lat2 = Math.toRadians(to.get("lat").getAsDouble());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.get("lng").getAsDouble() - from.get("lng").getAsDouble());
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static Map<String, Object> retryFare(int fare) {
        Map<String, Object> retryFare = new LinkedHashMap<>();
        retryFare.put("current_fare", fare);
        retryFare.put("recommend_fare", fare + 2000);
        retryFare.put("activation_delay", 15);
        return retryFare;
    }

    private static Map<String, Object> location(JsonObject json) {
        Map<String, Object> location = new LinkedHashMap<>();
        location.put("lat", json.get("lat").getAsDouble());
        location.put("lng", json.get("lng").getAsDouble());
        location.put("name", string(json, "name"));
        location.put("type", string(json, "type"));
        return location;
    }

    private static String string(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject parse(String form) {
        if (form == null) return null;
        JsonElement element = JsonParser.parseString(form);
        return element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    /** A call in status is over: driven, cancelled, ended by the service desk or given up with no driver. */
    private static boolean ended(String status) {
        return status.equals("driving_completed") || status.startsWith("canceled") || status.startsWith("terminated")
                || status.equals("dispatching_failed");
    }

    private static void setStatus(Map<String, Object> call, String status) {
        call.put("status", status);
        call.put("status_updated_at", now());
    }

    /** A requested time (yyyy-MM-dd'T'HH:mm:ssZ, as the app sends it) in the gateway's date form; else as given. */
    private static String gatewayDate(String requested) {
        try {
            return format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(requested));
        } catch (java.text.ParseException e) {
            return requested;
        }
    }

    /** The gateway's date form, as the app's Gson reads it (yyyy-MM-dd'T'HH:mm:ss.SSSZ). */
    private static String now() {
        return format(new Date());
    }

    private static String format(Date date) {
        return gatewayFormat().format(date);
    }

    private static Date parseDate(String date) {
        try {
            return gatewayFormat().parse(date);
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private static SimpleDateFormat gatewayFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private static StubServer.Reply notFound() {
        return new StubServer.Reply(404, Map.of("message", "no call"));
    }
}
