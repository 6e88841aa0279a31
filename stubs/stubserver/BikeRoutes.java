/*
 * Stand-in for the bike back end behind the gateway (bike/*, bike/v2/*, bike/v3/*) and the photo
 * upload server (kage/up/*). State lives in memory: the fleet of bikes, the service regions (which
 * are the return zones), trips, reservations, passes, reports, uploaded photos and the rider's membership. Bikes are placed
 * when a map area is first asked for: a few bikes inside the box asked about, and the box becomes a
 * service region. Every answer is computed from that state and the request.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class BikeRoutes implements Routes {

    private static final int BASE_FARE = 500;
    private static final int BASE_SEC = 900;
    private static final int INCREMENT_FARE = 150;
    private static final int INCREMENT_SEC = 300;
    private static final int PENALTY = 20000;
    private static final int RESERVATION_MAX_SEC = 900;

    private final Map<String, Map<String, Object>> devices = new LinkedHashMap<>();
    private final List<double[]> regions = new ArrayList<>(); // {south, west, north, east}
    private final Map<String, Map<String, Object>> trips = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> userPasses = new LinkedHashMap<>();
    private final List<Map<String, Object>> reports = new ArrayList<>();
    private final List<Map<String, Object>> refundedPasses = new ArrayList<>();
    private final List<JsonObject> lockLogs = new ArrayList<>();
    private final Set<String> jammedLocks = new HashSet<>(); // device codes
    private String membership; // the name of the rider's membership; none unless a test's own call joins one
    // Six-digit ids: a Tbit lock's radio id is built from the bike id's last six characters.
    private final AtomicLong ids = new AtomicLong(100000);
    private static BikeRoutes current;

    @Override
    public void register(StubServer s) {
        current = this;
        s.on("GET", "/bike/v2/properties", req -> properties());
        s.on("GET", "/bike/v2/location", req -> location(req.query("top_left"), req.query("bottom_right"), req.query("device_types")));
        s.on("GET", "/bike/v2/regions", req -> regionList());
        s.on("GET", "/bike/v2/devices", req -> deviceByCode(req.query("code")));
        s.on("GET", "/bike/v2/devices/{id}", req -> {
            Map<String, Object> d = devices.get(req.param("id"));
            return d == null ? error(404, 92004, "no device") : d;
        });
        s.on("POST", "/bike/v2/trips", req -> startTrip(req.json().getAsJsonObject()));
        s.on("PUT", "/bike/v2/trips/{id}/unlocked", req -> unlocked(req.param("id")));
        // The rider holds no bike coupons: none is offered for the trip.
        s.on("POST", "/bike/coupons", req -> new ArrayList<>());
        s.on("POST", "/bike/v2/devices/{id}/unlock", req -> openLock(req.param("id"), req.json().getAsJsonObject()));
        s.on("POST", "/bike/logs", req -> {
            synchronized (this) {
                lockLogs.add(req.json().getAsJsonObject());
            }
            return null;
        });
        s.on("GET", "/bike/v2/trips/in_use", req -> inUse());
        s.on("GET", "/bike/v2/trips/{id}", req -> trip(req.param("id")));
        s.on("GET", "/bike/v2/trips/{id}/status", req -> {
            Map<String, Object> t = trips.get(req.param("id"));
            if (t == null) return error(404, 93001, "no trip");
            Map<String, Object> status = new LinkedHashMap<>();
            status.put("id", t.get("id"));
            status.put("status", t.get("status"));
            return status;
        });
        s.on("GET", "/bike/v2/trips/{id}/complete/pre_check", req ->
                preCheck(req.param("id"), Double.parseDouble(req.query("lat")), Double.parseDouble(req.query("lng"))));
        s.on("PUT", "/bike/v2/trips/{id}/complete", req -> complete(req.param("id"), req.json().getAsJsonObject()));
        s.on("PUT", "/bike/trips/{id}/force_complete", req -> forceComplete(req.param("id"), req.json().getAsJsonObject()));
        s.on("GET", "/bike/v3/trips/{id}/record", req -> record(req.param("id")));
        s.on("POST", "/bike/v2/trips/{id}/parking/images", req -> {
            Map<String, Object> t = trips.get(req.param("id"));
            if (t == null) return error(404, 93001, "no trip");
            t.put("parking_image", req.json().getAsJsonObject().get("image_url").getAsString());
            return new LinkedHashMap<>();
        });
        s.on("POST", "/bike/v2/trips/reservations", req -> reserve(req.json().getAsJsonObject()));
        s.on("GET", "/bike/v2/trips/{id}/reservations", req -> reservation(req.param("id")));
        s.on("PUT", "/bike/v2/trips/{id}/reservations/cancel", req -> cancelReservation(req.param("id")));
        s.on("GET", "/bike/v2/reservations", req -> {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("max_sec", RESERVATION_MAX_SEC);
            p.put("penalty_sec", 0);
            p.put("max_available_count_per_hour", 3);
            p.put("next_reservation_available_dt", ZonedDateTime.now().toString());
            p.put("next_reservation_available", trips.values().stream().noneMatch(t -> "RESERVED".equals(t.get("status"))));
            return p;
        });
        s.on("GET", "/bike/v2/pass-tickets", req -> passProducts());
        s.on("GET", "/bike/v2/pass-tickets/{id}", req -> passProduct(req.param("id")));
        s.on("POST", "/bike/v2/pass-tickets/{id}", req -> buyPass(req.param("id"), req.json().getAsJsonObject()));
        s.on("GET", "/bike/v2/me/properties", req -> userProperties());
        s.on("GET", "/bike/v2/me/pass-tickets", req -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("data", new ArrayList<>(userPasses.values()));
            answer.put("has_outdated_pass", false);
            return answer;
        });
        s.on("GET", "/bike/v2/me/pass-tickets/{id}", req -> userPassDetail(req.param("id")));
        s.on("PUT", "/bike/v2/me/pass-tickets/refund", req -> refundPass(req.json().getAsJsonObject().get("user_pass_id").getAsString()));
        s.on("POST", "/bike/v2/me/pass-tickets/reports/refund", req -> report("pass_refund", req.json().getAsJsonObject()));
        s.on("POST", "/bike/v2/reports/categories/neglect", req -> report("neglect", req.json().getAsJsonObject()));
        s.on("POST", "/bike/v2/reports/categories/repair", req -> report("repair", req.json().getAsJsonObject()));
        s.on("POST", "/kage/up/bike-parking", req -> {
            // One photo a request, sent as the file part "parking.jpg".
            if (!req.body.contains("filename=\"parking.jpg\"")) return error(400, 90001, "no photo");
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("filename", "parking-" + ids.incrementAndGet() + ".jpg");
            Map<String, Object> up = new LinkedHashMap<>();
            up.put("access_key", "bike-parking");
            up.put("info", info);
            return up;
        });
        s.on("POST", "/kage/up/bike-report", req -> {
            List<Map<String, Object>> info = new ArrayList<>();
            int files = req.body.split("filename=\"report", -1).length - 1;
            for (int i = 0; i < files; i++) {
                Map<String, Object> file = new LinkedHashMap<>();
                file.put("filename", "report-" + ids.incrementAndGet() + ".jpg");
                info.add(file);
            }
            Map<String, Object> up = new LinkedHashMap<>();
            up.put("access_key", "bike-report");
            up.put("info", info);
            return up;
        });
    }

    /**
     * The rented bike's smart lock is closed where the trip started: the lock reports it and the back
     * end ends the trip there, as the app's own complete call would.
     */
    @SuppressWarnings("unchecked")
    public static void lock(String tripId) {
        synchronized (current) {
            List<Double> at = (List<Double>) current.trips.get(tripId).get("start_loc");
            JsonObject body = new JsonObject();
            body.addProperty("lat", at.get(1));
            body.addProperty("lng", at.get(0));
            body.addProperty("accept_penalty", false);
            current.complete(tripId, body);
        }
    }

    /**
     * The rented bike's smart lock reports that it never opened: the back end cancels the trip where it
     * started, free of charge, and the bike is ready again.
     */
    @SuppressWarnings("unchecked")
    public static void lockNotOpened(String tripId) {
        synchronized (current) {
            Map<String, Object> t = current.trips.get(tripId);
            t.put("status", "CANCELED");
            t.put("end_dt", ZonedDateTime.now().toString());
            t.put("end_loc", t.get("start_loc"));
            ((Map<String, Object>) t.get("device")).put("status", "READY");
        }
    }

    /**
     * The lock of the bike with [deviceCode] jams (or works again): the back end's open command
     * reaches it, but it stays shut.
     */
    public static void jamLock(String deviceCode, boolean jammed) {
        synchronized (current) {
            if (jammed) current.jammedLocks.add(deviceCode);
            else current.jammedLocks.remove(deviceCode);
        }
    }

    /** The rider joins the membership named [name], or leaves it (null). */
    public static void membership(String name) {
        synchronized (current) {
            current.membership = name;
        }
    }

    /** The reports received so far, oldest first. */
    public static List<Map<String, Object>> reports() {
        synchronized (current) {
            return new ArrayList<>(current.reports);
        }
    }

    private static StubServer.Reply error(int status, int code, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        return new StubServer.Reply(status, body);
    }

    private static double[] point(String latLng) {
        String[] p = latLng.split(",");
        return new double[]{Double.parseDouble(p[0]), Double.parseDouble(p[1])};
    }

    private synchronized Object location(String topLeft, String bottomRight, String deviceTypes) {
        double[] tl = point(topLeft);
        double[] br = point(bottomRight);
        double south = Math.min(tl[0], br[0]), north = Math.max(tl[0], br[0]);
        double west = Math.min(tl[1], br[1]), east = Math.max(tl[1], br[1]);
        List<Map<String, Object>> found = inBox(south, west, north, east, deviceTypes);
        if (found.isEmpty() && devices.values().stream().noneMatch(d -> inBox(d, south, west, north, east))) {
            regions.add(new double[]{south, west, north, east});
            for (int i = 1; i <= 4; i++) {
                double lat = south + (north - south) * i / 5.0;
                double lng = west + (east - west) * (5 - i) / 5.0;
                // The third bike carries the network lock (version 2), which the back end opens; the
                // others carry Bluetooth-only locks (version 3).
                addDevice(lat, lng, i % 2 == 0 ? "EB" : "BB", i == 3 ? 2 : 3);
            }
            found = inBox(south, west, north, east, deviceTypes);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("devices", found);
        answer.put("clusters", new ArrayList<>());
        answer.put("parking_zones", new ArrayList<>());
        return answer;
    }

    private List<Map<String, Object>> inBox(double south, double west, double north, double east, String deviceTypes) {
        List<String> types = deviceTypes == null || deviceTypes.isEmpty() ? null : Arrays.asList(deviceTypes.split(","));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> d : devices.values()) {
            if (inBox(d, south, west, north, east) && "READY".equals(d.get("status"))
                    && (types == null || types.contains((String) d.get("device_type")))) {
                found.add(d);
            }
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    private static boolean inBox(Map<String, Object> device, double south, double west, double north, double east) {
        List<Double> loc = (List<Double>) device.get("location");
        double lng = loc.get(0), lat = loc.get(1);
        return lat >= south && lat <= north && lng >= west && lng <= east;
    }

    private void addDevice(double lat, double lng, String type, int version) {
        String id = String.valueOf(ids.incrementAndGet());
        Map<String, Object> fare = new LinkedHashMap<>();
        fare.put("base_fare", BASE_FARE);
        fare.put("base_sec", BASE_SEC);
        fare.put("increment_fare", INCREMENT_FARE);
        fare.put("increment_sec", INCREMENT_SEC);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", id);
        d.put("code", "KB" + id);
        d.put("version", version);
        d.put("status", "READY");
        d.put("battery", "EB".equals(type) ? 80 : null);
        d.put("is_need_to_charge", false);
        d.put("available_sec", 7200);
        d.put("location", new ArrayList<>(Arrays.asList(lng, lat)));
        d.put("assigned_region_id", regions.size());
        d.put("time_fare", fare);
        d.put("bluetooth_mac_addr", String.format("00:11:22:33:%02X:%02X", (Long.parseLong(id) >> 8) & 0xff, Long.parseLong(id) & 0xff));
        d.put("is_support_beep", true);
        d.put("partner", "KAKAO");
        d.put("device_type", type);
        d.put("ble_password", "pw" + id);
        d.put("insurance_fare", 0);
        d.put("show_reservation", true);
        d.put("model_name", "EB".equals(type) ? "e-bike" : "bike");
        devices.put(id, d);
    }

    private synchronized Object deviceByCode(String code) {
        for (Map<String, Object> d : devices.values()) {
            if (d.get("code").equals(code)) return d;
        }
        return error(400, 92004, "invalid code");
    }

    private Object regionList() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < regions.size(); i++) {
            double[] r = regions.get(i);
            Map<String, Object> area = new LinkedHashMap<>();
            area.put("exterior", Arrays.asList(
                    Arrays.asList(r[1], r[0]), Arrays.asList(r[3], r[0]), Arrays.asList(r[3], r[2]),
                    Arrays.asList(r[1], r[2]), Arrays.asList(r[1], r[0])));
            area.put("interior", new ArrayList<>());
            Map<String, Object> region = new LinkedHashMap<>();
            region.put("id", String.valueOf(i + 1));
            region.put("name", "region " + (i + 1));
            region.put("area", area);
            region.put("has_parking_zone", false);
            list.add(region);
        }
        return list;
    }

    private boolean inRegion(double lat, double lng) {
        for (double[] r : regions) {
            if (lat >= r[0] && lat <= r[2] && lng >= r[1] && lng <= r[3]) return true;
        }
        return false;
    }

    private synchronized Object startTrip(JsonObject body) {
        Map<String, Object> device = null;
        String code = body.get("device_code").getAsString();
        for (Map<String, Object> d : devices.values()) {
            if (d.get("code").equals(code)) device = d;
        }
        if (device == null) return error(400, 92004, "invalid code");
        Map<String, Object> reserved = null;
        for (Map<String, Object> t : trips.values()) {
            if ("RESERVED".equals(t.get("status")) && t.get("device") == device) reserved = t;
        }
        if (!"READY".equals(device.get("status")) && reserved == null) return error(400, 93057, "device in use");
        JsonObject start = body.getAsJsonObject("start_loc");
        Map<String, Object> trip = reserved != null ? reserved : newTrip(device);
        trip.put("status", "RIDING");
        trip.put("start_dt", ZonedDateTime.now().toString());
        trip.put("start_loc", Arrays.asList(start.get("lng").getAsDouble(), start.get("lat").getAsDouble()));
        trip.put("bluetooth_mac_addr", device.get("bluetooth_mac_addr"));
        trip.put("bluetooth_pw", device.get("ble_password"));
        trip.put("is_agree_insurance", body.get("is_agree_insurance").getAsBoolean());
        trip.put("pass_status", userPasses.isEmpty() ? "NONE" : "ACTIVE");
        device.put("status", "RIDING");
        return trip(trip);
    }

    /** The app saw the lock open (or is about to open it): the trip is under way. */
    private synchronized Object unlocked(String tripId) {
        Map<String, Object> t = trips.get(tripId);
        if (t == null) return error(404, 93001, "no trip");
        if (!"RIDING".equals(t.get("status"))) return error(400, 93001, "trip not started");
        t.put("is_unlocked", true);
        return trip(t);
    }

    /** The back end opens a network lock for the trip that rents its bike. */
    @SuppressWarnings("unchecked")
    private synchronized Object openLock(String deviceId, JsonObject body) {
        Map<String, Object> t = trips.get(body.get("trip_id").getAsString());
        if (t == null || !"RIDING".equals(t.get("status"))) return error(400, 93001, "no trip");
        Map<String, Object> d = (Map<String, Object>) t.get("device");
        if (!deviceId.equals(d.get("id"))) return error(400, 92004, "not the trip's bike");
        if (!Integer.valueOf(2).equals(d.get("version")) && !Integer.valueOf(5).equals(d.get("version"))) {
            return error(400, 90508, "lock has no network");
        }
        if (jammedLocks.contains((String) d.get("code"))) return error(400, 90509, "the lock did not open");
        t.put("lock_opened", true);
        return null;
    }

    private Map<String, Object> newTrip(Map<String, Object> device) {
        String id = String.valueOf(ids.incrementAndGet());
        Map<String, Object> trip = new LinkedHashMap<>();
        trip.put("id", id);
        trip.put("device", device);
        trip.put("start_loc", device.get("location"));
        trip.put("partner", device.get("partner"));
        trips.put(id, trip);
        return trip;
    }

    private synchronized Object trip(String id) {
        Map<String, Object> t = trips.get(id);
        return t == null ? error(404, 93001, "no trip") : trip(t);
    }

    /** The trip as the app reads it, with its fare and duration worked out up to now. */
    private Map<String, Object> trip(Map<String, Object> t) {
        if ("RIDING".equals(t.get("status"))) {
            long sec = Duration.between(ZonedDateTime.parse((String) t.get("start_dt")), ZonedDateTime.now()).getSeconds();
            t.put("current_duration", (int) sec);
            t.put("current_fare", fare(sec));
            t.put("available", true);
        }
        return t;
    }

    private static int fare(long sec) {
        if (sec <= BASE_SEC) return BASE_FARE;
        return BASE_FARE + (int) ((sec - BASE_SEC + INCREMENT_SEC - 1) / INCREMENT_SEC) * INCREMENT_FARE;
    }

    private synchronized Object inUse() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : trips.values()) {
            if ("RIDING".equals(t.get("status")) || "RESERVED".equals(t.get("status"))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", t.get("id"));
                item.put("status", t.get("status"));
                list.add(item);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("in_use_trips", list);
        return answer;
    }

    private synchronized Object preCheck(String id, double lat, double lng) {
        Map<String, Object> t = trips.get(id);
        if (t == null) return error(404, 93001, "no trip");
        boolean inside = inRegion(lat, lng);
        Map<String, Object> check = new LinkedHashMap<>();
        check.put("status", inside ? "AVAILABLE" : "PENALTY");
        check.put("complete_method", "BLE_TO_LTE");
        check.put("end_area_type", inside ? "SERVICE_AREA" : "NO_SERVICE_AREA");
        check.put("penalty", inside ? null : PENALTY);
        return check;
    }

    @SuppressWarnings("unchecked")
    private synchronized Object complete(String id, JsonObject body) {
        Map<String, Object> t = trips.get(id);
        if (t == null) return error(404, 93001, "no trip");
        if (!"RIDING".equals(t.get("status"))) return error(400, 93024, "trip is not riding");
        double lat = body.get("lat").getAsDouble(), lng = body.get("lng").getAsDouble();
        boolean inside = inRegion(lat, lng);
        if (!inside && !body.get("accept_penalty").getAsBoolean()) return error(400, 93030, "outside the return zone");
        trip(t);
        t.put("status", "COMPLETED");
        t.put("end_dt", ZonedDateTime.now().toString());
        t.put("end_loc", Arrays.asList(lng, lat));
        t.put("penalty", inside ? 0 : PENALTY);
        Map<String, Object> device = (Map<String, Object>) t.get("device");
        device.put("location", new ArrayList<>(Arrays.asList(lng, lat)));
        device.put("status", "READY");
        return new LinkedHashMap<>();
    }

    /**
     * The app ends a trip on its own: as the rider's complete (DEFAULT), or, when the bike's lock
     * failed it (any other end type), where it stands, without a fare; the bike is ready again.
     */
    @SuppressWarnings("unchecked")
    private synchronized Object forceComplete(String id, JsonObject body) {
        String endType = body.get("end_type").getAsString();
        if ("DEFAULT".equals(endType)) return complete(id, body);
        Map<String, Object> t = trips.get(id);
        if (t == null) return error(404, 93001, "no trip");
        if (!"RIDING".equals(t.get("status"))) return error(400, 93024, "trip is not riding");
        t.put("status", "COMPLETED");
        t.put("end_type", endType);
        t.put("end_dt", ZonedDateTime.now().toString());
        t.put("end_loc", Arrays.asList(body.get("lng").getAsDouble(), body.get("lat").getAsDouble()));
        t.put("current_fare", 0);
        t.put("penalty", 0);
        ((Map<String, Object>) t.get("device")).put("status", "READY");
        return new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    private synchronized Object record(String id) {
        Map<String, Object> t = trips.get(id);
        if (t == null) return error(404, 93001, "no trip");
        Map<String, Object> device = (Map<String, Object>) t.get("device");
        int fare = t.get("current_fare") == null ? 0 : (Integer) t.get("current_fare");
        int penalty = t.get("penalty") == null ? 0 : (Integer) t.get("penalty");
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", t.get("id"));
        r.put("status", t.get("status"));
        r.put("is_complete_rating", false);
        r.put("can_upload_parking_img", "COMPLETED".equals(t.get("status")) && t.get("parking_image") == null);
        r.put("parking_image_mandatory", false);
        r.put("pay_status", "CANCELED".equals(t.get("status")) ? "CANCELLED" : "PAID");
        r.put("pay_amount", "CANCELED".equals(t.get("status")) ? 0 : fare + penalty);
        r.put("recommend_transfer_type", "NONE");
        r.put("detail_landing_url", "http://127.0.0.1/bike/trips/" + t.get("id") + "?device=" + device.get("code"));
        r.put("service_center_tel", "1599-0000");
        r.put("end_area_type", t.get("end_dt") == null ? null : penalty == 0 ? "SERVICE_AREA" : "NO_SERVICE_AREA");
        return r;
    }

    private synchronized Object reserve(JsonObject body) {
        Map<String, Object> device = null;
        String code = body.get("device_code").getAsString();
        for (Map<String, Object> d : devices.values()) {
            if (d.get("code").equals(code)) device = d;
        }
        if (device == null) return error(400, 92004, "invalid code");
        if (!"READY".equals(device.get("status"))) return error(400, 93088, "already reserved");
        Map<String, Object> trip = newTrip(device);
        JsonObject loc = body.getAsJsonObject("reservation_loc");
        trip.put("status", "RESERVED");
        trip.put("reservation_loc", Arrays.asList(loc.get("lng").getAsDouble(), loc.get("lat").getAsDouble()));
        trip.put("reservation_dt", ZonedDateTime.now().toString());
        trip.put("reservation_max_sec", RESERVATION_MAX_SEC);
        device.put("status", "PROCESS");
        return reservationOf(trip);
    }

    private synchronized Object reservation(String id) {
        Map<String, Object> t = trips.get(id);
        if (t == null || t.get("reservation_dt") == null) return error(404, 93001, "no reservation");
        return reservationOf(t);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> reservationOf(Map<String, Object> t) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", t.get("id"));
        r.put("status", t.get("status"));
        r.put("reservation_loc", t.get("reservation_loc"));
        r.put("device", t.get("device"));
        r.put("reservation_dt", t.get("reservation_dt"));
        r.put("reservation_max_sec", t.get("reservation_max_sec"));
        return r;
    }

    @SuppressWarnings("unchecked")
    private synchronized Object cancelReservation(String id) {
        Map<String, Object> t = trips.get(id);
        if (t == null || !"RESERVED".equals(t.get("status"))) return error(400, 93001, "no reservation");
        t.put("status", "CANCELED");
        ((Map<String, Object>) t.get("device")).put("status", "READY");
        return new LinkedHashMap<>();
    }

    private static final String[][] PASSES = {
            {"P1", "DAILY_COUNT", "1-day pass", "3000", "1"},
            {"P7", "DAILY_COUNT", "7-day pass", "9000", "7"},
            {"P30", "FIXED_COUNT", "30-ride pass", "25000", "30"},
    };

    private Object passProducts() {
        List<Map<String, Object>> data = new ArrayList<>();
        for (String[] p : PASSES) data.add(passProductOf(p));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("data", data);
        answer.put("banners", new ArrayList<>());
        return answer;
    }

    private Map<String, Object> passProductOf(String[] p) {
        Map<String, Object> product = new LinkedHashMap<>();
        product.put("id", p[0]);
        product.put("type", p[1]);
        product.put("name", p[2]);
        product.put("sub_type", "ONE_TIME");
        product.put("benefit_description", "free rides of up to 60 minutes");
        product.put("benefit_day", days(p));
        product.put("descriptions", Arrays.asList(p[2] + ": free rides of up to 60 minutes"));
        product.put("sale_price", Integer.parseInt(p[3]));
        product.put("cancellation_price", Integer.parseInt(p[3]));
        product.put("policies", new ArrayList<>());
        product.put("refund_policies", new ArrayList<>());
        product.put("for_sale", true);
        product.put("recommends", new ArrayList<>());
        product.put("purchase_status", userPasses.containsKey(p[0]) ? "PURCHASED" : "AVAILABLE");
        return product;
    }

    private static int days(String[] p) {
        return Integer.parseInt(p[4]);
    }

    private synchronized Object passProduct(String id) {
        for (String[] p : PASSES) {
            if (p[0].equals(id)) return passProductOf(p);
        }
        return error(404, 93100, "no pass");
    }

    /** Sells the pass, charged to the payment method the request names. */
    private synchronized Object buyPass(String id, JsonObject body) {
        String[] product = null;
        for (String[] p : PASSES) {
            if (p[0].equals(id)) product = p;
        }
        if (product == null) return error(404, 93100, "no pass");
        if (userPasses.containsKey(id)) return error(400, 93104, "same pass already bought");
        Map<String, Object> pass = new LinkedHashMap<>();
        pass.put("id", String.valueOf(ids.incrementAndGet()));
        pass.put("pass_id", id);
        pass.put("remain_count", "FIXED_COUNT".equals(product[1]) ? days(product) : 0);
        pass.put("type", product[1]);
        pass.put("sub_type", "ONE_TIME");
        pass.put("expiration_dt", ZonedDateTime.now().plusDays(days(product)).toString());
        pass.put("name", product[2]);
        pass.put("description", "free rides of up to 60 minutes");
        pass.put("available_device_types", Arrays.asList("BB", "EB"));
        pass.put("exclude_region_ids", new ArrayList<>());
        pass.put("is_used", false);
        pass.put("payments", new ArrayList<>(Arrays.asList(payment("PAID", Integer.parseInt(product[3]), body.get("auto_pay_card_key").getAsString()))));
        userPasses.put(id, pass);
        Map<String, Object> bought = new LinkedHashMap<>();
        bought.put("user_pass_id", pass.get("id"));
        return bought;
    }

    private static Map<String, Object> payment(String status, int fare, String method) {
        Map<String, Object> payment = new LinkedHashMap<>();
        payment.put("status", status);
        payment.put("paid_at", ZonedDateTime.now().toString());
        payment.put("pay_method_name", method);
        payment.put("fare", fare);
        return payment;
    }

    private Map<String, Object> userPass(String userPassId) {
        for (Map<String, Object> pass : userPasses.values()) {
            if (pass.get("id").equals(userPassId)) return pass;
        }
        for (Map<String, Object> pass : refundedPasses) {
            if (pass.get("id").equals(userPassId)) return pass;
        }
        return null;
    }

    /** A bought pass with its product's terms and its payments (a refund adds the cancelled one). */
    @SuppressWarnings("unchecked")
    private synchronized Object userPassDetail(String userPassId) {
        Map<String, Object> pass = userPass(userPassId);
        if (pass == null) return error(404, 93100, "no pass");
        Map<String, Object> product = passProductOf(productOf((String) pass.get("pass_id")));
        Map<String, Object> d = new LinkedHashMap<>();
        for (String k : new String[]{"id", "remain_count", "type", "sub_type", "expiration_dt", "name", "is_used", "payments"}) {
            d.put(k, pass.get(k));
        }
        d.put("benefit_day", product.get("benefit_day"));
        d.put("benefit_description", product.get("benefit_description"));
        d.put("descriptions", product.get("descriptions"));
        d.put("policies", product.get("policies"));
        d.put("refund_policies", product.get("refund_policies"));
        d.put("original_price", product.get("sale_price"));
        d.put("display_premium_features", false);
        d.put("display_manage_subscription", "SUBSCRIPTION".equals(pass.get("sub_type")));
        return d;
    }

    /** Refunds an unused pass in full: its payment is cancelled and it leaves the user's passes. */
    @SuppressWarnings("unchecked")
    private synchronized Object refundPass(String userPassId) {
        Map<String, Object> pass = userPass(userPassId);
        if (pass == null || !userPasses.containsValue(pass)) return error(404, 93100, "no pass");
        if (Boolean.TRUE.equals(pass.get("is_used"))) return error(400, 93084, "used pass");
        List<Map<String, Object>> payments = (List<Map<String, Object>>) pass.get("payments");
        payments.add(payment("CANCELLED", (Integer) payments.get(0).get("fare"), (String) payments.get(0).get("pay_method_name")));
        userPasses.remove(pass.get("pass_id"));
        refundedPasses.add(pass);
        return new LinkedHashMap<>();
    }

    private static String[] productOf(String passId) {
        for (String[] p : PASSES) {
            if (p[0].equals(passId)) return p;
        }
        return null;
    }

    private synchronized Object report(String kind, JsonObject body) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("kind", kind);
        r.put("body", body.toString());
        reports.add(r);
        return new LinkedHashMap<>();
    }

    /** The rider's properties: a member is shown the membership's name on the home and on a pass to buy. */
    private synchronized Object userProperties() {
        List<Map<String, Object>> contents = new ArrayList<>();
        if (membership != null) {
            for (String screen : new String[]{"BIKE_HOME", "BIKE_PASS_PURCHASE"}) {
                Map<String, Object> content = new LinkedHashMap<>();
                content.put("screen", screen);
                content.put("content", membership);
                contents.add(content);
            }
        }
        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put("user_membership_contents", contents);
        return properties;
    }

    private synchronized Object properties() {
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("group_id", 1);
        model.put("device_type", "BB");
        model.put("pause_available", true);
        Map<String, Object> model2 = new LinkedHashMap<>(model);
        model2.put("device_type", "EB");
        Map<String, Object> partner = new LinkedHashMap<>();
        partner.put("srl", 1);
        partner.put("name", "KAKAO");
        partner.put("qr_template", "http://127.0.0.1/bike/qr?code={qrCode}");
        partner.put("ime_template", "CCNNNNNN");
        partner.put("service_center_tel", "1599-0000");
        partner.put("has_not_found", true);
        partner.put("display_name", "Bike");
        partner.put("device_models", Arrays.asList(model, model2));
        partner.put("brand_symbol", "");
        partner.put("brand_name", "Bike");
        partner.put("filter_view_priority", 1);
        Map<String, Object> batteries = new LinkedHashMap<>();
        for (String k : new String[]{"battery_0_40", "battery_40_70", "battery_70_100", "battery_100",
                "battery_small_0_40", "battery_small_40_70", "battery_small_70_100", "battery_small_100"}) {
            batteries.put(k, "");
        }
        List<Map<String, Object>> pins = new ArrayList<>();
        List<Map<String, Object>> types = new ArrayList<>();
        for (String type : new String[]{"BB", "EB"}) {
            Map<String, Object> pin = new LinkedHashMap<>();
            pin.put("partner", "KAKAO");
            pin.put("device_type", type);
            pin.put("active", "");
            pin.put("clustering", "");
            pins.add(pin);
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("type", type);
            t.put("display_name", "EB".equals(type) ? "e-bike" : "bike");
            t.put("icon_img_url", "");
            types.add(t);
        }
        Map<String, Object> images = new LinkedHashMap<>();
        images.put("batteries", batteries);
        images.put("brand_symbols", new LinkedHashMap<>());
        images.put("pin_urls", pins);
        Map<String, Object> beep = new LinkedHashMap<>();
        beep.put("count", 3);
        beep.put("minutes", 10);
        beep.put("max_distance", 100);
        Map<String, Object> kickboard = new LinkedHashMap<>();
        kickboard.put("report_device_parts", new ArrayList<>());
        List<Map<String, Object>> parts = new ArrayList<>();
        String[] partNames = {"Brake", "Chain", "Lock", "Tire"};
        for (int i = 0; i < partNames.length; i++) {
            Map<String, Object> part = new LinkedHashMap<>();
            part.put("id", i + 1);
            part.put("order", i + 1);
            part.put("name", partNames[i]);
            parts.add(part);
        }
        Map<String, Object> filter = new LinkedHashMap<>();
        filter.put("id", "ALL");
        filter.put("device_types", Arrays.asList("BB", "EB"));
        filter.put("name", "All");
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("penalty_amount", PENALTY);
        p.put("device_not_found_report_delay_minutes", 5);
        p.put("report_device_parts", parts);
        List<Map<String, Object>> refundReasons = new ArrayList<>();
        String[] reasonNames = {"Rarely ride", "Too expensive", "Other"};
        for (int i = 0; i < reasonNames.length; i++) {
            Map<String, Object> reason = new LinkedHashMap<>();
            reason.put("id", "R" + (i + 1));
            reason.put("order", i + 1);
            reason.put("name", reasonNames[i]);
            refundReasons.add(reason);
        }
        p.put("report_pass_refund_reasons", refundReasons);
        p.put("beep_limit", beep);
        for (String k : new String[]{"user_guide_url", "user_guide_parking_url", "user_guide_insurance_url",
                "user_guide_faq_url", "pre_drive_bike_url", "pre_drive_kickboard_url", "pass_policy_url",
                "pass_home_image_url", "cs_faq_url", "transfer_guide_url"}) {
            p.put(k, "http://127.0.0.1/bike/" + k);
        }
        p.put("kickboard", kickboard);
        p.put("partners", Arrays.asList(partner));
        p.put("images", images);
        p.put("fare_free_riding_second", 60);
        p.put("trip_limit_max_distance", 100);
        p.put("device_types", types);
        p.put("regions", regionList());
        p.put("pass_service_on", true);
        p.put("main_filters", Arrays.asList(filter));
        return p;
    }
}
