/*
 * Stand-in for the global trip (roaming) server the G_TRIP vertical calls through the gateway
 * (roaming/*): the service regions with their policies and places, the country, zone and service
 * availability of a position, fare estimates computed from the trip, and the bookings the app
 * makes, kept in memory. No driver machine is commanded: drive(srl) (the tests play the operator)
 * takes a booking one step on, Request -> EnRoute -> Arriving -> Arrived -> OnBoard -> Completed;
 * the app reads it (GET roaming/bookings/{srl}) and cancels it (DELETE, see cancel).
 * Rides abroad (the global ride vertical, SPLYT) ask the same paths by the rider's network country
 * (country_code, no region_srl): its cities, places with their fixed pick-up spots, a guide and
 * policy, fares estimated from the trip, and bookings that drive(srl) takes along the same FLOW
 * (noDriver(srl) ends one no driver took, noShow(srl) one whose rider did not come); the places
 * found for the words typed (gmap/search); the rider's claims; ridePush(srl) is the status push
 * the app then receives.
 * Also the chat server of the chat library (chat/channels/1on1/*): a 1:1 channel for a call opens
 * when the app looks it up and keeps its messages in order (seq) and the images uploaded for them
 * (chat/files/*); the counterpart's side writes
 * through say(...); a G_TRIP booking's channel is closed once the booking has ended.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class GlobalRoutes implements Routes {

    private static final String[] FLOW = {"Request", "EnRoute", "Arriving", "Arrived", "OnBoard", "Completed"};
    /** Positions farther than this from every region's centre are in the rider's home country. */
    private static final double REGION_RADIUS_KM = 300;

    /** srl, country code, name, time zone, centre latitude, centre longitude, currency. */
    private static final Object[][] REGIONS = {
            {1L, "GU", "Guam", "Pacific/Guam", 13.4443, 144.7937, "USD"},
            {2L, "MP", "Saipan", "Pacific/Saipan", 15.1850, 145.7467, "USD"},
    };

    /** Places of each region (country code, name, address, place id, latitude, longitude, zone type). */
    private static final Object[][] PLACES = {
            {"GU", "Guam International Airport", "355 Chalan Pasaheru, Tamuning", "gu-airport", 13.4834, 144.7960, "AIRPORT"},
            {"GU", "Tumon Bay", "Pale San Vitores Rd, Tumon", "gu-tumon", 13.5150, 144.8030, "TOURIST_SPOT"},
            {"GU", "Hagatna", "Marine Corps Dr, Hagatna", "gu-hagatna", 13.4757, 144.7489, "ETC"},
            {"MP", "Saipan International Airport", "Airport Rd, Saipan", "mp-airport", 15.1190, 145.7290, "AIRPORT"},
            {"MP", "Garapan", "Beach Rd, Garapan", "mp-garapan", 15.2050, 145.7190, "ETC"},
            {"vn", "Da Nang International Airport", "Nguyen Van Linh, Hai Chau, Da Nang", "vn-dad-airport", 16.0439, 108.1994, "AIRPORT"},
            {"vn", "Dragon Bridge", "Nguyen Van Linh, Son Tra, Da Nang", "vn-dragon-bridge", 16.0612, 108.2272, "TOURIST_SPOT"},
            {"vn", "Han Market", "119 Tran Phu, Hai Chau, Da Nang", "vn-han-market", 16.0683, 108.2240, "ETC"},
            {"vn", "My Khe Beach", "Vo Nguyen Giap, Son Tra, Da Nang", "vn-my-khe", 16.0600, 108.2470, "TOURIST_SPOT"},
            {"vn", "Marble Mountains", "Huyen Tran Cong Chua, Ngu Hanh Son, Da Nang", "vn-marble-mountains", 16.0036, 108.2636, "TOURIST_SPOT"},
    };
    /** Cities where rides abroad are served: country code (the network's, lower case), city, centre latitude, longitude. */
    private static final Object[][] RIDE_CITIES = {
            {"vn", "Da Nang", 16.0544, 108.2022},
    };
    /** The fixed pick-up and drop-off spots (PL_SPLYT) of a place: place id, spot id, name, latitude, longitude. */
    private static final Object[][] SPOTS = {
            {"vn-dad-airport", "vn-dad-domestic", "Domestic terminal, gate 3", 16.0452, 108.1990},
            {"vn-dad-airport", "vn-dad-international", "International terminal, gate 1", 16.0427, 108.2003},
    };
    /** A position this close to a place with spots is picked up or dropped off at one of them. */
    private static final double SPOT_RADIUS_KM = 1.5;
    /** Ride products: product srl, title, seats, fare per km (KRW), base fare (KRW). */
    private static final Object[][] RIDE_PRODUCTS = {
            {11L, "Standard", 4, 1200, 3000},
            {12L, "Van", 7, 1800, 5000},
    };
    /** The app's fee for a ride abroad (KRW), charged with each fare. */
    private static final int ROAMING_FEE = 1000;
    /** The fee of a ride abroad cancelled later than RIDE_FREE_CANCEL_SEC after a driver took it (KRW). */
    private static final int RIDE_CANCEL_FEE = 3000;
    private static final int RIDE_FREE_CANCEL_SEC = 180;
    /** The fee of a ride abroad whose rider did not come to the pick-up (KRW). */
    private static final int RIDE_NOSHOW_FEE = 6000;
    /** An estimate is booked within this many minutes. */
    private static final int ESTIMATE_MINUTES = 10;
    /** Rides are served within this distance of a region's centre. */
    private static final double SERVICE_RADIUS_KM = 40;
    /** A position this close to a place lies in that place's zone. */
    private static final double ZONE_RADIUS_KM = 3;

    private static GlobalRoutes current;

    private final Map<Long, Map<String, Object>> bookings = new LinkedHashMap<>();
    /** The fare rows of each estimate handed out, by estimate srl; a booking is charged these. */
    private final Map<Integer, List<Map<String, Object>>> estimates = new LinkedHashMap<>();
    /** The chat of each ride abroad (booking srl), in order. */
    private final Map<Long, List<Map<String, Object>>> rideChats = new LinkedHashMap<>();
    /** The ride estimates handed out (rides abroad), by srl. */
    private final Map<Long, Map<String, Object>> rideEstimates = new LinkedHashMap<>();
    private final AtomicLong estimateSrls = new AtomicLong(100);
    private final AtomicLong srls = new AtomicLong(7000);
    private final Gson gson = new Gson();
    /** Chat channels by "product code/call id", and each channel's messages in order. */
    private final Map<String, Map<String, Object>> channels = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> messages = new LinkedHashMap<>();
    /** Uploaded chat images by file name: the length of their upload (0 until it arrives). */
    private final Map<String, Integer> files = new LinkedHashMap<>();
    /** The banners of the campaign running on rides abroad (banner type SPLYT_ONBOARD_EVENT); none until a test runs one. */
    private final List<Map<String, Object>> rideBanners = new ArrayList<>();

    @Override
    public void register(StubServer s) {
        current = this;
        s.on("GET", "/roaming/country", req -> country(Double.parseDouble(req.query("lat")), Double.parseDouble(req.query("lng"))));
        s.on("GET", "/roaming/regions", req -> "G_TRIP".equals(req.query("product_code")) ? regions() : List.of());
        s.on("GET", "/roaming/policies", req -> {
            if (req.query("region_srl") == null) return ridePolicies(req.query("country_code"));
            Object[] region = region(Long.parseLong(req.query("region_srl")));
            if (region == null) return new StubServer.Reply(404, Map.of("message", "no such region"));
            return List.of(Map.of("product_code", "G_TRIP", "product_name", "Airport transfer", "policy", policy(region)));
        });
        s.on("GET", "/roaming/estimates", req -> req.query("region_srl") == null ? rideEstimate(req) : estimate(req));
        s.on("GET", "/roaming/available", req -> {
            if (req.query("region_srl") == null) {
                return rideAvailable(req.query("country_code"), Double.parseDouble(req.query("lat")), Double.parseDouble(req.query("lng")));
            }
            Object[] region = region(Long.parseLong(req.query("region_srl")));
            double d = region == null ? Double.MAX_VALUE : distanceKm(Double.parseDouble(req.query("lat")),
                    Double.parseDouble(req.query("lng")), (Double) region[4], (Double) region[5]);
            return Map.of("available", d <= SERVICE_RADIUS_KM);
        });
        s.on("GET", "/roaming/regions/zone", req -> {
            double lat = Double.parseDouble(req.query("lat")), lng = Double.parseDouble(req.query("lng"));
            String zone = "ETC";
            for (Object[] p : PLACES) {
                if (distanceKm(lat, lng, (Double) p[4], (Double) p[5]) <= ZONE_RADIUS_KM) {
                    zone = (String) p[6];
                    break;
                }
            }
            return Map.of("zone_type", zone);
        });
        s.on("GET", "/roaming/gmap/location", req -> {
            // The region's places nearest the position first (a reverse geocoding answer).
            double lat = Double.parseDouble(req.query("lat")), lng = Double.parseDouble(req.query("lng"));
            List<Object[]> near = new ArrayList<>();
            for (Object[] p : PLACES) if (p[0].equals(req.query("region"))) near.add(p);
            near.sort(java.util.Comparator.comparingDouble(p -> distanceKm(lat, lng, (Double) p[4], (Double) p[5])));
            List<Map<String, Object>> results = new ArrayList<>();
            for (Object[] p : near) {
                results.add(Map.of("name", p[1], "formatted_address", p[2], "place_id", p[3], "id", p[3], "types", List.of("point_of_interest"),
                        "geometry", Map.of("location", Map.of("lat", p[4], "lng", p[5]))));
            }
            return Map.of("results", results);
        });
        s.on("GET", "/roaming/gmap/search", req -> search(req.query("query"), req.query("region"), req.query("lat"), req.query("lng")));
        s.on("POST", "/roaming/bookings/{srl}/claim", req -> rideClaim(Long.parseLong(req.param("srl")), req.query("question_srl"), req.query("answer_srl[]")));
        s.on("POST", "/roaming/bookings", req -> {
            JsonObject body = req.json().getAsJsonObject();
            return body.has("region_srl") ? create(body) : createRide(body);
        });
        s.on("GET", "/roaming/guides", req -> guide(req.query("country_code")));
        s.on("GET", "/roaming/predefined_locations", req -> spots(Double.parseDouble(req.query("lat")), Double.parseDouble(req.query("lng"))));
        s.on("GET", "/roaming/predefined_zones", req -> zones(Double.parseDouble(req.query("lat")), Double.parseDouble(req.query("lng")), req.query("location_type")));
        s.on("GET", "/roaming/places/recommendation", req -> recommendation(req.query("country_code"),
                Double.parseDouble(req.query("lat")), Double.parseDouble(req.query("lng")), req.query("exclude_place_ids")));
        s.on("GET", "/roaming/drivers", req -> idleDrivers(req.query("country_code"), Double.parseDouble(req.query("lat")), Double.parseDouble(req.query("lng"))));
        // The rider holds no coupons for rides abroad, and no campaign runs (empty banner slots) unless a test runs one.
        s.on("GET", "/roaming/coupons", req -> List.of());
        s.on("GET", "/roaming/banners", req -> "SPLYT_ONBOARD_EVENT".equals(req.query("banner_type")) ? rideBanners() : List.of());
        s.on("POST", "/roaming/location_log", req -> null);
        s.on("GET", "/roaming/common_attrs", req -> Map.of("favorite_sentences", List.of("Please wait a moment.", "I am at the pick-up."),
                "chat_simple_messages", List.of("OK", "Thank you"), "service_intro", List.of()));
        s.on("GET", "/roaming/bookings/{srl}/chat", req -> rideChat(Long.parseLong(req.param("srl"))));
        s.on("POST", "/roaming/bookings/{srl}/chat", req -> {
            long srl = Long.parseLong(req.param("srl"));
            String template = req.query("template_id");
            return template == null ? rideMessage(srl, true, "message", req.query("language"), req.query("text"))
                    : rideMessage(srl, true, "message", "en", templateText(template));
        });
        s.on("POST", "/roaming/bookings/{srl}/chat/attachments", req -> {
            Object sent = null;
            for (String url : req.query("image_urls[]").split(",")) sent = rideMessage(Long.parseLong(req.param("srl")), true, "attachment", null, url);
            return sent instanceof StubServer.Reply ? sent : null;
        });
        s.on("GET", "/roaming/bookings/{srl}", req -> {
            Map<String, Object> booking = bookings.get(Long.parseLong(req.param("srl")));
            return booking == null ? new StubServer.Reply(404, Map.of("message", "no such booking")) : booking;
        });
        s.on("GET", "/roaming/bookings/{srl}/driver", req -> driverPosition(Long.parseLong(req.param("srl"))));
        s.on("GET", "/roaming/bookings/{srl}/public_link", req -> bookings.containsKey(Long.parseLong(req.param("srl")))
                ? Map.of("url", System.getProperty("app.gateway.url", "http://127.0.0.1:8080") + "/roaming/share?token=" + java.util.UUID.randomUUID())
                : new StubServer.Reply(404, Map.of("message", "no such booking")));
        s.on("DELETE", "/roaming/bookings/{srl}", req -> cancel(Long.parseLong(req.param("srl")), req.query("reason_srl"), req.query("contents")));
        s.on("GET", "/chat/channels/1on1/search", req -> channel(req.query("product_code"), req.query("call_id")));
        s.on("GET", "/chat/channels/1on1/{cid}/messages", req -> {
            List<Map<String, Object>> all = messages.get(req.param("cid"));
            if (all == null) return new StubServer.Reply(404, Map.of("message", "no such channel"));
            return page(all, req.query("size") == null ? all.size() : Integer.parseInt(req.query("size")));
        });
        s.on("GET", "/chat/channels/1on1/{cid}/messages/{mid}", req -> {
            for (Map<String, Object> m : messages.getOrDefault(req.param("cid"), List.of())) {
                if (m.get("id").equals(req.param("mid"))) return m;
            }
            return new StubServer.Reply(404, Map.of("message", "no such message"));
        });
        s.on("GET", "/chat/files/image-upload-url", req -> {
            String name = "chat-" + (files.size() + 1) + ".jpg";
            files.put(name, 0);
            return Map.of("file_name", name, "method", "POST",
                    "url", System.getProperty("app.gateway.url", "http://127.0.0.1:8080") + "/chat/files/" + name);
        });
        s.on("POST", "/chat/files/{name}", req -> {
            if (!files.containsKey(req.param("name"))) return new StubServer.Reply(404, Map.of("message", "no such upload"));
            files.put(req.param("name"), req.body.length());
            return null;
        });
        s.on("POST", "/chat/channels/1on1/{cid}/messages", req -> {
            JsonObject m = req.json().getAsJsonObject();
            String url = m.has("url") && !m.get("url").isJsonNull() ? m.get("url").getAsString() : null;
            return add(req.param("cid"), "me", m.get("type").getAsString(), m.get("content").getAsString(), url);
        });
        s.on("PUT", "/roaming/bookings/{srl}/extensions", req -> flightNumber(Long.parseLong(req.param("srl")),
                req.json().getAsJsonObject().get("flight_number").getAsString()));
    }

    /** The operator's side: takes the booking one step along FLOW (cancelled and completed ones stay). */
    public static synchronized String drive(long srl) {
        Map<String, Object> booking = current.bookings.get(srl);
        String status = (String) booking.get("status");
        for (int i = 0; i < FLOW.length - 1; i++) {
            if (FLOW[i].equals(status)) {
                booking.put("status", FLOW[i + 1]);
                if (FLOW[i + 1].equals("Completed")) {
                    booking.put("ended_dt", java.time.OffsetDateTime.now().toString());
                    booking.put("dropoff_dt", booking.get("ended_dt"));
                }
                if (FLOW[i + 1].equals("OnBoard")) booking.put("pickup_dt", java.time.OffsetDateTime.now().toString());
                if (booking.containsKey("country_code") && booking.get("pickup_dt") != null) {
                    // Rides abroad: the journey, from boarding to its end.
                    Map<String, Object> journey = new LinkedHashMap<>();
                    journey.put("on_board_dt", booking.get("pickup_dt"));
                    journey.put("completed_dt", booking.get("dropoff_dt"));
                    booking.put("journey_info", journey);
                }
                if (FLOW[i + 1].equals("EnRoute")) {
                    booking.put("en_route_dt", java.time.OffsetDateTime.now().toString());
                    Map<String, Object> driver = new LinkedHashMap<>();
                    driver.put("first_name", "Driver " + srl);
                    driver.put("profile_picture", "");
                    driver.put("model", "Sienna");
                    driver.put("make", "Toyota");
                    // Plates of the ride's country (rides abroad keep theirs), else Guam's.
                    String plate = booking.containsKey("country_code") ? ((String) booking.get("country_code")).toUpperCase() : "GU";
                    driver.put("car_number", plate + "-" + (srl % 1000));
                    driver.put("review_score", null);
                    driver.put("is_support_chat", true);
                    // The number the rider and the driver tell each other at the pick-up.
                    driver.put("match_secret", String.format("%04d", srl % 10000));
                    booking.put("driver", driver);
                    // A ride abroad cancelled after the free minutes costs the cancel fee: the
                    // app's share and the driver's.
                    if (booking.containsKey("country_code")) {
                        booking.put("cancellation_fare", Map.of("consumer_fare", RIDE_CANCEL_FEE / 3, "provider_fare", RIDE_CANCEL_FEE - RIDE_CANCEL_FEE / 3));
                    }
                }
                break;
            }
        }
        return (String) booking.get("status");
    }

    /** The operator's side: no driver took a ride abroad still waiting for one; it ends unserved. */
    public static synchronized String noDriver(long srl) {
        Map<String, Object> b = current.bookings.get(srl);
        if ("Request".equals(b.get("status"))) {
            b.put("status", "DriverNotFound");
            b.put("ended_dt", java.time.OffsetDateTime.now().toString());
        }
        return (String) b.get("status");
    }

    /**
     * The operator's side: the driver of a ride abroad waited at the pick-up and the rider did not
     * come; the ride ends as a no-show and costs the no-show fee (the app's share and the driver's).
     */
    public static synchronized String noShow(long srl) {
        Map<String, Object> b = current.bookings.get(srl);
        if ("Arrived".equals(b.get("status"))) {
            String now = java.time.OffsetDateTime.now().toString();
            b.put("status", "NoShow");
            b.put("ended_dt", now);
            Map<String, Object> event = new LinkedHashMap<>();
            event.put("reason_code", "customer_noshow");
            event.put("delay_minutes", null);
            event.put("created_at", now);
            b.put("res_event_noti", event);
            b.put("noshow_fare", Map.of("consumer_fare", RIDE_NOSHOW_FEE / 3, "provider_fare", RIDE_NOSHOW_FEE - RIDE_NOSHOW_FEE / 3));
        }
        return (String) b.get("status");
    }

    /**
     * The rider's claim about a ride abroad: a question of the policy (its claims or the no-show
     * claim) and answers of that question, kept on the booking.
     */
    @SuppressWarnings("unchecked")
    private synchronized Object rideClaim(long srl, String questionSrl, String answerSrls) {
        Map<String, Object> b = bookings.get(srl);
        if (b == null || !b.containsKey("country_code")) return new StubServer.Reply(404, Map.of("message", "no such booking"));
        Map<String, Object> policy = (Map<String, Object>) ((List<Map<String, Object>>) ridePolicies((String) b.get("country_code"))).get(0).get("policy");
        List<Map<String, Object>> questions = new ArrayList<>((List<Map<String, Object>>) policy.get("claims"));
        questions.add((Map<String, Object>) policy.get("noshow_claim"));
        Map<String, Object> question = null;
        for (Map<String, Object> q : questions) if (String.valueOf(q.get("srl")).equals(questionSrl)) question = q;
        if (question == null) return new StubServer.Reply(400, Map.of("message", "no such question"));
        List<Long> answers = new ArrayList<>();
        for (String a : answerSrls == null || answerSrls.isEmpty() ? new String[0] : answerSrls.split(",")) {
            boolean known = false;
            for (Map<String, Object> answer : (List<Map<String, Object>>) question.get("answers")) known |= String.valueOf(answer.get("srl")).equals(a);
            if (!known) return new StubServer.Reply(400, Map.of("message", "no such answer"));
            answers.add(Long.parseLong(a));
        }
        ((List<Map<String, Object>>) b.computeIfAbsent("claims", k -> new ArrayList<>())).add(Map.of("question_srl", Long.parseLong(questionSrl), "answer_srls", answers));
        return null;
    }

    /** The claims the rider sent about a ride abroad: each question with the answers picked. */
    @SuppressWarnings("unchecked")
    public static synchronized List<Map<String, Object>> rideClaims(long srl) {
        return new ArrayList<>((List<Map<String, Object>>) current.bookings.get(srl).getOrDefault("claims", List.of()));
    }

    /**
     * Runs a campaign on rides abroad: the driving screen's banner slot serves this one banner, whose
     * link (a page, or a null one) opens in the browser (WEBBROWSER) or the app (KAKAOT).
     */
    public static synchronized void rideBanner(int id, String title, String linkType, String linkUrl) {
        Map<String, Object> banner = new LinkedHashMap<>();
        banner.put("id", id);
        banner.put("title_wide", title);
        banner.put("image_url_wide", System.getProperty("app.gateway.url", "http://127.0.0.1:8080") + "/roaming/banners/" + id + ".png");
        banner.put("img_link_url", linkUrl);
        banner.put("img_link_url_type", linkType);
        current.rideBanners.clear();
        current.rideBanners.add(banner);
    }

    /** Ends the campaign on rides abroad: the banner slot is empty again. */
    public static synchronized void endRideCampaign() {
        current.rideBanners.clear();
    }

    private static synchronized List<Map<String, Object>> rideBanners() {
        return new ArrayList<>(current.rideBanners);
    }

    /** The places of the region (the rider's network country) whose name or address holds the words, nearest first. */
    private static Map<String, Object> search(String query, String region, String lat, String lng) {
        String words = query == null ? "" : query.trim().toLowerCase();
        List<Object[]> found = new ArrayList<>();
        for (Object[] p : PLACES) {
            if (!p[0].toString().equalsIgnoreCase(region) || words.isEmpty()) continue;
            if (p[1].toString().toLowerCase().contains(words) || p[2].toString().toLowerCase().contains(words)) found.add(p);
        }
        if (lat != null && lng != null) {
            double la = Double.parseDouble(lat), ln = Double.parseDouble(lng);
            found.sort(java.util.Comparator.comparingDouble(p -> distanceKm(la, ln, (Double) p[4], (Double) p[5])));
        }
        List<Map<String, Object>> results = new ArrayList<>();
        for (Object[] p : found) {
            results.add(Map.of("name", p[1], "formatted_address", p[2], "place_id", p[3],
                    "geometry", Map.of("location", Map.of("lat", p[4], "lng", p[5]))));
        }
        return Map.of("results", results);
    }

    /**
     * Where the driver of a booking is: 2 km north of the pick-up once on the way, half that while
     * arriving, at the pick-up once arrived and half-way to the drop-off on board; heading to the
     * next stop.
     */
    @SuppressWarnings("unchecked")
    private synchronized Object driverPosition(long srl) {
        Map<String, Object> b = bookings.get(srl);
        if (b == null || b.get("driver") == null) return new StubServer.Reply(404, Map.of("message", "no driver"));
        Map<String, Object> pickUp = (Map<String, Object>) b.get("pickup"), dropOff = (Map<String, Object>) b.get("dropoff");
        double pLat = (Double) pickUp.get("latitude"), pLng = (Double) pickUp.get("longitude");
        double lat, lng, bearing;
        switch ((String) b.get("status")) {
            case "EnRoute": lat = pLat + 0.018; lng = pLng; bearing = 180; break;
            case "Arriving": lat = pLat + 0.009; lng = pLng; bearing = 180; break;
            case "Arrived": lat = pLat; lng = pLng; bearing = 180; break;
            default:
                double dLat = (Double) dropOff.get("latitude"), dLng = (Double) dropOff.get("longitude");
                lat = (pLat + dLat) / 2; lng = (pLng + dLng) / 2;
                bearing = (Math.toDegrees(Math.atan2(dLng - pLng, dLat - pLat)) + 360) % 360;
        }
        return Map.of("position", Map.of("latitude", lat, "longitude", lng, "bearing", Math.round(bearing)));
    }

    private static Object[] region(long srl) {
        for (Object[] r : REGIONS) if ((Long) r[0] == srl) return r;
        return null;
    }

    private static List<Map<String, Object>> regions() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] r : REGIONS) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("srl", r[0]);
            m.put("country_code", r[1]);
            m.put("name", r[2]);
            m.put("timezone", r[3]);
            m.put("recommendation_places", List.of());
            list.add(m);
        }
        return list;
    }

    /** The region whose centre is nearest, when within REGION_RADIUS_KM; else the home country. */
    private static Map<String, Object> country(double lat, double lng) {
        Object[] nearest = null;
        double best = REGION_RADIUS_KM;
        for (Object[] r : REGIONS) {
            double d = distanceKm(lat, lng, (Double) r[4], (Double) r[5]);
            if (d <= best) {
                best = d;
                nearest = r;
            }
        }
        return nearest == null ? Map.of("country_code", "KR", "city", "Seoul")
                : Map.of("country_code", nearest[1], "city", nearest[2]);
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * One estimate per car that seats the party: a journey fare from the distance (base 25, 2 a
     * km, in the region's currency), car seats at 10 each, an airport fee for airport pick-ups and
     * the service fare.
     */
    private synchronized Object estimate(StubServer.Request req) {
        Object[] region = region(Long.parseLong(req.query("region_srl")));
        if (region == null) return new StubServer.Reply(404, Map.of("message", "no such region"));
        double km = distanceKm(Double.parseDouble(req.query("pickup_lat")), Double.parseDouble(req.query("pickup_lng")),
                Double.parseDouble(req.query("dropoff_lat")), Double.parseDouble(req.query("dropoff_lng")));
        int people = Integer.parseInt(req.query("adult_count")) + Integer.parseInt(req.query("infant_count"));
        int seats = Integer.parseInt(req.query("car_seat_medium")) + Integer.parseInt(req.query("car_seat_small"));
        boolean airport = distanceKm(Double.parseDouble(req.query("pickup_lat")), Double.parseDouble(req.query("pickup_lng")),
                (Double) region[4], (Double) region[5]) < 5;
        List<Map<String, Object>> list = new ArrayList<>();
        Object[][] cars = {{"Sedan", 3, 0}, {"Van", 7, 15}};
        for (Object[] car : cars) {
            if (people > (Integer) car[1]) continue;
            int journey = 25 + (int) Math.round(km * 2) + (Integer) car[2];
            List<Map<String, Object>> fares = new ArrayList<>();
            fares.add(fare(journey, "journeyFare", "Journey"));
            if (seats > 0) fares.add(fare(seats * 10, "extraServiceFare", "Car seats"));
            if (airport) fares.add(fare(5, "airportFee", "Airport fee"));
            fares.add(fare(3, "serviceFare", "Service"));
            int srl = (int) estimateSrls.incrementAndGet();
            estimates.put(srl, fares);
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("srl", srl);
            e.put("journey_fare", Map.of("min", journey, "max", journey + 5));
            e.put("journey_eta", (int) Math.round(km / 40 * 60));
            e.put("distance", (int) Math.round(km * 1000));
            e.put("moving_path", "");
            e.put("currency", currency(region));
            e.put("fares", fares);
            e.put("product_title", car[0]);
            e.put("product_logo_img_url", "");
            e.put("product_description", "Up to " + car[1] + " passengers");
            list.add(e);
        }
        return List.of(Map.of("product_code", "G_TRIP", "estimates", list));
    }

    private static Map<String, Object> fare(int amount, String type, String label) {
        return Map.of("amount", amount, "type", type, "type_label", label);
    }

    private static Map<String, Object> currency(Object[] region) {
        return Map.of("code", region[6], "decimal_point_pos", 2, "decimal_separator", ".",
                "thousands_separator", ",", "currency_sign", "$", "is_prepend", true);
    }

    private static Map<String, Object> policy(Object[] region) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("roaming_fee", 0);
        p.put("cancel_fee", 20);
        p.put("cancel_reasons", List.of(
                Map.of("srl", 1, "sort_order", 1, "title", "Plans changed", "reason_type", "Select", "code", "NORMAL"),
                Map.of("srl", 2, "sort_order", 2, "title", "The driver is not coming", "reason_type", "Select", "code", "NOT_ARRIVING"),
                Map.of("srl", 3, "sort_order", 3, "title", "The driver did not arrive", "reason_type", "Select", "code", "NOT_ARRIVED"),
                Map.of("srl", 4, "sort_order", 4, "title", "Other", "reason_type", "Typing", "code", "NORMAL")));
        p.put("claims", List.of());
        p.put("discount_amount", 0);
        p.put("cancel_sec", 24 * 3600);
        p.put("currency", currency(region));
        p.put("booking_notice", null);
        p.put("emergency_phone_number", "+1-671-000-0000");
        Map<String, Object> notice = Map.of("contents", "Book " + region[2] + " transfers 2 hours to 30 days ahead.",
                "title", "Booking time", "min_unavailable_time_contents", "Too soon to book",
                "max_unavailable_time_contents", "Too far ahead to book");
        Map<String, Object> time = Map.of("max", 30L * 24 * 3600, "min", 2L * 3600);
        p.put("booking_rule", Map.of("basic", Map.of("available_time", time, "notice", notice), "customs", List.of()));
        p.put("booking_info", Map.of("basic", Map.of("notice", Map.of("title", "Meeting point",
                "contents", "The driver waits at the arrival hall exit.", "images", List.of()),
                "is_local", false, "support_pickup_types", List.of("AIRPORT", "ETC")), "customs", List.of()));
        p.put("luggage_guide_sentences", List.of("One suitcase per passenger."));
        p.put("cancel_fare_rule", Map.of("above_sentences", List.of("Free until 24 hours before pick-up."),
                "below_sentences", List.of(), "rows", List.of(Map.of("title", "Within 24 hours", "contents", "$20"))));
        p.put("etc_guide_sentences", List.of());
        return p;
    }

    private synchronized Object create(JsonObject body) {
        Object[] region = region(body.get("region_srl").getAsLong());
        if (region == null) return new StubServer.Reply(400, Map.of("message", "no such region"));
        List<Map<String, Object>> fares = estimates.get(Integer.parseInt(body.get("estimate_srl").getAsString()));
        if (fares == null) return new StubServer.Reply(400, Map.of("message", "estimate expired"));
        String method = body.get("payment_method_type").getAsString();
        List<Map<String, Object>> payments = new ArrayList<>();
        for (Map<String, Object> f : fares) {
            payments.add(Map.of("type", f.get("type"), "type_label", f.get("type_label"), "amount", f.get("amount"), "method", method));
        }
        long srl = srls.incrementAndGet();
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("srl", srl);
        b.put("review_request_srl", null);
        // The app sends its own form (2026-12-20T10:00:00.000+1000); the server answers ISO-8601.
        b.put("booking_dt", java.time.OffsetDateTime.parse(body.get("booking_dt").getAsString(),
                java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).toString());
        b.put("timezone", region[3]);
        b.put("status", FLOW[0]);
        b.put("pickup", gson.fromJson(body.get("pickup"), Map.class));
        b.put("dropoff", gson.fromJson(body.get("dropoff"), Map.class));
        b.put("en_route_dt", null);
        b.put("pickup_dt", null);
        b.put("dropoff_dt", null);
        b.put("booking_transaction", null);
        b.put("payment_info", Map.of(
                "payment_method", Map.of("type", body.get("payment_method_type").getAsString(),
                        "name", body.get("payment_method_type").getAsString(), "image_url", ""),
                "payments", payments));
        b.put("driver", null);
        b.put("reservation_number", "GT" + srl);
        b.put("extensions", gson.fromJson(body.get("extensions"), Map.class));
        b.put("rider_phone_number", body.get("phone_number").getAsString());
        b.put("rider_location_country_code", body.get("country_code").getAsString());
        bookings.put(srl, b);
        return Map.of("srl", srl, "status", FLOW[0]);
    }

    private static Object[] rideCity(String countryCode) {
        for (Object[] c : RIDE_CITIES) if (c[0].equals(countryCode)) return c;
        return null;
    }

    private static Map<String, Object> krw() {
        return Map.of("code", "KRW", "decimal_point_pos", 0, "decimal_separator", ".",
                "thousands_separator", ",", "currency_sign", "\u20a9", "is_prepend", true);
    }

    /** Rides are served within SERVICE_RADIUS_KM of a city of the rider's country. */
    private static Map<String, Object> rideAvailable(String countryCode, double lat, double lng) {
        Object[] city = rideCity(countryCode);
        Map<String, Object> m = new LinkedHashMap<>();
        boolean available = city != null && distanceKm(lat, lng, (Double) city[2], (Double) city[3]) <= SERVICE_RADIUS_KM;
        m.put("available", available);
        m.put("reason", available ? null : Map.of("code", "OUT_OF_SERVICE_AREA", "message",
                city == null ? "Rides are not served in this country." : "Rides are served within " + (int) SERVICE_RADIUS_KM + " km of " + city[1] + "."));
        return m;
    }

    private static Object guide(String countryCode) {
        Object[] city = rideCity(countryCode);
        if (city == null) return new StubServer.Reply(404, Map.of("message", "no service in this country"));
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("card", Map.of("title", "Rides in " + city[1], "contents", "Call a local ride and pay with your card from home."));
        g.put("estimate", Map.of("fare_info", "The fare is fixed when you call.", "fare_rule", Map.of(
                "above_sentences", List.of("Fares are estimated from the route before you call."),
                "below_sentences", List.of("Tolls are included."),
                "rows", List.of(Map.of("title", "Service fee", "contents", "\u20a9" + ROAMING_FEE + " a ride")))));
        g.put("pay", Map.of(
                "fare_infos", List.of(Map.of("title", "Fare", "sentences", List.of("Paid in advance when you call."))),
                "prepay_warnings", List.of(Map.of("title", "Prepayment", "sentences", List.of("The estimated fare is charged to your card now."))),
                "prepay_infos", List.of(Map.of("title", "Refunds", "sentences", List.of("A cancelled ride is refunded less the cancel fee."))),
                "prepay_clauses", List.of(Map.of("contents", "I agree to prepay the fare."))));
        g.put("available", Map.of("blocked_area", "Rides cannot pick up here."));
        g.put("booking", Map.of("checklists", List.of()));
        return g;
    }

    private static Object ridePolicies(String countryCode) {
        if (rideCity(countryCode) == null) return List.of();
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("roaming_fee", ROAMING_FEE);
        p.put("cancel_fee", RIDE_CANCEL_FEE);
        p.put("cancel_reasons", List.of(
                Map.of("srl", 1, "sort_order", 1, "title", "Plans changed", "reason_type", "Select"),
                Map.of("srl", 2, "sort_order", 2, "title", "The driver is not coming", "reason_type", "Select"),
                Map.of("srl", 4, "sort_order", 3, "title", "Other", "reason_type", "Typing")));
        p.put("gates", null);
        p.put("discount_amount", 0);
        p.put("cancel_sec", RIDE_FREE_CANCEL_SEC);
        p.put("currency", krw());
        p.put("claims", List.of(Map.of("srl", 1, "txt", "What went wrong?", "order", 1, "question_type", "Select", "title", "Report",
                "answers", List.of(Map.of("srl", 1, "order", 1, "txt", "The driver took a detour"),
                        Map.of("srl", 2, "order", 2, "txt", "The car was not the one shown")))));
        p.put("during_request_image_info", null);
        p.put("noshow_claim", Map.of("srl", 9, "txt", "Were you at the pick-up when the driver left?", "order", 1, "question_type", "None",
                "title", "Not a no-show?", "answers", List.of(Map.of("srl", 91, "order", 1, "txt", "No"),
                        Map.of("srl", 92, "order", 2, "txt", "I was there"))));
        p.put("cancel_guide_sentences", List.of("Free until 3 minutes after a driver is assigned."));
        p.put("agree_popup", null);
        p.put("chat_templates", List.of(Map.of("template_id", "t1", "txt", "I am at the pick-up."),
                Map.of("template_id", "t2", "txt", "Please wait a moment.")));
        p.put("tip_popup", null);
        p.put("status_guide_sentences", List.of(Map.of("status", "Arrived", "sentences", List.of("Your driver is waiting at the pick-up."))));
        return List.of(Map.of("product_code", "SPLYT", "policy", p));
    }

    /** The fixed spots of the places within SPOT_RADIUS_KM, each place with a square around it. */
    private static List<Map<String, Object>> spots(double lat, double lng) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] p : PLACES) {
            if (distanceKm(lat, lng, (Double) p[4], (Double) p[5]) > SPOT_RADIUS_KM) continue;
            List<Map<String, Object>> locations = new ArrayList<>();
            for (Object[] spot : SPOTS) {
                if (!spot[0].equals(p[3])) continue;
                locations.add(Map.of("name", spot[2], "address", p[2], "place_id", spot[1],
                        "latitude", spot[3], "longitude", spot[4], "place_type", "PL_SPLYT"));
            }
            if (locations.isEmpty()) continue;
            list.add(Map.of("title", p[1], "locations", locations, "polygons", List.of(square((Double) p[4], (Double) p[5], "latitude", "longitude"))));
        }
        return list;
    }

    /** The zones of the places with spots near the map: inside, a ride picks up only at a spot. */
    private static List<Map<String, Object>> zones(double lat, double lng, String locationType) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] p : PLACES) {
            if (distanceKm(lat, lng, (Double) p[4], (Double) p[5]) > SERVICE_RADIUS_KM) continue;
            List<Map<String, Object>> points = new ArrayList<>();
            for (Object[] spot : SPOTS) if (spot[0].equals(p[3])) points.add(Map.of("lat", spot[3], "lng", spot[4]));
            if (points.isEmpty()) continue;
            list.add(Map.of("name", p[1], "include_polygons", List.of(square((Double) p[4], (Double) p[5], "lat", "lng")),
                    "exclude_polygons", List.of(), "display_points", points, "type", locationType));
        }
        return list;
    }

    private static List<Map<String, Object>> square(double lat, double lng, String latKey, String lngKey) {
        double d = 0.01;
        return List.of(Map.of(latKey, lat - d, lngKey, lng - d), Map.of(latKey, lat - d, lngKey, lng + d),
                Map.of(latKey, lat + d, lngKey, lng + d), Map.of(latKey, lat + d, lngKey, lng - d));
    }

    /** The places of the rider's country nearest the position first, without the excluded ones. */
    private static Map<String, Object> recommendation(String countryCode, double lat, double lng, String exclude) {
        List<String> excluded = exclude == null ? List.of() : List.of(exclude.split(","));
        List<Object[]> near = new ArrayList<>();
        for (Object[] p : PLACES) if (p[0].equals(countryCode) && !excluded.contains(p[3])) near.add(p);
        near.sort(java.util.Comparator.comparingDouble(p -> distanceKm(lat, lng, (Double) p[4], (Double) p[5])));
        List<Map<String, Object>> content = new ArrayList<>();
        for (Object[] p : near) {
            content.add(Map.of("name", p[1], "address", p[2], "place_id", p[3], "lat", p[4], "lng", p[5], "place_type", "GOOGLE"));
        }
        return Map.of("content", content);
    }

    /** Idle drivers of the rider's city within 3 km: one on each side of the position, 1 km off. */
    private static List<Map<String, Object>> idleDrivers(String countryCode, double lat, double lng) {
        Object[] city = rideCity(countryCode);
        List<Map<String, Object>> list = new ArrayList<>();
        if (city == null || distanceKm(lat, lng, (Double) city[2], (Double) city[3]) > SERVICE_RADIUS_KM) return list;
        double[][] offsets = {{0.009, 0, 180}, {0, 0.009, 270}, {-0.009, 0, 0}};
        for (int i = 0; i < offsets.length; i++) {
            list.add(Map.of("driver_id", city[0] + "-idle-" + i, "position",
                    Map.of("latitude", lat + offsets[i][0], "longitude", lng + offsets[i][1], "bearing", (int) offsets[i][2])));
        }
        return list;
    }

    /**
     * One estimate per ride product: a fare from the distance (base fare and a rate a km, rounded
     * up to 100 KRW) plus the app's fee; booked within ESTIMATE_MINUTES.
     */
    private synchronized Object rideEstimate(StubServer.Request req) {
        if (rideCity(req.query("country_code")) == null) return new StubServer.Reply(404, Map.of("message", "no service in this country"));
        double km = distanceKm(Double.parseDouble(req.query("pickup_lat")), Double.parseDouble(req.query("pickup_lng")),
                Double.parseDouble(req.query("dropoff_lat")), Double.parseDouble(req.query("dropoff_lng")));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] product : RIDE_PRODUCTS) {
            long journey = (long) Math.ceil(((Integer) product[4] + km * (Integer) product[3]) / 100) * 100;
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("srl", estimateSrls.incrementAndGet());
            e.put("product_srl", product[0]);
            e.put("product_title", product[1]);
            e.put("product_description", "Up to " + product[2] + " passengers");
            e.put("product_logo_img_url", "");
            e.put("product_tag_label", null);
            e.put("call_fare", null);
            e.put("midnight_fare", null);
            e.put("journey_eta", Math.round(km / 30 * 60));
            e.put("pickup_eta", 5);
            e.put("distance", Math.round(km * 1000));
            e.put("currency", krw());
            e.put("expire_dt", java.time.OffsetDateTime.now().plusMinutes(ESTIMATE_MINUTES).toString());
            e.put("fares", List.of(Map.of("type", "journeyFare", "type_label", "Fare", "amount", journey),
                    Map.of("type", "roamingFee", "type_label", "Service fee", "amount", ROAMING_FEE)));
            rideEstimates.put((Long) e.get("srl"), e);
            list.add(e);
        }
        return List.of(Map.of("product_code", "SPLYT", "estimates", list));
    }

    /**
     * A ride abroad, booked on an estimate still valid (else code 83041, the estimate expired) and
     * paid in advance: its fares are the booking's deposits.
     */
    @SuppressWarnings("unchecked")
    private synchronized Object createRide(JsonObject body) {
        if (rideCity(body.get("country_code").getAsString()) == null) {
            return new StubServer.Reply(400, Map.of("code", 83001, "message", "Rides are not served in this country."));
        }
        Map<String, Object> estimate = rideEstimates.get(body.get("estimate_srl").getAsLong());
        if (estimate == null || java.time.OffsetDateTime.parse((String) estimate.get("expire_dt")).isBefore(java.time.OffsetDateTime.now())) {
            return new StubServer.Reply(400, Map.of("code", 83041, "message", "The estimate has expired."));
        }
        String method = body.get("payment_method_type").getAsString();
        List<Map<String, Object>> deposits = new ArrayList<>();
        for (Map<String, Object> f : (List<Map<String, Object>>) estimate.get("fares")) {
            deposits.add(Map.of("type", f.get("type"), "type_label", f.get("type_label"), "amount", f.get("amount"), "method", method));
        }
        long srl = srls.incrementAndGet();
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("srl", srl);
        b.put("booking_dt", java.time.OffsetDateTime.now().toString());
        b.put("pickup", gson.fromJson(body.get("pickup"), Map.class));
        b.put("dropoff", gson.fromJson(body.get("dropoff"), Map.class));
        b.put("product_title", estimate.get("product_title"));
        b.put("product_description", estimate.get("product_description"));
        b.put("product_logo_img_url", "");
        b.put("journey_eta", estimate.get("journey_eta"));
        b.put("status", FLOW[0]);
        b.put("driver", null);
        b.put("chat_feature", Map.of("support_type", "ALL", "is_attachment", true, "is_message", true, "is_template", true, "unread_count", 0));
        b.put("pickup_dt", null);
        b.put("dropoff_dt", null);
        b.put("en_route_dt", null);
        b.put("booking_transaction", null);
        b.put("payment_info", Map.of("currency", krw(), "deposits", deposits, "payments", List.of(),
                "payment_method", Map.of("type", method, "name", method, "image_url", "")));
        b.put("country_code", body.get("country_code").getAsString());
        bookings.put(srl, b);
        return Map.of("srl", srl, "pickup", b.get("pickup"), "dropoff", b.get("dropoff"), "status", FLOW[0]);
    }

    private synchronized Object rideChat(long srl) {
        if (!bookings.containsKey(srl)) return new StubServer.Reply(404, Map.of("message", "no such booking"));
        return new ArrayList<>(rideChats.getOrDefault(srl, List.of()));
    }

    @SuppressWarnings("unchecked")
    private static String templateText(String templateId) {
        Map<String, Object> policy = (Map<String, Object>) ((List<Map<String, Object>>) ridePolicies(RIDE_CITIES[0][0].toString())).get(0).get("policy");
        for (Map<String, Object> t : (List<Map<String, Object>>) policy.get("chat_templates")) {
            if (t.get("template_id").equals(templateId)) return (String) t.get("txt");
        }
        return templateId;
    }

    /**
     * A message in a ride's chat, by the rider (self) or the driver: open once a driver is
     * assigned, closed once the ride has ended. An attachment's text is its image's URL.
     */
    private synchronized Object rideMessage(long srl, boolean self, String type, String language, String text) {
        Map<String, Object> b = bookings.get(srl);
        if (b == null) return new StubServer.Reply(404, Map.of("message", "no such booking"));
        if (b.get("driver") == null || b.get("ended_dt") != null) {
            return new StubServer.Reply(400, Map.of("code", 83060, "message", "The chat is closed."));
        }
        List<Map<String, Object>> chat = rideChats.computeIfAbsent(srl, k -> new ArrayList<>());
        Map<String, Object> contents = new LinkedHashMap<>();
        contents.put("attachment_url", type.equals("attachment") ? text : null);
        contents.put("original", type.equals("attachment") ? null : Map.of("language", language == null ? "en" : language, "text", text));
        contents.put("translation", null);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", srl + "-" + (chat.size() + 1));
        m.put("self", self);
        m.put("type", type);
        m.put("contents", contents);
        m.put("created_at", java.time.OffsetDateTime.now().toString());
        chat.add(m);
        return m;
    }

    /** The driver of a ride abroad writes in its chat; returns the push the app receives for it. */
    public static synchronized String rideSay(long srl, String text) {
        Object m = current.rideMessage(srl, false, "message", "vi", text);
        if (m instanceof StubServer.Reply) throw new IllegalStateException("chat closed");
        return current.gson.toJson(Map.of("noti_type", "chat_message_created", "title", "Driver", "message", text,
                "booking_srl", srl, "status", current.bookings.get(srl).get("status")));
    }

    /** What the rider sent in a ride's chat (texts, and image URLs), oldest first. */
    @SuppressWarnings("unchecked")
    public static synchronized List<String> rideSentByRider(long srl) {
        List<String> sent = new ArrayList<>();
        for (Map<String, Object> m : current.rideChats.getOrDefault(srl, List.of())) {
            if (!(Boolean) m.get("self")) continue;
            Map<String, Object> c = (Map<String, Object>) m.get("contents");
            sent.add(c.get("original") != null ? (String) ((Map<String, Object>) c.get("original")).get("text") : (String) c.get("attachment_url"));
        }
        return sent;
    }

    /** The status push of a ride abroad, as the app receives it once drive(srl) moved the ride on. */
    public static synchronized String ridePush(long srl) {
        Map<String, Object> b = current.bookings.get(srl);
        return current.gson.toJson(Map.of("noti_type", "change_status", "title", "Ride " + srl,
                "message", "Your ride is now " + b.get("status") + ".", "booking_srl", srl, "status", b.get("status")));
    }

    /** The rider's flight number, kept with a booking that has not ended, so the driver can follow the flight. */
    @SuppressWarnings("unchecked")
    private synchronized Object flightNumber(long srl, String flightNumber) {
        Map<String, Object> b = bookings.get(srl);
        if (b == null) return new StubServer.Reply(404, Map.of("message", "no such booking"));
        String status = (String) b.get("status");
        if (status.equals("Canceled") || status.equals("Completed") || status.equals("NoShow")) {
            return new StubServer.Reply(400, Map.of("message", "booking has ended"));
        }
        ((Map<String, Object>) b.get("extensions")).put("flight_number", flightNumber);
        return null;
    }

    /**
     * A booking is cancelled freely until the driver is arriving; once the driver is arriving or
     * there, only with a reason saying the driver is not coming or did not arrive (srl 2, 3). The
     * reason is kept with the booking.
     */
    private synchronized Object cancel(long srl, String reasonSrl, String contents) {
        Map<String, Object> b = bookings.get(srl);
        if (b == null) return new StubServer.Reply(404, Map.of("message", "no such booking"));
        String status = (String) b.get("status");
        boolean driverClaim = "2".equals(reasonSrl) || "3".equals(reasonSrl);
        boolean free = status.equals("Request") || status.equals("EnRoute");
        boolean claimed = (status.equals("Arriving") || status.equals("Arrived")) && driverClaim;
        if (!free && !claimed) {
            return new StubServer.Reply(400, Map.of("code", 4090, "message", "booking can no longer be cancelled"));
        }
        b.put("status", "Canceled");
        b.put("ended_dt", java.time.OffsetDateTime.now().toString());
        b.put("cancel_reason_srl", reasonSrl);
        if (b.containsKey("country_code")) {
            // Rides abroad: who cancelled, and the fee once the free minutes after dispatch are over.
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("status", "Canceled");
            t.put("prev_status", status);
            t.put("who", "R");
            t.put("memo", contents != null ? contents : reasonSrl == null ? "" : "reason " + reasonSrl);
            t.put("created_at", b.get("ended_dt"));
            b.put("booking_transaction", t);
            boolean late = b.get("en_route_dt") != null && java.time.OffsetDateTime.parse((String) b.get("en_route_dt"))
                    .plusSeconds(RIDE_FREE_CANCEL_SEC).isBefore(java.time.OffsetDateTime.now());
            if (!late) b.remove("cancellation_fare");
        }
        return null;
    }

    /** The call's 1:1 channel, opened on first look-up; a G_TRIP booking's channel closes when the booking ends. */
    private synchronized Map<String, Object> channel(String productCode, String callId) {
        String id = productCode + "-" + callId;
        Map<String, Object> c = channels.get(id);
        if (c == null) {
            String now = java.time.OffsetDateTime.now().toString();
            c = new LinkedHashMap<>();
            c.put("channel_id", id);
            c.put("channel_type", "1on1");
            c.put("channel_sub_type", "call");
            c.put("product_code", productCode);
            c.put("call_id", callId);
            c.put("provider_product_code", productCode);
            c.put("provider_call_id", callId);
            // Rides abroad: the driver writes in another language.
            c.put("translate", "G_TRIP".equals(productCode));
            c.put("created_at", now);
            c.put("updated_at", now);
            c.put("closed_at", null);
            channels.put(id, c);
            messages.put(id, new ArrayList<>());
        }
        Map<String, Object> booking = "G_TRIP".equals(productCode) ? bookings.get(Long.parseLong(callId)) : null;
        if (booking != null && booking.get("ended_dt") != null) c.put("closed_at", booking.get("ended_dt"));
        return c;
    }

    /** The last size messages, oldest first. */
    private static Map<String, Object> page(List<Map<String, Object>> all, int size) {
        List<Map<String, Object>> contents;
        synchronized (all) {
            contents = new ArrayList<>(all.subList(Math.max(0, all.size() - size), all.size()));
        }
        String first = contents.isEmpty() ? "" : (String) contents.get(0).get("id");
        String last = contents.isEmpty() ? "" : (String) contents.get(contents.size() - 1).get("id");
        return Map.of("pageable", Map.of("after", last, "before", first, "size", size, "count", contents.size()),
                "contents", contents);
    }

    private synchronized Object add(String channelId, String sender, String type, String content, String url) {
        List<Map<String, Object>> all = messages.get(channelId);
        if (all == null) return new StubServer.Reply(404, Map.of("message", "no such channel"));
        Map<String, Object> c = channels.get(channelId);
        // A booking that ended since the channel was looked up closes it now.
        channel((String) c.get("product_code"), (String) c.get("call_id"));
        Object closedAt = c.get("closed_at");
        if (closedAt != null) return new StubServer.Reply(400, Map.of("message", "channel is closed"));
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("type", type);
        message.put("content", content);
        message.put("url", url);
        Map<String, Object> m = new LinkedHashMap<>();
        synchronized (all) {
            m.put("id", channelId + "-" + (all.size() + 1));
            m.put("seq", all.size() + 1L);
            m.put("sender_type", sender);
            m.put("message", message);
            m.put("translated_message", null);
            m.put("created_at", java.time.OffsetDateTime.now().toString());
            all.add(m);
        }
        return m;
    }

    /**
     * The counterpart's side of a call's chat (the driver writes); the channel opens if the app has
     * not looked it up yet. Returns the push the chat server sends the app for the new message.
     */
    @SuppressWarnings("unchecked")
    public static synchronized String say(String productCode, String callId, String text) {
        Map<String, Object> c = current.channel(productCode, callId);
        Map<String, Object> m = (Map<String, Object>) current.add(productCode + "-" + callId, "opposite", "text", text, null);
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("type", "MESSAGE");
        payload.put("type_name", "message");
        payload.put("channel_id", c.get("channel_id"));
        payload.put("channel_type", c.get("channel_type"));
        payload.put("channel_subtype", c.get("channel_sub_type"));
        payload.put("channel_detail", Map.of("product_code", productCode, "call_id", callId,
                "provider_product_code", c.get("provider_product_code"), "provider_call_id", c.get("provider_call_id")));
        payload.put("message", m);
        return current.gson.toJson(Map.of("platform_type", "CHAT", "platform_payload", payload));
    }

    /** The upload lengths of the images the rider's photo messages in a call's chat point to, oldest first. */
    public static synchronized List<Integer> photosSentByRider(String productCode, String callId) {
        List<Integer> sizes = new ArrayList<>();
        for (Map<String, Object> m : current.messages.getOrDefault(productCode + "-" + callId, List.of())) {
            Map<?, ?> message = (Map<?, ?>) m.get("message");
            if ("me".equals(m.get("sender_type")) && "image".equals(message.get("type"))) {
                String url = (String) message.get("url");
                sizes.add(current.files.get(url.substring(url.lastIndexOf('/') + 1)));
            }
        }
        return sizes;
    }

    /** What the rider sent in a call's chat, oldest first. */
    public static synchronized List<String> sentByRider(String productCode, String callId) {
        List<String> sent = new ArrayList<>();
        for (Map<String, Object> m : current.messages.getOrDefault(productCode + "-" + callId, List.of())) {
            if ("me".equals(m.get("sender_type"))) sent.add((String) ((Map<?, ?>) m.get("message")).get("content"));
        }
        return sent;
    }
}
