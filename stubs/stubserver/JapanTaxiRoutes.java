/*
 * Stand-in for the Japan taxi server the JAPAN_TAXI vertical calls through the gateway (japantaxi/*):
 * whether a position lies in a served area, the reverse geocoding and the search of known places,
 * the rules of an area (call and cancel fees, cancel reasons, claims, the gates of a place), the
 * journey between two points (distance, times and the fare ranges computed from the distance, in
 * yen), and the bookings the app makes, kept in memory with the rider's coupons, what the app
 * charged once a booking ended, and the history of ended bookings. No taxi company's dispatch
 * machine is commanded: assign(srl) (the tests play the company) gives a requested booking a taxi
 * and drive(srl) takes it one step on, Request -> EnRoute -> Arriving -> OnBoard -> Completed;
 * noDriver(srl) ends a request no taxi took; statusPush(srl) is the push the server sends for a
 * booking's state; issueCoupon(...) plays the service issuing a coupon code. The app reads a
 * booking (GET), cancels it (DELETE), calls again for one no taxi took, ends a ride on board and
 * sends a claim about it (kept on the booking), and follows the taxi's position on the map.
 * Also a plain stand-in for the translation engine the rider shows the driver: it knows a small
 * phrasebook (English and Korean to Japanese) and gives no translation for other text.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class JapanTaxiRoutes implements Routes {

    private static final String[] FLOW = {"Request", "EnRoute", "Arriving", "OnBoard", "Completed"};

    /** Served areas: name, centre latitude, centre longitude; rides are served within SERVICE_RADIUS_KM. */
    private static final Object[][] AREAS = {
            {"Tokyo", 35.6812, 139.7671},
            {"Osaka", 34.7025, 135.4959},
            {"Kyoto", 34.9858, 135.7588},
    };
    private static final double SERVICE_RADIUS_KM = 40;

    /** Known places: name, address, place id, latitude, longitude. */
    private static final Object[][] PLACES = {
            {"Tokyo Station", "1 Chome Marunouchi, Chiyoda City, Tokyo", "jp-tokyo-station", 35.6812, 139.7671},
            {"Shibuya Crossing", "2 Chome-2-1 Dogenzaka, Shibuya City, Tokyo", "jp-shibuya", 35.6595, 139.7005},
            {"Tokyo Tower", "4 Chome-2-8 Shibakoen, Minato City, Tokyo", "jp-tokyo-tower", 35.6586, 139.7454},
            {"Osaka Station", "3 Chome-1-1 Umeda, Kita Ward, Osaka", "jp-osaka-station", 34.7025, 135.4959},
            {"Kyoto Station", "Higashishiokoji Kamadonocho, Shimogyo Ward, Kyoto", "jp-kyoto-station", 34.9858, 135.7588},
    };

    /** Exits of the known places (place id, name, latitude, longitude), where a taxi can wait. */
    private static final Object[][] GATES = {
            {"jp-tokyo-station", "Marunouchi North Exit", 35.6823, 139.7660},
            {"jp-tokyo-station", "Yaesu Central Exit", 35.6812, 139.7690},
            {"jp-osaka-station", "Central North Exit", 34.7035, 135.4960},
    };
    /** Why a rider cancels: srl, how it is given (picked, or typed in), title. */
    private static final Object[][] CANCEL_REASONS = {
            {1L, "Select", "The taxi is taking too long"},
            {2L, "Select", "I changed my plans"},
            {3L, "Typing", "Other"},
    };
    /** The translation stand-in's phrasebook: a phrase (lower case, no closing mark) and its Japanese. */
    private static final String[][] PHRASES = {
            {"please take me here", "\u3053\u3053\u307e\u3067\u304a\u9858\u3044\u3057\u307e\u3059"},
            {"please stop here", "\u3053\u3053\u3067\u6b62\u3081\u3066\u304f\u3060\u3055\u3044"},
            {"how much is it", "\u3044\u304f\u3089\u3067\u3059\u304b\uff1f"},
            {"can i pay by card", "\u30ab\u30fc\u30c9\u3067\u6255\u3048\u307e\u3059\u304b\uff1f"},
            {"please open the trunk", "\u30c8\u30e9\u30f3\u30af\u3092\u958b\u3051\u3066\u304f\u3060\u3055\u3044"},
            {"\uc5ec\uae30\ub85c \uac00 \uc8fc\uc138\uc694", "\u3053\u3053\u307e\u3067\u304a\u9858\u3044\u3057\u307e\u3059"},
            {"\uc5ec\uae30\uc11c \uc138\uc6cc \uc8fc\uc138\uc694", "\u3053\u3053\u3067\u6b62\u3081\u3066\u304f\u3060\u3055\u3044"},
            {"\uc5bc\ub9c8\uc608\uc694", "\u3044\u304f\u3089\u3067\u3059\u304b\uff1f"},
    };

    /** A position this close to a known place is at that place (its gates apply). */
    private static final double PLACE_RADIUS_KM = 0.5;

    /** How far from the pickup an assigned taxi sets out. */
    private static final double TAXI_START_KM = 1.5;

    /** Cancelling after a taxi was assigned costs this much once this long has passed since. */
    private static final long CANCEL_YEN = 500;
    private static final long CANCEL_FREE_SEC = 180;

    /** The fare: a base fare that covers the first BASE_KM, then STEP_YEN for each STEP_KM begun. */
    private static final long BASE_YEN = 500;
    private static final double BASE_KM = 1.096;
    private static final long STEP_YEN = 100;
    private static final double STEP_KM = 0.255;
    /** What calling a taxi through the app adds, and the late-night surcharge (20 %). */
    private static final long CALL_YEN = 420;
    private static final double KMH = 24;
    private static final int HISTORY_PAGE = 10;

    private static JapanTaxiRoutes current;

    private final Map<Long, Map<String, Object>> bookings = new LinkedHashMap<>();
    /** The journeys handed out, by srl: pickup and drop-off points and distance in metres. */
    private final Map<Long, double[]> journeys = new LinkedHashMap<>();
    private final AtomicLong journeySrls = new AtomicLong(300);
    private final AtomicLong srls = new AtomicLong(52000);
    /** Coupon codes issued and not entered yet, and the rider's coupons by id ("used" once a booking takes one). */
    private final Map<String, Map<String, Object>> issued = new LinkedHashMap<>();
    private final Map<Integer, Map<String, Object>> coupons = new LinkedHashMap<>();
    private final java.util.concurrent.atomic.AtomicInteger couponIds = new java.util.concurrent.atomic.AtomicInteger(900);
    private final Gson gson = new Gson();

    @Override
    public void register(StubServer s) {
        current = this;
        s.on("GET", "/japantaxi/available", req -> Map.of("available",
                served(Double.parseDouble(req.query("lat")), Double.parseDouble(req.query("lng")))));
        s.on("GET", "/japantaxi/geocoding", req -> geocoding(Double.parseDouble(req.query("lat")), Double.parseDouble(req.query("lng"))));
        s.on("GET", "/japantaxi/translation", req -> translate(req.query("query")));
        s.on("GET", "/japantaxi/search", req -> search(req.query("query"), req.query("lat"), req.query("lng")));
        s.on("GET", "/japantaxi/places/{id}", req -> placeDetail(req.param("id")));
        s.on("GET", "/japantaxi/journey", req -> journey(
                Double.parseDouble(req.query("pickup_lat")), Double.parseDouble(req.query("pickup_lng")),
                Double.parseDouble(req.query("dropoff_lat")), Double.parseDouble(req.query("dropoff_lng"))));
        s.on("POST", "/japantaxi/bookings", req -> create(req.json().getAsJsonObject()));
        s.on("GET", "/japantaxi/bookings/{srl}", req -> {
            Map<String, Object> booking = booking(Long.parseLong(req.param("srl")));
            return booking == null ? new StubServer.Reply(404, Map.of("code", 82003, "message", "no such booking")) : booking;
        });
        s.on("DELETE", "/japantaxi/bookings/{srl}", req -> cancel(Long.parseLong(req.param("srl")), req.query("reason_srl"), req.query("reason")));
        s.on("GET", "/japantaxi/bookings/{srl}/position", req -> position(Long.parseLong(req.param("srl"))));
        s.on("POST", "/japantaxi/bookings/{srl}/retry", req -> retry(Long.parseLong(req.param("srl"))));
        s.on("POST", "/japantaxi/bookings/{srl}/complete", req -> completeByRider(Long.parseLong(req.param("srl"))));
        s.on("POST", "/japantaxi/bookings/{srl}/claims", req -> claim(Long.parseLong(req.param("srl")), req.query("question_srl"), req.query("answer_srls")));
        s.on("GET", "/japantaxi/coupons", req -> coupons(Long.parseLong(req.query("amount"))));
        s.on("POST", "/japantaxi/coupons", req -> addCoupon(req.query("code")));
        s.on("GET", "/japantaxi/policy", req -> policy(Double.parseDouble(req.query("lat")), Double.parseDouble(req.query("lng"))));
        s.on("GET", "/japantaxi/histories", req -> histories(req.query("last_booking_srl")));
        s.on("DELETE", "/japantaxi/histories/{srl}", req -> deleteHistory(Long.parseLong(req.param("srl"))));
    }

    private static boolean served(double lat, double lng) {
        for (Object[] a : AREAS) {
            if (distanceKm(lat, lng, (Double) a[1], (Double) a[2]) <= SERVICE_RADIUS_KM) return true;
        }
        return false;
    }

    /** The known places nearest the position first; none outside the served areas. */
    private Object geocoding(double lat, double lng) {
        List<Map<String, Object>> results = new ArrayList<>();
        if (served(lat, lng)) {
            List<Object[]> near = new ArrayList<>(List.of(PLACES));
            near.sort(java.util.Comparator.comparingDouble(p -> distanceKm(lat, lng, (Double) p[3], (Double) p[4])));
            for (Object[] p : near) {
                results.add(Map.of("name", p[0], "formatted_address", p[1], "id", p[2], "place_id", p[2],
                        "types", List.of("point_of_interest")));
            }
        }
        return Map.of("results", results);
    }

    /** The phrase's Japanese from the phrasebook; none (null) for text it doesn't hold. */
    private static Object translate(String query) {
        String key = query == null ? "" : query.trim().toLowerCase().replaceAll("[.?!\\s]+$", "");
        Map<String, Object> answer = new LinkedHashMap<>();
        for (String[] p : PHRASES) {
            if (p[0].equals(key)) answer.put("translated_text", p[1]);
        }
        return answer;
    }

    /** The known places whose name or address holds the words, the nearest to the position first. */
    private Object search(String query, String lat, String lng) {
        String q = query == null ? "" : query.trim().toLowerCase();
        List<Object[]> found = new ArrayList<>();
        for (Object[] p : PLACES) {
            if (!q.isEmpty() && (((String) p[0]).toLowerCase().contains(q) || ((String) p[1]).toLowerCase().contains(q))) found.add(p);
        }
        if (lat != null && lng != null) {
            double la = Double.parseDouble(lat), ln = Double.parseDouble(lng);
            found.sort(java.util.Comparator.comparingDouble(p -> distanceKm(la, ln, (Double) p[3], (Double) p[4])));
        }
        List<Map<String, Object>> results = new ArrayList<>();
        for (Object[] p : found) {
            results.add(Map.of("name", p[0], "formatted_address", p[1], "place_id", p[2],
                    "geometry", Map.of("location", Map.of("lat", p[3], "lng", p[4]))));
        }
        return Map.of("results", results);
    }

    /** A place by its id; NOT_FOUND for an id the server doesn't know (a place that is gone). */
    private Object placeDetail(String id) {
        for (Object[] p : PLACES) {
            if (p[2].equals(id)) return Map.of("result", Map.of("formatted_address", p[1], "name", p[0]), "status", "OK");
        }
        return Map.of("status", "NOT_FOUND");
    }

    private synchronized Object journey(double pLat, double pLng, double dLat, double dLng) {
        if (!served(pLat, pLng) || !served(dLat, dLng)) {
            return new StubServer.Reply(400, Map.of("message", "not served"));
        }
        double km = distanceKm(pLat, pLng, dLat, dLng);
        long fare = fare(km);
        long srl = journeySrls.incrementAndGet();
        journeys.put(srl, new double[]{pLat, pLng, dLat, dLng, Math.round(km * 1000)});
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("srl", srl);
        j.put("call_fare", Map.of("min", CALL_YEN, "max", CALL_YEN));
        // The fare meter runs on traffic too: the range reaches a fifth above the distance's fare.
        j.put("journey_fare", Map.of("min", fare, "max", fare + fare / 5));
        j.put("midnight_fare", Map.of("min", fare + fare / 5, "max", (fare + fare / 5) * 6 / 5));
        j.put("moving_path", encode(new double[][]{{pLat, pLng}, {dLat, dLng}}));
        j.put("journey_eta", Math.round(km / KMH * 3600));
        j.put("pickup_eta", 300);
        j.put("distance", Math.round(km * 1000));
        j.put("currency", yen());
        return j;
    }

    /**
     * The rules of a ride from the position: the call fee the app charges (its roaming fee), the
     * cancel fee and its free time, the cancel reasons, the questions about a ride that went
     * wrong, and the gates of the place at the position.
     */
    private Object policy(double lat, double lng) {
        if (!served(lat, lng)) return new StubServer.Reply(400, Map.of("message", "not served"));
        List<Map<String, Object>> gates = new ArrayList<>();
        for (Object[] p : PLACES) {
            if (distanceKm(lat, lng, (Double) p[3], (Double) p[4]) > PLACE_RADIUS_KM) continue;
            for (Object[] g : GATES) {
                if (g[0].equals(p[2])) gates.add(Map.of("name", g[1], "latitude", g[2], "longitude", g[3]));
            }
        }
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("roaming_fee", CALL_YEN);
        p.put("discount_amount", 0);
        p.put("cancel_fee", CANCEL_YEN);
        p.put("cancel_sec", CANCEL_FREE_SEC);
        List<Map<String, Object>> reasons = new ArrayList<>();
        for (Object[] r : CANCEL_REASONS) {
            reasons.add(Map.of("srl", r[0], "reason_type", r[1], "sort_order", reasons.size() + 1, "title", r[2]));
        }
        p.put("cancel_reasons", reasons);
        p.put("currency", yen());
        p.put("claims", List.of(Map.of("srl", 10, "order", 1, "question_type", "Single", "title", "The taxi did not come",
                "txt", "Did you see the taxi at the pickup?", "answers", List.of(
                        Map.of("srl", 101, "order", 1, "txt", "No taxi came"),
                        Map.of("srl", 102, "order", 2, "txt", "It left without me")))));
        p.put("noshow_claim", Map.of("srl", 20, "order", 1, "question_type", "None", "title", "No-show",
                "txt", "The driver reported that you did not come.", "answers", List.of()));
        p.put("gates", gates);
        p.put("during_request_image_info", Map.of("type", "default", "image_urls_and_text_colors", List.of()));
        return p;
    }

    static long fare(double km) {
        if (km <= BASE_KM) return BASE_YEN;
        return BASE_YEN + STEP_YEN * (long) Math.ceil((km - BASE_KM) / STEP_KM);
    }

    private static Map<String, Object> yen() {
        return Map.of("decimal_point_pos", 0, "thousands_separator", ",", "is_prepend", true, "code", "JPY",
                "currency_sign", "¥", "decimal_separator", ".");
    }

    private synchronized Object create(JsonObject body) {
        JsonObject pickup = body.getAsJsonObject("pickup"), dropoff = body.getAsJsonObject("dropoff");
        if (body.get("estimate_srl") == null || body.get("estimate_srl").isJsonNull()
                || !journeys.containsKey(body.get("estimate_srl").getAsLong())) {
            return new StubServer.Reply(400, Map.of("message", "estimate expired"));
        }
        if (body.get("auto_pay_card_key") == null || body.get("auto_pay_card_key").getAsString().isEmpty()) {
            return new StubServer.Reply(400, Map.of("code", 4014, "message", "no card"));
        }
        if (!served(pickup.get("latitude").getAsDouble(), pickup.get("longitude").getAsDouble())) {
            return new StubServer.Reply(400, Map.of("message", "pickup not served"));
        }
        long srl = srls.incrementAndGet();
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("srl", srl);
        b.put("status", "TryRequest");
        b.put("booking_dt", java.time.OffsetDateTime.now().toString());
        b.put("journey_eta", Math.round(body.get("distance").getAsLong() / 1000.0 / KMH * 3600));
        b.put("is_able_to_set_dest", true);
        b.put("is_provide_driver_position", true);
        b.put("pickup", gson.fromJson(pickup, Map.class));
        b.put("dropoff", gson.fromJson(dropoff, Map.class));
        b.put("auto_pay_card_key", body.get("auto_pay_card_key").getAsString());
        if (body.get("coupon_id") != null && !body.get("coupon_id").isJsonNull()) {
            Map<String, Object> coupon = coupons.get(body.get("coupon_id").getAsInt());
            if (coupon == null || coupon.containsKey("used")) {
                return new StubServer.Reply(400, Map.of("code", 6001, "message", "This coupon can't be used."));
            }
            coupon.put("used", true);
            b.put("coupon_id", body.get("coupon_id").getAsString());
        }
        bookings.put(srl, b);
        return Map.of("srl", srl, "pickup", b.get("pickup"), "dropoff", b.get("dropoff"));
    }

    private synchronized Map<String, Object> booking(long srl) {
        return bookings.get(srl);
    }

    /**
     * Where the booking's taxi is, as the company tells it: assigned, it sets out from TAXI_START_KM
     * north-east of the pickup; on its way it is half-way there, arriving at the pickup, on board
     * half-way to the drop-off, and at the drop-off once the ride is completed. None before a taxi
     * is assigned or after the booking ended otherwise. The bearing is where it heads.
     */
    private synchronized Object position(long srl) {
        Map<String, Object> b = bookings.get(srl);
        if (b == null) return new StubServer.Reply(404, Map.of("code", 82003, "message", "no such booking"));
        Map<?, ?> pickup = (Map<?, ?>) b.get("pickup"), dropoff = (Map<?, ?>) b.get("dropoff");
        double pLat = ((Number) pickup.get("latitude")).doubleValue(), pLng = ((Number) pickup.get("longitude")).doubleValue();
        double dLat = ((Number) dropoff.get("latitude")).doubleValue(), dLng = ((Number) dropoff.get("longitude")).doubleValue();
        double offset = TAXI_START_KM / 111.0 / Math.sqrt(2);
        double sLat = pLat + offset, sLng = pLng + offset / Math.cos(Math.toRadians(pLat));
        double[] at;
        switch ((String) b.get("status")) {
            case "Request": at = new double[]{sLat, sLng, pLat, pLng}; break;
            case "EnRoute": at = new double[]{(sLat + pLat) / 2, (sLng + pLng) / 2, pLat, pLng}; break;
            case "Arriving": at = new double[]{pLat, pLng, dLat, dLng}; break;
            case "OnBoard": at = new double[]{(pLat + dLat) / 2, (pLng + dLng) / 2, dLat, dLng}; break;
            case "Completed": at = new double[]{dLat, dLng, dLat, dLng}; break;
            default: at = null;
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        if (at != null) {
            double bearing = Math.toDegrees(Math.atan2((at[3] - at[1]) * Math.cos(Math.toRadians(at[0])), at[2] - at[0]));
            reply.put("position", Map.of("latitude", at[0], "longitude", at[1], "bearing", (bearing + 360) % 360));
        }
        return reply;
    }

    /** The rider cancels: a booking no taxi is driving yet (or one waiting for it) ends as Canceled. */
    private synchronized Object cancel(long srl, String reasonSrl, String reason) {
        Map<String, Object> b = bookings.get(srl);
        if (b == null) return new StubServer.Reply(404, Map.of("code", 82003, "message", "no such booking"));
        String status = (String) b.get("status");
        if (!List.of("TryRequest", "Request", "EnRoute", "Arriving").contains(status)) {
            return new StubServer.Reply(400, Map.of("code", 83024, "message", "cannot cancel in " + status));
        }
        b.put("status", "Canceled");
        // Once a taxi has been on its way for longer than the free time, the cancel fee is charged.
        Object assigned = b.get("assigned_at_ms");
        boolean fee = assigned != null && System.currentTimeMillis() - (Long) assigned > CANCEL_FREE_SEC * 1000;
        b.put("payment_order", fee ? paymentOrder(CANCEL_YEN, 0, "COMPLETED", "JAPANTAXI_PLATFORM_CANCEL_FEE", "Cancel fee")
                : paymentOrder(0, 0, "CANCELLED", null, null));
        b.put("booking_transaction", Map.of("who", "R", "prev_status", status, "status", "Canceled",
                "created_at", java.time.OffsetDateTime.now().toString(), "memo", cancelMemo(reasonSrl, reason)));
        b.put("cancel_reason_srl", reasonSrl == null ? -1 : Long.parseLong(reasonSrl));
        Object coupon = b.remove("coupon_id");
        if (coupon != null) coupons.get(Integer.parseInt((String) coupon)).remove("used");
        return b;
    }

    /** The rider's words, or the title of the reason picked. */
    private static String cancelMemo(String reasonSrl, String reason) {
        if (reason != null && !reason.isEmpty()) return reason;
        if (reasonSrl != null) {
            for (Object[] r : CANCEL_REASONS) if (String.valueOf(r[0]).equals(reasonSrl)) return (String) r[2];
        }
        return "";
    }

    /**
     * The rider's coupons as they apply to the amount: what each takes off, what is left to pay,
     * and whether it can be used on it (not used yet, and the amount reaches its minimum).
     */
    private synchronized Object coupons(long amount) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Integer, Map<String, Object>> e : coupons.entrySet()) {
            Map<String, Object> c = e.getValue();
            long discount = discount(c, amount);
            boolean available = !c.containsKey("used") && amount >= (Long) c.get("use_min_amount");
            Map<String, Object> m = new LinkedHashMap<>(c);
            m.remove("used");
            m.put("id", e.getKey());
            m.put("available", available);
            m.put("amount", amount);
            m.put("discount_amount", available ? discount : 0);
            m.put("pay_amount", available ? amount - discount : amount);
            list.add(m);
        }
        return list;
    }

    private static long discount(Map<String, Object> coupon, long amount) {
        long value = (Long) coupon.get("value");
        long off = "RATE".equals(coupon.get("discount_type"))
                ? Math.min(amount * value / 100, (Long) coupon.get("rate_max_amount")) : value;
        return Math.min(off, amount);
    }

    /** The rider enters a coupon code: a code issued and not entered before becomes one of the rider's coupons. */
    private synchronized Object addCoupon(String code) {
        Map<String, Object> template = code == null ? null : issued.remove(code.trim().toUpperCase());
        if (template == null) return new StubServer.Reply(400, Map.of("code", 6001, "message", "This coupon code is not valid."));
        coupons.put(couponIds.incrementAndGet(), new LinkedHashMap<>(template));
        return Map.of();
    }

    /**
     * The service issues a coupon code (the tests play the marketing side): AMOUNT takes off value yen,
     * RATE takes off value percent up to maxYen; usable on amounts from minYen.
     */
    public static synchronized void issueCoupon(String code, String name, String type, long value, long maxYen, long minYen) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("coupon_name", name);
        c.put("expired_at", java.time.OffsetDateTime.now().plusDays(30).toString());
        c.put("discount_info", "RATE".equals(type) ? value + "% off" : "¥" + value + " off");
        c.put("condition", minYen > 0 ? "From ¥" + minYen : null);
        c.put("discount_type", type);
        c.put("value", value);
        c.put("rate_max_amount", maxYen);
        c.put("use_min_amount", minYen);
        c.put("use_max_amount", (long) Integer.MAX_VALUE);
        c.put("service_types", List.of(Map.of("service_type", "JAPAN_TAXI", "payment_types", List.of("CARD"))));
        current.issued.put(code.toUpperCase(), c);
    }

    /** What the app charged for a booking that ended: its call fee, the cancel fee, or nothing. */
    private Map<String, Object> paymentOrder(long fee, long discount, String status, String type, String typeName) {
        List<Map<String, Object>> payments = new ArrayList<>();
        if (fee > 0) {
            payments.add(Map.of("amount", fee - discount, "status", status, "discount_amount", discount, "currency", yen(),
                    "type_name", typeName, "type", type));
        }
        return Map.of("payments", payments, "amount", fee - discount, "transacted_at", java.time.OffsetDateTime.now().toString(),
                "card_name", "Card", "status", status, "currency", yen());
    }

    /** The rider's ended bookings (those not deleted), newest first, a page of HISTORY_PAGE older than the last one shown. */
    private synchronized Object histories(String lastBookingSrl) {
        long before = lastBookingSrl == null || lastBookingSrl.isEmpty() ? Long.MAX_VALUE : Long.parseLong(lastBookingSrl);
        List<Map<String, Object>> page = new ArrayList<>();
        List<Long> srls = new ArrayList<>(bookings.keySet());
        java.util.Collections.reverse(srls);
        for (long srl : srls) {
            Map<String, Object> b = bookings.get(srl);
            if (srl >= before || !b.containsKey("payment_order") || Boolean.TRUE.equals(b.get("deleted"))) continue;
            Map<String, Object> h = new LinkedHashMap<>();
            h.put("booking_dt", b.get("booking_dt"));
            h.put("company_name", b.getOrDefault("company_name", ""));
            h.put("radio_number", b.get("radio_number"));
            h.put("booking_srl", srl);
            h.put("payment_order", b.get("payment_order"));
            h.put("pickup", b.get("pickup"));
            h.put("dropoff", b.get("dropoff"));
            h.put("status", b.get("status"));
            page.add(h);
            if (page.size() == HISTORY_PAGE) break;
        }
        return page;
    }

    private synchronized Object deleteHistory(long srl) {
        Map<String, Object> b = bookings.get(srl);
        if (b == null || !b.containsKey("payment_order")) return new StubServer.Reply(404, Map.of("code", 82003, "message", "no such history"));
        b.put("deleted", true);
        return Map.of();
    }

    /** The taxi company takes a requested booking: a taxi, its company and number, and the match number. */
    public static synchronized String assign(long srl) {
        Map<String, Object> b = current.bookings.get(srl);
        if ("TryRequest".equals(b.get("status"))) {
            b.put("status", FLOW[0]);
            b.put("company_name", "Nihon Kotsu");
            b.put("radio_number", String.valueOf(1000 + srl % 1000));
            b.put("car_type", "JPN TAXI");
            b.put("logo_image_url", "");
            b.put("match_secret", srl % 10000);
            b.put("pickup_dt", java.time.OffsetDateTime.now().plusMinutes(5).toString());
            b.put("assigned_at_ms", System.currentTimeMillis());
        }
        return (String) b.get("status");
    }

    /** No taxi took the request. */
    public static synchronized String noDriver(long srl) {
        Map<String, Object> b = current.bookings.get(srl);
        if ("TryRequest".equals(b.get("status"))) b.put("status", "DriverNotFound");
        return (String) b.get("status");
    }

    /** Takes an assigned booking one step along FLOW (cancelled and completed ones stay). */
    public static synchronized String drive(long srl) {
        Map<String, Object> b = current.bookings.get(srl);
        for (int i = 0; i < FLOW.length - 1; i++) {
            if (FLOW[i].equals(b.get("status"))) {
                b.put("status", FLOW[i + 1]);
                if (FLOW[i + 1].equals("Completed")) current.complete(b);
                break;
            }
        }
        return (String) b.get("status");
    }

    /** The ride ends: the app charges its call fee (less the coupon's discount); the fare is paid in the taxi. */
    private void complete(Map<String, Object> b) {
        b.put("status", "Completed");
        b.put("dropoff_dt", java.time.OffsetDateTime.now().toString());
        Object coupon = b.get("coupon_id");
        long off = coupon == null ? 0 : discount(coupons.get(Integer.parseInt((String) coupon)), CALL_YEN);
        b.put("payment_order", paymentOrder(CALL_YEN, off, "COMPLETED", "JAPANTAXI_PLATFORM", "Call fee"));
    }

    /**
     * The rider calls again after no taxi took the request: a new request for the same ride, paid
     * the same way; the two bookings name each other.
     */
    private synchronized Object retry(long srl) {
        Map<String, Object> old = bookings.get(srl);
        if (old == null) return new StubServer.Reply(404, Map.of("code", 82003, "message", "no such booking"));
        if (!"DriverNotFound".equals(old.get("status")) || old.containsKey("retried_booking_srl")) {
            return new StubServer.Reply(400, Map.of("code", 83024, "message", "cannot retry in " + old.get("status")));
        }
        long next = srls.incrementAndGet();
        Map<String, Object> b = new LinkedHashMap<>();
        for (String key : List.of("journey_eta", "is_able_to_set_dest", "is_provide_driver_position", "pickup", "dropoff", "auto_pay_card_key")) {
            b.put(key, old.get(key));
        }
        b.put("srl", next);
        b.put("origin_booking_srl", srl);
        b.put("status", "TryRequest");
        b.put("booking_dt", java.time.OffsetDateTime.now().toString());
        bookings.put(next, b);
        old.put("retried_booking_srl", next);
        return Map.of("srl", next, "pickup", b.get("pickup"), "dropoff", b.get("dropoff"));
    }

    /** The rider's claim about a booking: the question answered and the answers picked, kept on the booking. */
    private synchronized Object claim(long srl, String questionSrl, String answerSrls) {
        Map<String, Object> b = bookings.get(srl);
        if (b == null) return new StubServer.Reply(404, Map.of("code", 82003, "message", "no such booking"));
        List<Long> answers = new ArrayList<>();
        if (answerSrls != null && !answerSrls.isEmpty()) {
            for (String a : answerSrls.split(",")) answers.add(Long.parseLong(a));
        }
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> claims = (List<Map<String, Object>>) b.computeIfAbsent("claims", k -> new ArrayList<>());
        claims.add(Map.of("question_srl", Long.parseLong(questionSrl), "answer_srls", answers));
        return Map.of();
    }

    /** The claims the rider sent about a booking. */
    @SuppressWarnings("unchecked")
    public static synchronized List<Map<String, Object>> claims(long srl) {
        return (List<Map<String, Object>>) current.bookings.get(srl).getOrDefault("claims", List.of());
    }

    /** The rider confirms the ride ended: only a ride on board can end so. */
    private synchronized Object completeByRider(long srl) {
        Map<String, Object> b = bookings.get(srl);
        if (b == null) return new StubServer.Reply(404, Map.of("code", 82003, "message", "no such booking"));
        if (!"OnBoard".equals(b.get("status"))) {
            return new StubServer.Reply(400, Map.of("code", 83024, "message", "cannot complete in " + b.get("status")));
        }
        complete(b);
        return b;
    }

    /**
     * The push the server sends the rider's phone when a booking's state changes (its payload, as
     * the host hands it to the vertical's push handler).
     */
    public static synchronized String statusPush(long srl) {
        Map<String, Object> b = current.bookings.get(srl);
        String status = (String) b.get("status");
        String title;
        switch (status) {
            case "Request": title = "A taxi is assigned"; break;
            case "EnRoute": title = "Your taxi is on its way"; break;
            case "Arriving": title = "Your taxi has arrived"; break;
            case "DriverNotFound": title = "No taxi was found"; break;
            case "Completed": title = "Thank you for riding"; break;
            default: title = status;
        }
        Map<String, Object> push = new LinkedHashMap<>();
        push.put("title", title);
        push.put("message", b.containsKey("company_name") ? b.get("company_name") + " " + b.get("radio_number") : null);
        push.put("booking_srl", srl);
        push.put("status", status);
        push.put("noti_type", "status");
        return current.gson.toJson(push);
    }

    /** The status of a booking as the server keeps it. */
    public static synchronized String status(long srl) {
        Map<String, Object> b = current.bookings.get(srl);
        return b == null ? null : (String) b.get("status");
    }

    /** The Google encoded-polyline form of the points (the form the app's path decoder reads). */
    private static String encode(double[][] points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            encodeValue(lat - lastLat, out);
            encodeValue(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encodeValue(long v, StringBuilder out) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            out.append(Character.toChars((int) ((0x20 | (v & 0x1f)) + 63)));
            v >>= 5;
        }
        out.append(Character.toChars((int) (v + 63)));
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
