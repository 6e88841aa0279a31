/*
 * Stand-in for the taxi dispatch server (the gateway's taxi/* call endpoints): it keeps the calls the
 * app creates in memory and moves each one through the states the app reads. No driver machine is
 * commanded: the driver's side is played by drive(id) (a test), which takes a call one step on,
 * DISPATCHING -> DISPATCHED (assigned, on the way) -> PASSENGER_WAITING (arrived) -> DRIVING (riding)
 * -> DRIVING_COMPLETED, or fail(id) finds no driver (DISPATCHING_FAILED), after which the failed call's
 * recommendations list what to call next and its retry creates a new call; the app's stop request
 * cancels it. Each call keeps the chat the passenger sends and the driver (driverSays) writes; a completed
 * call's driver is rated once, by a score and reasons from the rating items offered for it; a call
 * cancelled after dispatch carries a fee, to which the passenger may object once. Before the cancel the passenger
 * is told what it costs (noshow): a call on its way is cancelled free within a minute of the driver's assignment,
 * later the cancel counts as a no-show; a taken reservation is free until an hour before its time, later it costs
 * half its fare. A call on demand is paid the way the request names, and its payment method carries what a cancel
 * costs: nothing within a minute of the assignment, later half its item's base fare (a plain taxi costs nothing), which
 * the cancel charges. The cancel keeps the reason (and kind) the passenger gave, and the fee charged; a cancel that
 * blames the driver (CONTACT, STUCK) waits for the driver's answer (driverAnswersCancel): agreed, it becomes the driver's
 * rejection, free; not agreed, the passenger's cancel and its fee stand. A call's log
 * tells whether its driver phoned the passenger (driverPhones(id), the driver's side). The driver of a taken reservation may
 * be reported once. A call asked for a later
 * time is kept as a reservation waiting for a driver (RESERVING), which drive(id) has a driver take (RESERVED,
 * the driver and car assigned). The user's pets for pet rides are kept as
 * registered (a name of its own; a dog with its size, or a cat) until deleted. The service's call settings (reservation
 * window and steps, passengers, route refreshes) are answered as call properties. The
 * ride items offered for a group and their fares: each item's fare follows the straight-line distance
 * between the asked origin and destination (a base fare for the first 1.6 km, then a rate per 131 m,
 * larger cars at a higher rate; at a busy hour (busyHour) the items but a plain taxi carry a platform fee raised above
 * its base); a completed ride is charged the same way for the distance from its
 * pick-up to the destination. Between two points it offers three route options (recommended, motorway, shortest),
 * each with its own road, time, toll and fare; a call keeps the route option it was asked with.
 * The user's safe-return setting (home, hours, one or two mobile numbers; other numbers can't receive the
 * share) is kept; a ride that starts within its hours towards the home (within a kilometre) is shared with
 * its contacts. The user's taxi coupons: each is usable on a fare of at least its least amount; one applied
 * to a call on its way is held by that call (change_coupon moves it), and the ride's end takes it off the
 * fare and uses it up; a cancelled call gives it back.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class TaxiRoutes implements Routes {

    /** How long after the driver's assignment a call on demand is cancelled free, in seconds. */
    private static final int CANCEL_FREE_SEC = 60;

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
    /** The user's safe-return setting (home_name, home_lat, home_lng, start_time, end_time, contacts, activated), or null. */
    private Map<String, Object> safeReturn;
    /** The phones each ride was shared with by the safe-return setting, by call id. */
    private final Map<String, List<String>> safeReturnShares = new LinkedHashMap<>();
    /** The user's taxi coupons: id, name, AMOUNT (won off) or RATE (percent off, up to a cap), least fare, fare types. */
    private static final Object[][] COUPONS = {
            {701, "3,000 won off a ride", "AMOUNT", 3000, 0, 0, List.of("TAXI_FARE", "TAXI_BLACK_FARE")},
            {702, "10% off a ride (up to 5,000 won)", "RATE", 10, 5000, 10000, List.of("TAXI_FARE")},
            {703, "5,000 won off a reservation", "AMOUNT", 5000, 0, 0, List.of("TAXI_RVAN_FARE", "TAXI_RBLACK_FARE")},
    };
    /** The coupon each call on its way holds, by call id; the ride's end uses it up. */
    private final Map<String, Integer> callCoupons = new LinkedHashMap<>();
    private final List<Integer> usedCoupons = new ArrayList<>();
    /** When each call's driver was assigned (or took the reservation), by call id. */
    private final Map<String, Instant> assignedAt = new LinkedHashMap<>();
    /** The reason and kind each cancelled call was cancelled with, by call id. */
    private final Map<String, Map<String, Object>> cancels = new LinkedHashMap<>();
    /** The reports of reservation drivers, by call id. */
    private final Map<String, Map<String, Object>> driverReports = new LinkedHashMap<>();
    /** The calls whose driver phoned the passenger. */
    private final java.util.Set<String> phoned = new java.util.HashSet<>();

    /**
     * The dispatch pool the passenger may book from: drivers (id, name, taxi number, car, kind, rating, region and its
     * centre, on duty) and driver groups (id, title, hash tags, kind of their drivers, priority, members).
     */
    private static final Object[][] POOL_DRIVERS = {
            {501, "Kim Minsu", "31바1234", "Staria", "VAN", 4.9, "Seongnam", 37.42, 127.13, true},
            {502, "Lee Jiho", "32바5678", "G80", "BLACK", 4.8, "Seoul", 37.57, 126.98, true},
            {503, "Park Sora", "33바9012", "Carnival", "VAN", 4.7, "Busan", 35.18, 129.08, false},
    };
    private static final Object[][] POOL_GROUPS = {
            {61, "Airport vans", List.of("airport", "luggage"), "VAN", 1, List.of(501, 503)},
            {62, "Quiet black", List.of("quiet"), "BLACK", 2, List.of(502)},
    };
    /** How far from its region's centre a pool driver takes rides, in metres. */
    private static final double POOL_REACH = 40_000;
    /** The pool driver (DRIVER, id) or group (DRIVER_GROUP, id) each call was asked for, by call id. */
    private final Map<String, Object[]> poolCalls = new LinkedHashMap<>();

    /**
     * The platform fee the items but a plain taxi carry in the routes' fares at a busy hour: its base and what it
     * costs now ({base, now}); null: no fee (the quiet hours).
     */
    private volatile int[] platformFee;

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
        s.on("GET", "/taxi/v2/multi/route", req -> multiRoute(req));
        s.on("GET", "/taxi/v2/call-properties", req -> callProperties());
        s.on("POST", "/taxi/v3/calls", req -> create(req.json().getAsJsonObject()));
        s.on("GET", "/taxi/v2/calls/{id}", req -> {
            Map<String, Object> call = calls.get(req.param("id"));
            if (call == null) return notFound();
            return call;
        });
        s.on("GET", "/taxi/v1/safe-return", req -> safeReturn());
        s.on("POST", "/taxi/v1/safe-return", req -> saveSafeReturn(req.json().getAsJsonObject(), false));
        s.on("PUT", "/taxi/v1/safe-return", req -> saveSafeReturn(req.json().getAsJsonObject(), true));
        s.on("POST", "/taxi/v1/safe-return/deactivate", req -> deactivateSafeReturn());
        s.on("GET", "/taxi/v1/safe-return/phone/restrict", req -> Map.of("restricted", !mobile(req.query("phone"))));
        s.on("POST", "/billing/v2/orders/change_coupon", req -> changeCoupon(req.form("call_id"), req.form("old_coupon_id"), req.form("new_coupon_id")));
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
        s.on("GET", "/taxi/v2/calls/{id}/noshow", req -> noShow(req.param("id")));
        s.on("GET", "/taxi/calls/{id}/log", req -> callLog(req.param("id")));
        s.on("PUT", "/taxi/v2/calls/{id}/stop", req -> stop(req.param("id"), req.form("reason"), req.form("kind")));
        s.on("PUT", "/taxi/calls/{id}/stop_before_dispatch", req -> stop(req.param("id"), null, null));
        s.on("PUT", "/taxi/calls/{id}/report_driver", req -> reportDriver(req.param("id"), req.form("reason")));
        s.on("GET", "/taxi/v1/dispatch-pools/qr-scan", req -> qrScan(req.query("dispatch_pool_type"), req.query("encoded_id")));
        s.on("GET", "/taxi/v1/dispatch-pools", req -> dispatchPools(req.query("ride_item_type"), ints(req.query("driver_ids")), ints(req.query("group_ids"))));
        s.on("GET", "/taxi/v1/dispatch-pools/drivers", req -> poolDriversByNumber(req.query("ride_item_type"), req.query("car_number"),
                Double.parseDouble(req.query("origin_lat")), Double.parseDouble(req.query("origin_lng"))));
        s.on("GET", "/taxi/v1/dispatch-pools/region", req -> {
            List<Integer> drivers = ints(req.query("driver_ids[]"));
            String group = req.query("group_id");
            Object[] driver = drivers.isEmpty() ? groupMember(group == null ? -1 : Integer.parseInt(group)) : poolDriver(drivers.get(0));
            return Map.of("dispatchable", driver != null && dispatchable(driver, req.query("ride_item_type"),
                    Double.parseDouble(req.query("origin_lat")), Double.parseDouble(req.query("origin_lng"))));
        });
        s.on("GET", "/taxi/v1/pets", req -> petList());
        s.on("POST", "/taxi/v1/pets", req -> registerPet(req.form("name"), req.form("kind"), req.form("size")));
        s.on("DELETE", "/taxi/v1/pets", req -> deletePets(req.query("petIds")));
        s.on("GET", "/taxi/v2/ongoing-calls", req -> {
            List<Map<String, Object>> ongoing = new ArrayList<>();
            for (Map<String, Object> call : calls.values()) {
                String status = (String) call.get("status");
                if (!status.startsWith("CANCELED") && !status.equals("DRIVING_COMPLETED") && !status.equals("DISPATCHING_FAILED")
                        && !status.equals("REJECT_AFTER_DISPATCH")) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", call.get("id"));
                    item.put("status", status);
                    ongoing.add(item);
                }
            }
            return ongoing;
        });
    }

    /** The titles the reservation home turns through. */
    private static List<String> reservationTitles = List.of("Reserve a taxi");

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
        reservation.put("title", Map.of("values", reservationTitles, "interval_in_millis", 3000));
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
            int[] fee = "NORMAL".equals(item[1]) || current == null ? null : current.platformFee;
            routed.put("base_platform_fare", fee == null ? 0 : fee[0]);
            routed.put("platform_fare", fee == null ? 0 : fee[1]);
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

    /**
     * The route options between the asked points for one ride item (query id): the recommended road bends a
     * little off the straight line at 40 km/h, the motorway bends further out but runs at 80 km/h with a toll of
     * 1,000 per 10 km, the shortest road is the straight line at 25 km/h. Each option's fare follows its own
     * length, as route() does; each road is drawn as its points ("lng,lat").
     */
    private static Map<String, Object> multiRoute(StubServer.Request req) {
        double oLat = Double.parseDouble(req.query("origin_lat")), oLng = Double.parseDouble(req.query("origin_lng"));
        double dLat = Double.parseDouble(req.query("destination_lat")), dLng = Double.parseDouble(req.query("destination_lng"));
        Object[] item = req.query("id") == null ? ITEMS[0] : item(Integer.parseInt(req.query("id")));
        if (item == null) item = ITEMS[0];
        // option, how far the road bends out (share of the span, across it), speed in m/s, toll per metre
        Object[][] options = {{"RECOMMEND1", 0.1, 11.1, 0.0}, {"FREEWAY", 0.3, 22.2, 0.1}, {"SHORTEST_DIST", 0.0, 6.9, 0.0}};
        Map<String, Object> fares = new LinkedHashMap<>();
        List<Map<String, Object>> roads = new ArrayList<>();
        for (Object[] option : options) {
            double bend = (Double) option[1];
            double mLat = (oLat + dLat) / 2 - (dLng - oLng) * bend, mLng = (oLng + dLng) / 2 + (dLat - oLat) * bend;
            int distance = (int) Math.round(meters(oLat, oLng, mLat, mLng) + meters(mLat, mLng, dLat, dLng));
            int time = (int) Math.round(distance / (Double) option[2]);
            int toll = (int) Math.round(distance * (Double) option[3] / 100) * 100;
            int fare = fare(distance) * (Integer) item[3] / 100;
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("ride_item_id", item[0]);
            detail.put("time", time);
            detail.put("distance", distance);
            detail.put("has_additional_fare", false);
            detail.put("toll", toll);
            detail.put("base_fare", 4800 * (Integer) item[3] / 100);
            detail.put("fare", fare);
            detail.put("surge_multiplier", 1.0);
            detail.put("base_platform_fare", 0);
            detail.put("platform_fare", 0);
            detail.put("cancel_platform_fare", 0);
            detail.put("cancel_platform_fare_time", 0);
            detail.put("consumer_price", fare + toll);
            fares.put((String) option[0], detail);
            String points = oLng + "," + oLat + " " + mLng + "," + mLat + " " + dLng + "," + dLat;
            Map<String, Object> link = new LinkedHashMap<>();
            link.put("name", option[0]);
            link.put("points", points);
            link.put("link_details", List.of(Map.of("points", points, "traffic_state", 0)));
            link.put("length", distance);
            link.put("time", time);
            Map<String, Object> path = new LinkedHashMap<>();
            path.put("section", List.of(Map.of("link", List.of(link))));
            path.put("time", time);
            roads.add(Map.of("pathdata", path, "key_option_pair", List.of(Map.of("route_option", option[0]))));
        }
        return Map.of("multi_fares", fares, "navi_routes", roads);
    }

    /** The route option the app asked for call id ("RECOMMEND1" unless it chose another), or null. */
    public static String routeOptionOf(String id) {
        synchronized (current) {
            Map<String, Object> call = current.calls.get(id);
            return call == null ? null : (String) call.get("route_option");
        }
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
        else call.put("payment_method", paymentMethod(body, item));
        if (body.has("requirement_message")) call.put("requirement_message", body.get("requirement_message").getAsString());
        if (body.has("boarding_count")) call.put("boarding_count", body.get("boarding_count").getAsInt());
        call.put("is_multi_call", body.has("is_multi_call") && body.get("is_multi_call").getAsBoolean());
        call.put("route_option", body.has("route_option") ? body.get("route_option").getAsString() : "RECOMMEND1");
        if (body.has("dispatch_pool_driver_ids") && body.getAsJsonArray("dispatch_pool_driver_ids").size() > 0) {
            poolCalls.put(id, new Object[]{"DRIVER", body.getAsJsonArray("dispatch_pool_driver_ids").get(0).getAsInt()});
        } else if (body.has("dispatch_pool_group_id") && !body.get("dispatch_pool_group_id").isJsonNull()) {
            poolCalls.put(id, new Object[]{"DRIVER_GROUP", body.get("dispatch_pool_group_id").getAsInt()});
        }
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
     * How a call on demand is paid (the type and T point use the request names) and what cancelling it costs: free
     * for CANCEL_FREE_SEC after the assignment, later half the item's base fare in hundreds (a plain taxi: nothing).
     */
    private static Map<String, Object> paymentMethod(JsonObject body, Object[] item) {
        boolean fee = item != null && !"NORMAL".equals(item[1]);
        Map<String, Object> method = new LinkedHashMap<>();
        method.put("type", body.has("payment_method_type") ? body.get("payment_method_type").getAsString() : "");
        method.put("surge_multiplier", 1.0);
        method.put("commission_cancel_price", fee ? fare(0) * (Integer) item[3] / 100 / 2 / 100 * 100 : 0);
        method.put("commission_cancel_time", CANCEL_FREE_SEC);
        method.put("tpoint_use_flag", body.has("tpoint_use_flag") && body.get("tpoint_use_flag").getAsBoolean());
        return method;
    }

    /**
     * The driver takes call id one step along FLOW, or takes a reservation waiting for a driver (cancelled and
     * completed calls, and taken reservations, stay); answers the push
     * message the server sends the passenger's device for the new status.
     */
    public static String drive(String id) {
        String status = current.advance(current.calls.get(id));
        String type = switch (status) {
            case "DISPATCHED" -> "DISPATCH";
            case "PASSENGER_WAITING" -> "ARRIVAL";
            case "DRIVING" -> "DRIVE";
            case "DRIVING_COMPLETED" -> "DRIVE_COMPLETE";
            case "RESERVED" -> "RESERVED";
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
        if (status.equals("RESERVING")) {
            call.put("status", "RESERVED");
            call.put("status_updated_at", Instant.now().toString());
            assign(call);
        }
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
        assignedAt.put(id, Instant.now());
        Object[] pool = poolCalls.get(id);
        Object[] member = pool == null ? null : pool[0].equals("DRIVER") ? poolDriver((Integer) pool[1]) : groupMember((Integer) pool[1]);
        if (member != null) {
            // The driver the passenger booked from the pool (or the group's first driver on duty) takes it.
            call.put("driver", Map.of("id", String.valueOf(member[0]), "name", member[1], "phone", "010-5000-0" + member[0]));
            call.put("taxi", Map.of("id", "T" + member[0], "number", member[2], "model", member[3]));
            call.put("dispatch_pool_name", pool[0].equals("DRIVER") ? member[1] : poolGroup((Integer) pool[1])[1]);
            return;
        }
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
        shareSafeReturn(call);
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
        Integer couponId = callCoupons.get((String) call.get("id"));
        int off = couponId == null ? 0 : discount(coupon(couponId), fare);
        if (couponId != null) usedCoupons.add(couponId);
        payment.put("amount", fare - off);
        payment.put("discount_amount", off);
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
        order.put("coupons", couponId == null ? List.of() : ((Map<String, Object>) call.get("order")).get("coupons"));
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

    /**
     * What cancelling call id now costs (type, header, body, footer): a call assigned a minute ago or less, and a
     * taken reservation until an hour before its time, is cancelled free; later an assigned call's cancel counts as
     * a no-show and a reservation's costs half its fare.
     */
    @SuppressWarnings("unchecked")
    private synchronized Object noShow(String id) {
        Map<String, Object> call = calls.get(id);
        Instant assigned = assignedAt.get(id);
        if (call == null || assigned == null || ((String) call.get("status")).startsWith("CANCELED")) return notFound();
        Map<String, Object> reservation = (Map<String, Object>) call.get("reservation");
        Map<String, Object> answer = new LinkedHashMap<>();
        if (reservation != null) {
            Instant at = java.time.OffsetDateTime.parse((String) reservation.get("reserved_at")).toInstant();
            Instant freeUntil = at.minus(1, ChronoUnit.HOURS);
            String until = freeUntil.atZone(ZoneId.of("Asia/Seoul")).format(java.time.format.DateTimeFormatter.ofPattern("MM.dd HH:mm"));
            boolean free = Instant.now().isBefore(freeUntil);
            int fee = ((Number) reservation.get("fare")).intValue() / 2 / 100 * 100;
            answer.put("type", free ? "FREE" : "PAID");
            answer.put("header", free ? "Cancel free of charge until **" + until + "**"
                    : "Cancelling now costs **" + String.format("%,d", fee) + " won**");
            answer.put("body", "From an hour before the reserved time a cancel costs half the fare\nThe driver is told of the cancel");
        } else {
            boolean free = Instant.now().isBefore(assigned.plusSeconds(CANCEL_FREE_SEC));
            answer.put("type", free ? "FREE" : "NO_SHOW");
            answer.put("header", free ? "Cancel free of charge within **a minute** of the assignment"
                    : "This cancel counts as a **no-show**");
            answer.put("body", free ? "" : "Calls may be limited after repeated no-shows");
        }
        answer.put("footer", null);
        return answer;
    }

    /** The reason and kind call id was cancelled with (null values when none was given) and the fee charged, or null. */
    public static Map<String, Object> cancelOf(String id) {
        synchronized (current) {
            return current.cancels.get(id);
        }
    }

    /** Whether call id's driver phoned the passenger. */
    private synchronized Object callLog(String id) {
        if (!calls.containsKey(id)) return notFound();
        return Map.of("has_call_log", phoned.contains(id));
    }

    /** The driver of call id phones the passenger (the server logs the call). */
    public static void driverPhones(String id) {
        synchronized (current) {
            current.phoned.add(id);
        }
    }

    /**
     * The driver answers the passenger's cancel of call id that blamed the driver (kind CONTACT or STUCK): agreeing
     * makes it the driver's cancel (REJECT_AFTER_DISPATCH, no fee), disagreeing keeps the passenger's cancel and its
     * fee; the answer is the call's confirm result. Answers the push the passenger's device gets.
     */
    public static String driverAnswersCancel(String id, boolean agree) {
        synchronized (current) {
            Map<String, Object> call = current.calls.get(id);
            Map<String, Object> cancel = current.cancels.get(id);
            if (cancel != null && List.of("CONTACT", "STUCK").contains(cancel.get("kind")) && call.get("confirm") == null) {
                Map<String, Object> confirm = new LinkedHashMap<>();
                confirm.put("confirm_requested", true);
                confirm.put("result", agree ? "AGREE" : "DISAGREE");
                call.put("confirm", confirm);
                if (agree) {
                    call.put("status", "REJECT_AFTER_DISPATCH");
                    call.put("status_updated_at", Instant.now().toString());
                    cancel.put("fee", 0);
                }
            }
        }
        Map<String, Object> push = new LinkedHashMap<>();
        push.put("type", "CANCEL_CONFIRM");
        push.put("call_id", id);
        push.put("message", "The driver " + (agree ? "agreed to" : "did not agree to") + " the cancel of call " + id);
        return current.server.gson.toJson(push);
    }

    /** A busy hour: the routes' fares of the items but a plain taxi carry a platform fee raised from base to now (won). */
    public static void busyHour(int base, int now) {
        current.platformFee = new int[]{base, now};
    }

    /** The service's reservation titles are now these. */
    public static void reservationTitles(String... titles) {
        reservationTitles = List.of(titles);
    }

    /** The busy hour ends: the routes' fares carry no platform fee again. */
    public static void quietHour() {
        current.platformFee = null;
    }

    /** Time passes for call id's driver: the assignment was seconds earlier than it was. */
    public static void backdateAssignment(String id, long seconds) {
        synchronized (current) {
            current.assignedAt.computeIfPresent(id, (k, at) -> at.minusSeconds(seconds));
        }
    }

    /** The passenger reports the driver of a taken reservation, once; before a driver takes it there is none (30007). */
    @SuppressWarnings("unchecked")
    private synchronized Object reportDriver(String id, String reason) {
        Map<String, Object> call = calls.get(id);
        if (call == null) return notFound();
        if (call.get("reservation") == null || call.get("driver") == null || driverReports.containsKey(id)) {
            return new StubServer.Reply(400, Map.of("code", 30007, "message", "There is no driver of call " + id + " to report"));
        }
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("driver", ((Map<String, Object>) call.get("driver")).get("id"));
        report.put("reason", reason);
        driverReports.put(id, report);
        return Map.of();
    }

    /** The report of call id's driver (driver, reason), or null. */
    public static Map<String, Object> driverReportOf(String id) {
        synchronized (current) {
            return current.driverReports.get(id);
        }
    }

    private synchronized Object stop(String id, String reason, String kind) {
        Map<String, Object> call = calls.get(id);
        if (call == null) return notFound();
        String status = (String) call.get("status");
        if (status.equals("DRIVING_COMPLETED") || status.startsWith("CANCELED") || status.equals("REJECT_AFTER_DISPATCH")) {
            return new StubServer.Reply(400, Map.of("message", "call " + id + " is " + status));
        }
        call.put("status", status.equals("DISPATCHING") ? "CANCELED_BEFORE_DISPATCH" : "CANCELED_AFTER_DISPATCH");
        call.put("status_updated_at", Instant.now().toString());
        // A cancelled call gives back the coupon it held.
        callCoupons.remove(id);
        // A call on demand cancelled after its free time is charged its payment method's cancel price.
        @SuppressWarnings("unchecked")
        Map<String, Object> method = (Map<String, Object>) call.get("payment_method");
        Instant assigned = assignedAt.get(id);
        boolean late = method != null && assigned != null && call.get("reservation") == null
                && !Instant.now().isBefore(assigned.plusSeconds(((Number) method.get("commission_cancel_time")).longValue()));
        Map<String, Object> cancel = new LinkedHashMap<>();
        cancel.put("reason", reason);
        cancel.put("kind", kind);
        cancel.put("fee", late ? ((Number) method.get("commission_cancel_price")).intValue() : 0);
        cancels.put(id, cancel);
        return Map.of();
    }

    private static Object location(JsonElement place) {
        return place == null || place.isJsonNull() ? null : place;
    }

    private synchronized Object safeReturn() {
        if (safeReturn == null) return Map.of("activated", false);
        return safeReturn;
    }

    /**
     * Turns the setting on (POST, while it is off) or changes it (PUT, while it is on): a home with its place,
     * hours 0-23 (equal hours: all day), one or two contacts, each a mobile number.
     */
    private synchronized Object saveSafeReturn(JsonObject body, boolean change) {
        boolean active = safeReturn != null && Boolean.TRUE.equals(safeReturn.get("activated"));
        if (active != change) return new StubServer.Reply(400, Map.of("message", change ? "safe return is off" : "safe return is on"));
        List<Map<String, Object>> contacts = new ArrayList<>();
        if (body.has("safe_return_contact_list") && body.get("safe_return_contact_list").isJsonArray()) {
            for (JsonElement element : body.getAsJsonArray("safe_return_contact_list")) {
                JsonObject contact = element.getAsJsonObject();
                String phone = contact.get("phone").getAsString();
                if (!mobile(phone)) return new StubServer.Reply(400, Map.of("message", phone + " can not receive the share"));
                contacts.add(Map.of("name", contact.has("name") ? contact.get("name").getAsString() : "", "phone", phone, "restricted", false));
            }
        }
        int start = body.has("start_time") ? body.get("start_time").getAsInt() : -1;
        int end = body.has("end_time") ? body.get("end_time").getAsInt() : -1;
        boolean home = body.has("home_name") && body.has("home_lat") && body.has("home_lng");
        if (contacts.isEmpty() || contacts.size() > 2 || start < 0 || start > 23 || end < 0 || end > 23 || !home) {
            return new StubServer.Reply(400, Map.of("message", "check the safe return setting"));
        }
        Map<String, Object> setting = new LinkedHashMap<>();
        setting.put("home_name", body.get("home_name").getAsString());
        setting.put("home_lat", body.get("home_lat").getAsDouble());
        setting.put("home_lng", body.get("home_lng").getAsDouble());
        setting.put("start_time", start);
        setting.put("end_time", end);
        setting.put("safe_return_contact_list", contacts);
        setting.put("activated", true);
        safeReturn = setting;
        return Map.of();
    }

    private synchronized Object deactivateSafeReturn() {
        if (safeReturn == null || !Boolean.TRUE.equals(safeReturn.get("activated"))) {
            return new StubServer.Reply(400, Map.of("message", "safe return is off"));
        }
        safeReturn.put("activated", false);
        return Map.of();
    }

    /** A Korean mobile number (010, 011, 016-019 and seven or eight digits): the share is a text message. */
    private static boolean mobile(String phone) {
        return phone != null && phone.replaceAll("\\D", "").matches("01[016789]\\d{7,8}");
    }

    /** The hour (in Korea) is within start..end, past midnight when end is earlier; equal hours are all day. */
    static boolean withinHours(int start, int end, int hour) {
        if (start == end) return true;
        return start < end ? hour >= start && hour < end : hour >= start || hour < end;
    }

    /** A ride starting within the safe-return hours, to within a kilometre of its home, is shared with its contacts. */
    @SuppressWarnings("unchecked")
    private void shareSafeReturn(Map<String, Object> call) {
        Map<String, Object> setting = safeReturn;
        if (setting == null || !Boolean.TRUE.equals(setting.get("activated"))) return;
        int hour = ZonedDateTime.now(ZoneId.of("Asia/Seoul")).getHour();
        if (!withinHours((Integer) setting.get("start_time"), (Integer) setting.get("end_time"), hour)) return;
        JsonObject to = server.gson.toJsonTree(call.get("destination")).getAsJsonObject();
        if (meters(to.get("lat").getAsDouble(), to.get("lng").getAsDouble(), (Double) setting.get("home_lat"), (Double) setting.get("home_lng")) > 1000) return;
        List<String> phones = new ArrayList<>();
        for (Map<String, Object> contact : (List<Map<String, Object>>) setting.get("safe_return_contact_list")) phones.add((String) contact.get("phone"));
        safeReturnShares.put((String) call.get("id"), phones);
    }

    /** The phones the safe-return setting shared call id's ride with, or null when it was not shared. */
    public static List<String> safeReturnSharesOf(String id) {
        synchronized (current) {
            return current.safeReturnShares.get(id);
        }
    }

    /**
     * The user's coupons for a service's ride of amount won: only taxi rides have any, those not used up; one held
     * by a call is listed only with includeReserved. Each is available when the fare reaches its least amount.
     */
    public static List<Map<String, Object>> coupons(String serviceType, String amount, boolean includeReserved) {
        List<Map<String, Object>> answer = new ArrayList<>();
        if (current == null || !"TAXI".equals(serviceType)) return answer;
        int fare = amount == null || amount.isEmpty() ? 0 : Integer.parseInt(amount);
        synchronized (current) {
            for (Object[] c : COUPONS) {
                if (current.usedCoupons.contains(c[0])) continue;
                boolean held = current.callCoupons.containsValue(c[0]);
                if (held && !includeReserved) continue;
                Map<String, Object> coupon = new LinkedHashMap<>();
                coupon.put("id", c[0]);
                coupon.put("coupon_name", c[1]);
                coupon.put("expired_at", Instant.now().plus(30, ChronoUnit.DAYS).toString());
                coupon.put("discount_info", "AMOUNT".equals(c[2]) ? c[3] + " won" : c[3] + "%");
                coupon.put("condition", "Fares from " + c[5] + " won");
                coupon.put("available", fare >= (Integer) c[5]);
                coupon.put("discount_amount", discount(c, fare));
                coupon.put("discount_rate", "RATE".equals(c[2]) ? c[3] : null);
                coupon.put("discount_type", c[2]);
                coupon.put("rate_max_amount", c[4]);
                coupon.put("use_min_amount", c[5]);
                coupon.put("use_max_amount", 0);
                coupon.put("status", held ? "RESERVED" : "AVAILABLE");
                coupon.put("origin_discount_amount", "AMOUNT".equals(c[2]) ? (double) (Integer) c[3] : 0.0);
                coupon.put("service_types", List.of(Map.of("service_type", "TAXI", "payment_types", c[6])));
                answer.add(coupon);
            }
        }
        return answer;
    }

    /** What coupon c takes off a fare: its amount, or its rate up to its cap, never more than the fare. */
    private static int discount(Object[] c, int fare) {
        int off = "AMOUNT".equals(c[2]) ? (Integer) c[3] : Math.min(fare * (Integer) c[3] / 100, (Integer) c[4]);
        return Math.max(0, Math.min(off, fare));
    }

    private static Object[] coupon(int id) {
        for (Object[] c : COUPONS) if ((Integer) c[0] == id) return c;
        return null;
    }

    /**
     * Moves the coupon call id holds from old (none when absent) to new (none when absent): the call must be on its
     * way and hold old; new must be the user's, not used up nor held by another call.
     */
    private synchronized Object changeCoupon(String id, String oldId, String newId) {
        Map<String, Object> call = calls.get(id);
        if (call == null) return notFound();
        String status = (String) call.get("status");
        Integer held = callCoupons.get(id);
        Integer wanted = newId == null || newId.isEmpty() ? null : Integer.valueOf(newId);
        boolean oldMatches = oldId == null || oldId.isEmpty() ? held == null : Integer.valueOf(oldId).equals(held);
        boolean free = wanted == null || coupon(wanted) != null && !usedCoupons.contains(wanted)
                && (!callCoupons.containsValue(wanted) || wanted.equals(held));
        if (status.equals("DRIVING_COMPLETED") || status.startsWith("CANCELED") || !oldMatches || !free) {
            return new StubServer.Reply(400, Map.of("message", "the coupon of call " + id + " can not be changed"));
        }
        if (wanted == null) callCoupons.remove(id);
        else callCoupons.put(id, wanted);
        call.put("order", heldOrder(wanted));
        return Map.of();
    }

    /** The order of a call on its way: not paid yet, with the coupon it holds. */
    private static Map<String, Object> heldOrder(Integer couponId) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("type", "TAXI_NORMAL");
        order.put("status", "INIT");
        order.put("detail", Map.of("fare", 0, "toll", 0));
        order.put("payments", List.of());
        order.put("coupons", couponId == null ? List.of()
                : List.of(Map.of("coupon_inventory_id", String.valueOf(couponId), "coupon_name", coupon(couponId)[1])));
        return order;
    }

    /** The coupon call id holds (applied on the ride, used up at its end), or null. */
    public static Integer couponOf(String id) {
        synchronized (current) {
            return current.callCoupons.get(id);
        }
    }

    /** The code a pool driver's (DRIVER) or group's (DRIVER_GROUP) QR card carries: an id the app sends back as it is. */
    private static String encodedId(String type, int id) {
        return (type.equals("DRIVER") ? "D" : "G") + Long.toString(id * 7919L, 36).toUpperCase();
    }

    /** The link the QR card in pool driver id's taxi opens (the driver's side: what a phone camera reads). */
    public static String driverQrCode(int id) {
        return "kakaot://taxi/set?demand_type=RESERVATION&driver=" + encodedId("DRIVER", id) + "&ref=qr_card";
    }

    private static Object[] poolDriver(int id) {
        for (Object[] d : POOL_DRIVERS) if ((Integer) d[0] == id) return d;
        return null;
    }

    private static Object[] poolGroup(int id) {
        for (Object[] g : POOL_GROUPS) if ((Integer) g[0] == id) return g;
        return null;
    }

    /** The group's first driver on duty, or null. */
    @SuppressWarnings("unchecked")
    private static Object[] groupMember(int groupId) {
        Object[] group = poolGroup(groupId);
        if (group == null) return null;
        for (Integer id : (List<Integer>) group[5]) if ((Boolean) poolDriver(id)[9]) return poolDriver(id);
        return null;
    }

    /** Whether the pool driver is on duty, drives rideItemType and reaches the origin. */
    private static boolean dispatchable(Object[] driver, String rideItemType, double lat, double lng) {
        return (Boolean) driver[9] && driver[4].equals(rideItemType)
                && meters(lat, lng, (Double) driver[7], (Double) driver[8]) <= POOL_REACH;
    }

    private static Map<String, Object> poolDriverJson(Object[] d) {
        Map<String, Object> driver = new LinkedHashMap<>();
        driver.put("available", d[9]);
        driver.put("car_name", d[3]);
        driver.put("region_name", d[6]);
        driver.put("id", d[0]);
        driver.put("kind", d[4]);
        driver.put("name", d[1]);
        driver.put("rating", d[5]);
        driver.put("taxi_number", d[2]);
        driver.put("image_url", null);
        return driver;
    }

    private static Map<String, Object> poolGroupJson(Object[] g) {
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("hash_tags", g[2]);
        group.put("id", g[0]);
        group.put("priority", g[4]);
        group.put("driver_kind", g[3]);
        group.put("title", g[1]);
        return group;
    }

    /** What a scanned QR card names: the pool driver or group its code is for; an unknown code or a driver off duty is refused. */
    private static Object qrScan(String type, String encoded) {
        boolean driver = "DRIVER".equals(type);
        for (Object[] p : driver ? POOL_DRIVERS : POOL_GROUPS) {
            if (!encodedId(type, (Integer) p[0]).equalsIgnoreCase(encoded) || driver && !(Boolean) p[9]) continue;
            Map<String, Object> scan = new LinkedHashMap<>();
            scan.put("type", type);
            scan.put("driver", driver ? poolDriverJson(p) : null);
            scan.put("driver_group", driver ? null : poolGroupJson(p));
            return scan;
        }
        return new StubServer.Reply(404, Map.of("code", 4045, "message", "no driver for this code"));
    }

    /**
     * The pool the passenger may book from for rideItemType: the groups of that kind with a driver on duty (by
     * priority), the pool drivers who took the passenger's earlier calls, and the drivers and groups the device scanned
     * (driverIds, groupIds), those no longer bookable apart.
     */
    @SuppressWarnings("unchecked")
    private synchronized Object dispatchPools(String rideItemType, List<Integer> driverIds, List<Integer> groupIds) {
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Object[] g : POOL_GROUPS) if (g[3].equals(rideItemType) && groupMember((Integer) g[0]) != null) groups.add(poolGroupJson(g));
        List<Map<String, Object>> histories = new ArrayList<>();
        for (String id : poolCalls.keySet()) {
            Map<String, Object> driver = (Map<String, Object>) calls.get(id).get("driver");
            Object[] d = driver == null ? null : poolDriver(Integer.parseInt((String) driver.get("id")));
            if (d != null && histories.stream().noneMatch(h -> h.get("id").equals(d[0]))) histories.add(poolDriverJson(d));
        }
        List<Map<String, Object>> scans = new ArrayList<>();
        List<Integer> offDrivers = new ArrayList<>(), offGroups = new ArrayList<>();
        for (Integer id : driverIds) {
            Object[] d = poolDriver(id);
            if (d == null || !(Boolean) d[9]) offDrivers.add(id);
            else scans.add(Map.of("type", "DRIVER", "driver", poolDriverJson(d)));
        }
        for (Integer id : groupIds) {
            if (groupMember(id) == null) offGroups.add(id);
            else scans.add(Map.of("type", "DRIVER_GROUP", "driver_group", poolGroupJson(poolGroup(id))));
        }
        Map<String, Object> pools = new LinkedHashMap<>();
        pools.put("deactivated_qr_scan", Map.of("driver_ids", offDrivers, "group_ids", offGroups));
        pools.put("driver_groups", groups);
        pools.put("driver_histories", histories);
        pools.put("qr_scans", scans);
        return pools;
    }

    /** The pool drivers on duty of rideItemType whose taxi number holds carNumber and who reach the origin. */
    private static Object poolDriversByNumber(String rideItemType, String carNumber, double lat, double lng) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Object[] d : POOL_DRIVERS) {
            if (carNumber != null && !carNumber.isEmpty() && ((String) d[2]).contains(carNumber) && dispatchable(d, rideItemType, lat, lng)) found.add(poolDriverJson(d));
        }
        return found;
    }

    private static List<Integer> ints(String joined) {
        List<Integer> ints = new ArrayList<>();
        if (joined != null) for (String v : joined.split(",")) if (!v.isBlank()) ints.add(Integer.parseInt(v.trim()));
        return ints;
    }

    private static StubServer.Reply notFound() {
        return new StubServer.Reply(404, Map.of("code", 4043, "message", "no call"));
    }
}
