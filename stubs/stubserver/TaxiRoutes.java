/*
 * Stand-in for the taxi dispatch server (the gateway's taxi/* call endpoints): it keeps the calls the
 * app creates in memory and moves each one through the states the app reads. No driver machine is
 * commanded: the driver's side is played by drive(id) (a test), which takes a call one step on,
 * DISPATCHING -> DISPATCHED (assigned, on the way) -> PASSENGER_WAITING (arrived) -> DRIVING (riding)
 * -> DRIVING_COMPLETED, or fail(id) finds no driver (DISPATCHING_FAILED), after which the failed call's
 * recommendations list what to call next and its retry creates a new call; the app's stop request
 * cancels it. Each call keeps the chat the passenger sends and the driver (driverSays) writes; a completed
 * call's driver is rated once, by a score and reasons from the rating items offered for it; a call
 * cancelled after dispatch carries a fee, to which the passenger may object once. A call asked for a later
 * time is kept as a reservation waiting for a driver (RESERVING). The user's pets for pet rides are kept as
 * registered (a name of its own; a dog with its size, or a cat) until deleted. The service's call settings (reservation
 * window and steps, passengers, route refreshes) are answered as call properties. The
 * ride items offered for a group and their fares: each item's fare follows the straight-line distance
 * between the asked origin and destination (a base fare for the first 1.6 km, then a rate per 131 m,
 * larger cars at a higher rate); a completed ride is charged the same way for the distance from its
 * pick-up to the destination.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class TaxiRoutes implements Routes {

    private static final String[] FLOW = {"DISPATCHING", "DISPATCHED", "PASSENGER_WAITING", "DRIVING", "DRIVING_COMPLETED"};

    private static TaxiRoutes current;
    private StubServer server;

    private final Map<String, Map<String, Object>> calls = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);
    /** Each call's chat between passenger and driver, oldest first. */
    private final Map<String, List<Map<String, Object>>> chats = new LinkedHashMap<>();
    /** The passenger's rating of each rated call's driver. */
    private final Map<String, Map<String, Object>> ratings = new LinkedHashMap<>();
    /** The passenger's objection to the cancellation fee of each call cancelled after dispatch. */
    private final Map<String, Map<String, Object>> commissionReports = new LinkedHashMap<>();
    /** The user's registered pets (for pet taxi rides) by id, in the order they were registered. */
    private final Map<Integer, Map<String, Object>> pets = new LinkedHashMap<>();
    private int lastPetId;

    /** The ride items offered: id, ride item type, car type, fare multiplier in percent. */
    private static final Object[][] ITEMS = {
            {1, "NORMAL", "MEDIUM", 100, "Taxi"}, {2, "BLUE", "MEDIUM", 100, "Blue"}, {3, "VAN", "LARGE", 130, "Van"},
            {4, "BLACK", "LUXURY", 200, "Black"},
    };

    @Override
    public void register(StubServer s) {
        current = this;
        server = s;
        s.on("GET", "/taxi/v1/groups/{group}/ride-items", req -> {
            boolean reservation = "true".equals(req.query("is_reservation"));
            String ids = req.query("ids");
            List<Map<String, Object>> items = new ArrayList<>();
            for (Object[] item : ITEMS) {
                if (ids != null && !ids.isEmpty() && !List.of(ids.split(",")).contains(String.valueOf(item[0]))) continue;
                items.add(rideItem(item, reservation ? "RESERVATION" : "ON_DEMAND"));
            }
            return Map.of("ride_items", items);
        });
        s.on("GET", "/taxi/v2/ride-items/route", req -> route(req));
        s.on("GET", "/taxi/v2/call-properties", req -> callProperties());
        s.on("POST", "/taxi/v3/calls", req -> create(req.json().getAsJsonObject()));
        s.on("GET", "/taxi/v2/calls/{id}", req -> {
            Map<String, Object> call = calls.get(req.param("id"));
            if (call == null) return notFound();
            return call;
        });
        s.on("POST", "/taxi/v3/calls/{id}/retry", req -> retry(req.param("id"), req.json().getAsJsonObject()));
        s.on("GET", "/taxi/v1/categories/{category}/calls/{id}/recommendations/dispatching-failed", req -> recommendations(req.param("id")));
        s.on("GET", "/taxi/calls/{id}/messages_v2", req -> messages(req.param("id")));
        s.on("POST", "/taxi/calls/{id}/messages", req -> {
            if (!calls.containsKey(req.param("id"))) return notFound();
            say(req.param("id"), "Passenger", req.form("content"));
            return Map.of();
        });
        s.on("GET", "/taxi/calls/{id}/driver-rating-attributes", req -> ratingAttributes(req.param("id")));
        s.on("POST", "/taxi/v2/calls/{id}/driver-ratings", req -> rate(req.param("id"), req));
        s.on("GET", "/taxi/calls/{id}/commission_report", req -> commissionReport(req.param("id")));
        s.on("POST", "/taxi/calls/{id}/commission_report", req -> report(req.param("id"), req.form("reason")));
        s.on("PUT", "/taxi/v2/calls/{id}/stop", req -> stop(req.param("id")));
        s.on("PUT", "/taxi/calls/{id}/stop_before_dispatch", req -> stop(req.param("id")));
        s.on("GET", "/taxi/v1/pets", req -> petList());
        s.on("POST", "/taxi/v1/pets", req -> registerPet(req.form("name"), req.form("kind"), req.form("size")));
        s.on("DELETE", "/taxi/v1/pets", req -> deletePets(req.query("petIds")));
        s.on("GET", "/taxi/v2/ongoing-calls", req -> {
            List<Map<String, Object>> ongoing = new ArrayList<>();
            for (Map<String, Object> call : calls.values()) {
                String status = (String) call.get("status");
                if (!status.startsWith("CANCELED") && !status.equals("DRIVING_COMPLETED") && !status.equals("DISPATCHING_FAILED")) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", call.get("id"));
                    item.put("status", status);
                    ongoing.add(item);
                }
            }
            return ongoing;
        });
    }

    /**
     * The service's settings for calls: reservations open from an hour ahead up to a week ahead, in 10-minute
     * steps, time plans in hours up to ten; one to four passengers (taxi and pet alike); the route of a call
     * on its way may be refreshed five times, once while the driver waits.
     */
    private static Map<String, Object> callProperties() {
        Map<String, Object> reservation = new LinkedHashMap<>();
        reservation.put("interval_reserved_at_unit", 10);
        reservation.put("available_reservation_time", Map.of("min", 60, "max", 7));
        reservation.put("intro_image", Map.of("values", List.of("reservation_intro"), "interval_in_millis", 3000));
        reservation.put("boarding_capacity", Map.of("min", 1, "max", 4));
        reservation.put("time_plan_usage_minute_unit", 60);
        reservation.put("time_plan_max_usage_minute", 600);
        reservation.put("content", "");
        reservation.put("title", Map.of("values", List.of("Reserve a taxi"), "interval_in_millis", 3000));
        reservation.put("intro_link", "");
        reservation.put("available_descriptor", false);
        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put("COMBINATION_ROLLING_MESSAGE", Map.of("values", List.of(), "interval_in_millis", 3000));
        properties.put("RESERVATION", Map.of("TAXI", reservation, "PET", reservation));
        properties.put("ROUTE_REFRESH_COUNT", Map.of("DRIVING", 5, "PASSENGER_WAITING", 1));
        return properties;
    }

    private static Map<String, Object> rideItem(Object[] item, String demandType) {
        Map<String, Object> rideItem = new LinkedHashMap<>();
        rideItem.put("id", item[0]);
        rideItem.put("demand_type", demandType);
        rideItem.put("ride_item_type", item[1]);
        rideItem.put("taxi_car_type", item[2]);
        rideItem.put("biz_profile_type", "PERSONAL");
        rideItem.put("payment_location_type", "IN_APP");
        rideItem.put("available", true);
        rideItem.put("visible_type", "SHOW");
        rideItem.put("surgeable", false);
        rideItem.put("display_attribute", Map.of("name", item[4], "sub_title", "", "tip", ""));
        return rideItem;
    }

    /** The route between the asked points with the fare of each asked item. */
    private static Map<String, Object> route(StubServer.Request req) {
        double oLat = Double.parseDouble(req.query("origin_lat")), oLng = Double.parseDouble(req.query("origin_lng"));
        double dLat = Double.parseDouble(req.query("destination_lat")), dLng = Double.parseDouble(req.query("destination_lng"));
        int distance = (int) Math.round(meters(oLat, oLng, dLat, dLng));
        String ids = req.query("ids");
        List<Map<String, Object>> items = new ArrayList<>();
        for (Object[] item : ITEMS) {
            if (ids != null && !ids.isEmpty() && !List.of(ids.split(",")).contains(String.valueOf(item[0]))) continue;
            int fare = fare(distance) * (Integer) item[3] / 100;
            Map<String, Object> routed = new LinkedHashMap<>();
            routed.put("id", item[0]);
            routed.put("fare", fare);
            routed.put("base_fare", fare);
            routed.put("has_additional_fare", false);
            routed.put("base_platform_fare", 0);
            routed.put("platform_fare", 0);
            routed.put("cancel_platform_fare", 0);
            routed.put("cancel_platform_fare_time", 0);
            routed.put("surge_multiplier", 1.0);
            routed.put("dispatch_pool_fare", 0);
            routed.put("base_dispatch_pool_fare", 0);
            items.add(routed);
        }
        Map<String, Object> route = new LinkedHashMap<>();
        route.put("route_option", req.query("route_option") == null ? "RECOMMEND1" : req.query("route_option"));
        route.put("distance", distance);
        route.put("time", distance / 8);
        route.put("toll", 0);
        route.put("path", oLat + "," + oLng + "," + dLat + "," + dLng);
        route.put("items", items);
        return route;
    }

    static int fare(int meters) {
        return 4800 + Math.max(0, (meters - 1600 + 130) / 131) * 100;
    }

    private static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private synchronized Map<String, Object> create(JsonObject body) {
        String id = String.valueOf(ids.incrementAndGet());
        String now = Instant.now().toString();
        Map<String, Object> call = new LinkedHashMap<>();
        call.put("id", id);
        call.put("origin", location(body.get("origin")));
        call.put("destination", location(body.get("destination")));
        call.put("boarding_location", location(body.has("boarding_location") ? body.get("boarding_location") : body.get("origin")));
        call.put("status", FLOW[0]);
        call.put("status_updated_at", now);
        call.put("created_at", now);
        call.put("referrer", body.has("referrer") ? body.get("referrer").getAsString() : null);
        int rideItemId = body.has("ride_item_id") ? body.get("ride_item_id").getAsInt() : 0;
        Object[] item = item(rideItemId);
        call.put("ride_item", item != null ? rideItem(item, "ON_DEMAND") : Map.of("id", rideItemId));
        if (body.has("reserved_at")) reserve(call, body, item);
        if (body.has("requirement_message")) call.put("requirement_message", body.get("requirement_message").getAsString());
        if (body.has("boarding_count")) call.put("boarding_count", body.get("boarding_count").getAsInt());
        call.put("is_multi_call", body.has("is_multi_call") && body.get("is_multi_call").getAsBoolean());
        calls.put(id, call);
        return call;
    }

    /**
     * A call for a later time waits for a driver to take the reservation (RESERVING): it keeps the asked time,
     * the hours of a time plan, the stopovers and the fare of its item for the route through them.
     */
    private static void reserve(Map<String, Object> call, JsonObject body, Object[] item) {
        int minutes = body.has("minutes") ? body.get("minutes").getAsInt() : 0;
        String kind = minutes > 0 ? "TIME_PLAN" : "RESERVATION";
        List<Map<String, Object>> routes = new ArrayList<>();
        List<JsonObject> points = new ArrayList<>();
        points.add(body.getAsJsonObject("origin"));
        if (body.has("stopovers") && body.get("stopovers").isJsonArray()) {
            for (JsonElement stop : body.getAsJsonArray("stopovers")) {
                JsonObject at = stop.getAsJsonObject();
                points.add(at);
                Map<String, Object> route = new LinkedHashMap<>();
                route.put("name", at.has("name") ? at.get("name").getAsString() : "");
                route.put("lat", at.get("lat").getAsDouble());
                route.put("lng", at.get("lng").getAsDouble());
                route.put("type", "STOPOVER");
                route.put("passed", false);
                route.put("place_id", at.has("place_id") ? at.get("place_id").getAsInt() : 0);
                routes.add(route);
            }
        }
        points.add(body.getAsJsonObject("destination"));
        double meters = 0;
        for (int i = 1; i < points.size(); i++) {
            JsonObject a = points.get(i - 1), b = points.get(i);
            meters += meters(a.get("lat").getAsDouble(), a.get("lng").getAsDouble(), b.get("lat").getAsDouble(), b.get("lng").getAsDouble());
        }
        Map<String, Object> reservation = new LinkedHashMap<>();
        reservation.put("reserved_at", body.get("reserved_at").getAsString());
        reservation.put("duration", minutes);
        reservation.put("routes", routes);
        reservation.put("fare", item == null ? 0 : fare((int) Math.round(meters)) * (Integer) item[3] / 100);
        reservation.put("kind", kind);
        call.put("reservation", reservation);
        call.put("status", "RESERVING");
        if (item != null) call.put("ride_item", rideItem(item, kind));
    }

    /** A new call for the failed call id: the request names the ride item and referrer, the places are the failed call's. */
    private synchronized Object retry(String id, JsonObject body) {
        Map<String, Object> failed = calls.get(id);
        if (failed == null) return notFound();
        JsonObject request = body.deepCopy();
        for (String place : new String[]{"origin", "destination", "boarding_location"}) {
            if (!request.has(place) && failed.get(place) != null) request.add(place, server.gson.toJsonTree(failed.get(place)));
        }
        return create(request);
    }

    private static Object[] item(int id) {
        for (Object[] item : ITEMS) if ((Integer) item[0] == id) return item;
        return null;
    }

    /**
     * The driver takes call id one step along FLOW (cancelled and completed calls stay); answers the push
     * message the server sends the passenger's device for the new status.
     */
    public static String drive(String id) {
        String status = current.advance(current.calls.get(id));
        String type = switch (status) {
            case "DISPATCHED" -> "DISPATCH";
            case "PASSENGER_WAITING" -> "ARRIVAL";
            case "DRIVING" -> "DRIVE";
            case "DRIVING_COMPLETED" -> "DRIVE_COMPLETE";
            default -> "DISPATCH_STOP";
        };
        Map<String, Object> push = new LinkedHashMap<>();
        push.put("type", type);
        push.put("callId", id);
        push.put("message", "call " + id + " is " + status);
        return current.server.gson.toJson(push);
    }

    /**
     * No driver takes call id while it is dispatching: it fails (the dispatch result stamped now); answers the
     * push message the server sends the passenger's device.
     */
    public static String fail(String id) {
        synchronized (current) {
            Map<String, Object> call = current.calls.get(id);
            if (call.get("status").equals(FLOW[0])) {
                String now = Instant.now().toString();
                call.put("status", "DISPATCHING_FAILED");
                call.put("status_updated_at", now);
                call.put("dispatch_result", Map.of("created_at", now, "status", "NO_DRIVER", "type", "NORMAL"));
            }
        }
        Map<String, Object> push = new LinkedHashMap<>();
        push.put("type", "DISPATCH_FAIL");
        push.put("callId", id);
        push.put("message", "call " + id + " found no driver");
        return current.server.gson.toJson(push);
    }

    /**
     * What a failed call may try next: its own ride item again first, then the other items offered, for the
     * personal profile.
     */
    @SuppressWarnings("unchecked")
    private synchronized Object recommendations(String id) {
        Map<String, Object> call = calls.get(id);
        if (call == null) return notFound();
        Map<String, Object> own = (Map<String, Object>) call.get("ride_item");
        List<Map<String, Object>> items = new ArrayList<>();
        items.add(own);
        for (Object[] item : ITEMS) {
            if (!item[0].equals(((Number) own.get("id")).intValue())) items.add(rideItem(item, "ON_DEMAND"));
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("current", own);
        reply.put("recommendations", items);
        return reply;
    }

    /** The driver writes content in call id's chat; answers the push message the passenger's device gets. */
    public static String driverSays(String id, String content) {
        current.say(id, "Driver", content);
        Map<String, Object> push = new LinkedHashMap<>();
        push.put("type", "MESSAGE");
        push.put("writer_type", "Driver");
        push.put("callId", id);
        push.put("content", content);
        return current.server.gson.toJson(push);
    }

    private synchronized void say(String id, String writer, String content) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("writer_type", writer);
        message.put("content", content);
        message.put("created_at", Instant.now().toString());
        chats.computeIfAbsent(id, k -> new ArrayList<>()).add(message);
    }

    private synchronized Object messages(String id) {
        if (!calls.containsKey(id)) return notFound();
        return new ArrayList<>(chats.getOrDefault(id, List.of()));
    }

    /** What a rating of each star count may give as its reason: star count, item type, description. */
    private static final Object[][] RATING_ITEMS = {
            {1, "UNSAFE_DRIVING", "Unsafe driving"}, {1, "RUDE", "Rude"}, {2, "LONG_ROUTE", "Took a long way"},
            {2, "UNCLEAN", "Car not clean"}, {3, "LONG_ROUTE", "Took a long way"}, {3, "UNCLEAN", "Car not clean"},
            {4, "KIND", "Kind"}, {4, "CLEAN", "Clean car"}, {5, "SAFE_DRIVING", "Safe driving"}, {5, "KIND", "Kind"},
    };

    /** The reasons to rate call id's driver by, with the driver's name and whether the call is rated yet. */
    @SuppressWarnings("unchecked")
    private synchronized Object ratingAttributes(String id) {
        Map<String, Object> call = calls.get(id);
        if (call == null || call.get("driver") == null) return notFound();
        List<Map<String, Object>> items = new ArrayList<>();
        for (Object[] item : RATING_ITEMS) {
            Map<String, Object> ratingItem = new LinkedHashMap<>();
            ratingItem.put("exposing_rating_level", item[0]);
            ratingItem.put("item_type", item[1]);
            ratingItem.put("item_description", item[2]);
            items.add(ratingItem);
        }
        Map<String, Object> attributes = new LinkedHashMap<>();
        attributes.put("is_rated", call.get("rating") != null ? "Y" : "N");
        attributes.put("driver_name", ((Map<String, Object>) call.get("driver")).get("name"));
        attributes.put("driver_image_url", "");
        attributes.put("rating_items", items);
        attributes.put("is_enable_tip", false);
        return attributes;
    }

    /** The passenger rates the driver of a completed call, once: the score goes on the call, the rest is kept. */
    private synchronized Object rate(String id, StubServer.Request req) {
        Map<String, Object> call = calls.get(id);
        if (call == null) return notFound();
        if (!"DRIVING_COMPLETED".equals(call.get("status")) || call.get("rating") != null) {
            return new StubServer.Reply(400, Map.of("message", "call " + id + " can not be rated"));
        }
        Map<String, Object> rating = new LinkedHashMap<>();
        rating.put("score", Integer.parseInt(req.form("score")));
        rating.put("content", req.form("content"));
        rating.put("item_types", req.form("item_types"));
        rating.put("block", Boolean.parseBoolean(req.form("block")));
        rating.put("like", Boolean.parseBoolean(req.form("like")));
        ratings.put(id, rating);
        call.put("rating", rating.get("score"));
        return Map.of();
    }

    /** The rating the passenger sent for call id (score, content, item_types, block, like), or null. */
    public static Map<String, Object> ratingOf(String id) {
        synchronized (current) {
            return current.ratings.get(id);
        }
    }

    /**
     * The cancellation fee of a call cancelled after a driver was assigned: why it was charged and the
     * passenger's objection to it, if one was sent (null before).
     */
    private synchronized Object commissionReport(String id) {
        Map<String, Object> call = calls.get(id);
        if (call == null || !"CANCELED_AFTER_DISPATCH".equals(call.get("status"))) return notFound();
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("reason", "Cancelled after the driver was assigned");
        reply.put("commission_report", commissionReports.get(id));
        return reply;
    }

    /** The passenger objects to call id's cancellation fee, once; the objection waits for review (unassigned). */
    private synchronized Object report(String id, String content) {
        Map<String, Object> call = calls.get(id);
        if (call == null || !"CANCELED_AFTER_DISPATCH".equals(call.get("status"))) return notFound();
        if (commissionReports.containsKey(id) || content == null || content.isBlank()) {
            return new StubServer.Reply(400, Map.of("message", "no report for call " + id));
        }
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("status", "unassigned");
        report.put("content", content);
        commissionReports.put(id, report);
        return Map.of();
    }

    /** The objection the passenger sent about call id's cancellation fee (status, content, ...), or null. */
    public static Map<String, Object> commissionReportOf(String id) {
        synchronized (current) {
            return current.commissionReports.get(id);
        }
    }

    private synchronized Object petList() {
        return new ArrayList<>(pets.values());
    }

    /** A new pet: a name no other pet of the user has, a dog (sized) or a cat. */
    private synchronized Object registerPet(String name, String kind, String size) {
        boolean sized = "DOG".equals(kind) ? List.of("SMALL", "MEDIUM", "LARGE").contains(size) : "CAT".equals(kind);
        boolean taken = pets.values().stream().anyMatch(pet -> pet.get("name").equals(name));
        if (name == null || name.isBlank() || !sized || taken) {
            return new StubServer.Reply(400, Map.of("message", "pet " + name + " can not be registered"));
        }
        Map<String, Object> pet = new LinkedHashMap<>();
        pet.put("id", ++lastPetId);
        pet.put("name", name);
        pet.put("kind", kind);
        pet.put("size", "DOG".equals(kind) ? size : "");
        pets.put(lastPetId, pet);
        return Map.of("id", lastPetId);
    }

    /** Removes the pets of the comma-separated ids. */
    private synchronized Object deletePets(String ids) {
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            if (!id.isBlank()) pets.remove(Integer.valueOf(id.trim()));
        }
        return Map.of();
    }

    /** The user's registered pets (id, name, kind, size), in the order they were registered. */
    public static List<Map<String, Object>> petsOf() {
        synchronized (current) {
            return new ArrayList<>(current.pets.values());
        }
    }

    /** The id of the call the app created last, or null. */
    public static String lastCallId() {
        synchronized (current) {
            String last = null;
            for (String id : current.calls.keySet()) last = id;
            return last;
        }
    }

    private synchronized String advance(Map<String, Object> call) {
        String status = (String) call.get("status");
        for (int i = 0; i < FLOW.length - 1; i++) {
            if (FLOW[i].equals(status)) {
                call.put("status", FLOW[i + 1]);
                call.put("status_updated_at", Instant.now().toString());
                if (FLOW[i + 1].equals("DISPATCHED")) assign(call);
                if (FLOW[i + 1].equals("DRIVING")) pickUp(call);
                if (FLOW[i + 1].equals("DRIVING_COMPLETED")) dropOff(call);
                break;
            }
        }
        return (String) call.get("status");
    }

    private void assign(Map<String, Object> call) {
        String id = (String) call.get("id");
        Map<String, Object> driver = new LinkedHashMap<>();
        driver.put("id", "D" + id);
        driver.put("name", "Driver " + id);
        driver.put("phone", "010-0000-" + id.substring(Math.max(0, id.length() - 4)));
        call.put("driver", driver);
        Map<String, Object> taxi = new LinkedHashMap<>();
        taxi.put("id", "T" + id);
        taxi.put("number", "12가" + id.substring(Math.max(0, id.length() - 4)));
        taxi.put("model", "Sedan");
        call.put("taxi", taxi);
    }

    /** The passenger boards at the boarding location. */
    private void pickUp(Map<String, Object> call) {
        Map<String, Object> driving = new LinkedHashMap<>();
        driving.put("pick_up", point(call.get("boarding_location")));
        call.put("driving", driving);
    }

    /**
     * The ride ends at the destination: the metered distance is the straight line from the boarding point,
     * the fare follows it at the called item's rate, paid in the app.
     */
    @SuppressWarnings("unchecked")
    private void dropOff(Map<String, Object> call) {
        Map<String, Object> driving = (Map<String, Object>) call.get("driving");
        Map<String, Object> from = (Map<String, Object>) driving.get("pick_up");
        Map<String, Object> to = point(call.get("destination"));
        int distance = (int) Math.round(meters((Double) from.get("lat"), (Double) from.get("lng"), (Double) to.get("lat"), (Double) to.get("lng")));
        driving.put("drop_off", to);
        driving.put("distance", distance);
        Object[] item = item(((Number) ((Map<String, Object>) call.get("ride_item")).get("id")).intValue());
        int fare = fare(distance) * (item == null ? 100 : (Integer) item[3]) / 100;
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("fare", fare);
        detail.put("toll", 0);
        detail.put("car_number", ((Map<String, Object>) call.get("taxi")).get("number"));
        detail.put("driver_name", ((Map<String, Object>) call.get("driver")).get("name"));
        Map<String, Object> payment = new LinkedHashMap<>();
        payment.put("amount", fare);
        payment.put("discount_amount", 0);
        payment.put("type", "TAXI_FARE");
        payment.put("is_biz_type", false);
        payment.put("status", "PAID");
        payment.put("transacted_at", Instant.now().toString());
        payment.put("method", Map.of("type", "CARD", "name", "Card"));
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("type", "TAXI_NORMAL");
        order.put("status", "PAID");
        order.put("detail", detail);
        order.put("payments", List.of(payment));
        call.put("order", order);
    }

    /** A point of the ride (lat, lng of a place the call names), stamped now. */
    private Map<String, Object> point(Object place) {
        JsonObject location = server.gson.toJsonTree(place).getAsJsonObject();
        Map<String, Object> point = new LinkedHashMap<>();
        point.put("created_at", Instant.now().toString());
        point.put("lat", location.get("lat").getAsDouble());
        point.put("lng", location.get("lng").getAsDouble());
        return point;
    }

    private synchronized Object stop(String id) {
        Map<String, Object> call = calls.get(id);
        if (call == null) return notFound();
        String status = (String) call.get("status");
        if (status.equals("DRIVING_COMPLETED") || status.startsWith("CANCELED")) {
            return new StubServer.Reply(400, Map.of("message", "call " + id + " is " + status));
        }
        call.put("status", status.equals("DISPATCHING") ? "CANCELED_BEFORE_DISPATCH" : "CANCELED_AFTER_DISPATCH");
        call.put("status_updated_at", Instant.now().toString());
        return Map.of();
    }

    private static Object location(JsonElement place) {
        return place == null || place.isJsonNull() ? null : place;
    }

    private static StubServer.Reply notFound() {
        return new StubServer.Reply(404, Map.of("code", 4043, "message", "no call"));
    }
}
