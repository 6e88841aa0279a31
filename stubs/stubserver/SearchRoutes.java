/*
 * Stand-in for the gateway's place endpoints: local place/address search, category search,
 * suggestions and reverse lookup over a small in-memory place list, and the user's favourite
 * places (kept in memory, answered from what the app added, changed and deleted); the integrated
 * route search (the products of several services for a trip, fares and times computed from the
 * distance) and the place suggestion for the home screen.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SearchRoutes implements Routes {

    /** id, name, lat, lng, road address, jibun address, category code, category name, zipcode. */
    private final List<Object[]> places = new ArrayList<>();
    /** Favourite places by id, in insertion order; "home"/"office" category ids are the presets. */
    private final Map<Long, Map<String, Object>> favorites = new LinkedHashMap<>();
    private long nextFavoriteId = 1;
    /** Places reported so far (their ids follow 2001). */
    private int reported;

    public SearchRoutes() {
        place("1001", "Pangyo Station", 37.394761, 127.111217, "160 Pangyoyeok-ro, Bundang-gu, Seongnam", "Baekhyeon-dong 537", 701, "Subway", "13529");
        place("1002", "Pangyo Techno Valley", 37.402005, 127.108621, "235 Pangyoyeok-ro, Bundang-gu, Seongnam", "Sampyeong-dong 681", 801, "Office", "13494");
        place("1003", "Seoul Station", 37.554648, 126.970702, "405 Hangang-daero, Yongsan-gu, Seoul", "Dongja-dong 43-205", 701, "Subway", "04320");
        place("1004", "Gangnam Station", 37.497942, 127.027621, "396 Gangnam-daero, Gangnam-gu, Seoul", "Yeoksam-dong 858", 701, "Subway", "06232");
        place("1005", "Incheon Airport Terminal 1", 37.449398, 126.451293, "272 Gonghang-ro, Jung-gu, Incheon", "Unseo-dong 2850", 901, "Airport", "22382");
        place("1006", "Gimpo Airport", 37.558808, 126.794610, "112 Haneul-gil, Gangseo-gu, Seoul", "Gonghang-dong 150", 901, "Airport", "07505");
        place("1007", "Pangyo Hyundai Department Store", 37.392570, 127.112138, "146-1 Pangyoyeok-ro, Bundang-gu, Seongnam", "Baekhyeon-dong 541", 601, "Shopping", "13529");
        place("1008", "Seoul City Hall", 37.566535, 126.977969, "110 Sejong-daero, Jung-gu, Seoul", "Taepyeongno 1-ga 31", 801, "Office", "04524");
        place("1009", "Jamsil Station", 37.513305, 127.100129, "265 Olympic-ro, Songpa-gu, Seoul", "Jamsil-dong 40-1", 701, "Subway", "05554");
        place("1010", "Coex Mall", 37.511923, 127.059160, "513 Yeongdong-daero, Gangnam-gu, Seoul", "Samseong-dong 159", 601, "Shopping", "06164");
        place("1011", "Pangyo Station Cafe", 37.395210, 127.110880, "166 Pangyoyeok-ro, Bundang-gu, Seongnam", "Baekhyeon-dong 532", 1101, "Cafe", "13529");
        place("1012", "Techno Valley Cafe", 37.401480, 127.108110, "231 Pangyoyeok-ro, Bundang-gu, Seongnam", "Sampyeong-dong 682", 1101, "Cafe", "13494");
        place("1013", "Pangyo Gas Station", 37.389920, 127.105830, "42 Unjung-ro, Bundang-gu, Seongnam", "Pangyo-dong 590", 1201, "GasStation", "13530");
    }

    private void place(String id, String name, double lat, double lng, String road, String jibun, int categoryCode, String categoryName, String zipcode) {
        places.add(new Object[]{id, name, lat, lng, road, jibun, categoryCode, categoryName, zipcode});
    }

    @Override
    public void register(StubServer s) {
        StubServer.Handler search = req -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("places", placesPage(req.query("query"), req.query("location"), 15, 1, null));
            answer.put("addresses", addressesPage(req.query("query"), req.query("location"), 15, 1));
            return answer;
        };
        s.on("GET", "/local/{product}/search", search);
        // The local community's server (poi-opentalk) answers the same search under its own prefix.
        s.on("GET", "/poi-opentalk/v1/local/{product}/search", search);
        // It finds a place by its code too (in the path or as poi_code), with the region it lies in.
        StubServer.Handler poi = req -> {
            String code = req.param("code") != null ? req.param("code") : req.query("poi_code");
            for (Object[] p : places) if (p[0].equals(code)) return NowHereRoutes.poi(p);
            return new StubServer.Reply(404, Map.of("message", "no place " + code));
        };
        s.on("GET", "/poi-opentalk/v1/regions/poi/{code}", poi);
        s.on("GET", "/poi-opentalk/v1/regions/poi", poi);
        s.on("GET", "/local/{product}/search/place", req ->
            placesPage(req.query("query"), req.query("location"), intOf(req.query("pagesize"), 15), intOf(req.query("page"), 1), null));
        s.on("GET", "/local/{product}/search/address", req ->
            addressesPage(req.query("query"), req.query("location"), intOf(req.query("pagesize"), 15), intOf(req.query("page"), 1)));
        s.on("GET", "/local/{product}/search/category", req ->
            placesPage("", req.query("location"), intOf(req.query("pagesize"), 15), intOf(req.query("page"), 1), req.query("category")));
        s.on("GET", "/local/{product}/suggest/place", req -> suggestions(req.query("query"), req.query("location")));
        s.on("GET", "/local/{product}/location", req ->
            nearest(Double.parseDouble(req.query("lat")), Double.parseDouble(req.query("lng"))));
        s.on("GET", "/local/default/search/v4/address", req ->
            reportAddresses(req.query("query"), intOf(req.query("pagesize"), 30), intOf(req.query("page"), 1)));
        s.on("POST", "/local/report/poi", req -> reportPlace(req.json().getAsJsonObject()));
        s.on("GET", "/local/places/{id}", req -> {
            for (Object[] p : places) if (p[0].equals(req.param("id"))) return placeJson(p, null);
            return new StubServer.Reply(404, Map.of("message", "no place " + req.param("id")));
        });
        // A place's guide points: the place itself, as a point of the sort asked for (e.g. PARKING).
        s.on("GET", "/local/poi/{id}", req -> {
            for (Object[] p : places) if (p[0].equals(req.param("id"))) return Map.of("addinfo_all", Map.of("guide_point_list",
                List.of(Map.of("type", req.query("guide_point_sort"), "wgspointx", p[3], "wgspointy", p[2]))));
            return new StubServer.Reply(404, Map.of("message", "no place " + req.param("id")));
        });

        s.on("GET", "/route-search/integrated", req -> integrated(latLng(req.query("origin")), latLng(req.query("destination")), req.query("reserved_at")));
        s.on("GET", "/combee/v2/place-suggest", req -> placeSuggest(Double.parseDouble(req.query("lat")), Double.parseDouble(req.query("lng")),
            Boolean.parseBoolean(req.query("car_owner"))));

        s.on("GET", "/users/me/v2/places", req -> favoriteContainer());
        s.on("GET", "/users/me/v2/places/categories/{code}", req -> {
            Map<String, Object> preset = presetOf(req.param("code"));
            return preset == null ? new StubServer.Reply(404, Map.of("message", "no " + req.param("code"))) : preset;
        });
        s.on("GET", "/users/me/v2/places/{id}", req -> {
            Map<String, Object> favorite = favorites.get(Long.parseLong(req.param("id")));
            return favorite == null ? new StubServer.Reply(404, Map.of("message", "no favorite place")) : favorite;
        });
        s.on("POST", "/users/me/v2/places/favorite", req -> addFavorite("custom", req.json().getAsJsonObject()));
        s.on("POST", "/users/me/v2/places/categories/{code}", req -> {
            // A preset (home, office) holds one place: a new one takes the old one's place.
            synchronized (this) {
                Map<String, Object> old = presetOf(req.param("code"));
                if (old != null) favorites.remove((Long) old.get("id"));
            }
            return addFavorite(req.param("code").toLowerCase(Locale.ROOT), req.json().getAsJsonObject());
        });
        s.on("PUT", "/users/me/v2/places/{id}", req -> {
            synchronized (this) {
                Map<String, Object> favorite = favorites.get(Long.parseLong(req.param("id")));
                if (favorite == null) return new StubServer.Reply(404, Map.of("message", "no favorite place"));
                JsonObject body = req.json().getAsJsonObject();
                for (String key : new String[]{"name", "address", "address_detail", "nickname", "contact", "zone_num", "poi_id"}) {
                    if (body.has(key) && !body.get(key).isJsonNull()) favorite.put(key, body.get(key).getAsString());
                }
                if (body.has("lat")) favorite.put("lat", body.get("lat").getAsDouble());
                if (body.has("lng")) favorite.put("lng", body.get("lng").getAsDouble());
                favorite.put("updated_at", ZonedDateTime.now().toString());
                return favorite;
            }
        });
        s.on("DELETE", "/users/me/v2/places/{id}", req -> {
            synchronized (this) {
                return favorites.remove(Long.parseLong(req.param("id"))) == null
                    ? new StubServer.Reply(404, Map.of("message", "no favorite place")) : Map.of();
            }
        });
    }

    /**
     * The products for a trip of the straight-line distance between the two points (road distance
     * taken as 1.3 times that): two taxi classes, a designated driver and the navigation card, with
     * fares and times computed from it; a reservation time makes them reservation cards. Points
     * under 100 m apart are refused as too close (gateway code 50001).
     */
    private Object integrated(double[] origin, double[] destination, String reservedAt) {
        if (origin == null || destination == null) return new StubServer.Reply(400, Map.of("code", 40000, "message", "origin and destination needed"));
        int straight = distance(origin[0], origin[1], destination[0], destination[1]);
        if (straight < 100) return new StubServer.Reply(400, Map.of("code", 50001, "message", "too close"));
        int road = (int) Math.round(straight * 1.3);
        int seconds = road * 3600 / 30_000;
        int taxiFare = 4800 + Math.max(0, road - 1600) / 131 * 100;
        String cardType = reservedAt == null ? "ONDEMAND_NORMAL" : "RESERVATION_NORMAL";
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("traffic_type", road > 40_000 ? "INTERLOCAL_TRAFFIC" : "LOCAL_TRAFFIC");
        answer.put("TAXI", List.of(
            taxi(cardType, "NORMAL", "Taxi", taxiFare, 1),
            taxi(cardType, "BLACK", "Taxi Black", taxiFare * 2, 2)));
        Map<String, Object> driver = product(cardType, "Designated driver", 15_000 + road / 1000 * 1000, 3, "DRIVER");
        driver.put("service_type", "normal");
        answer.put("DRIVER_V2", List.of(driver));
        Map<String, Object> navi = product(cardType, "Navigation", taxiFare, 4, "DRIVER");
        navi.put("time", seconds);
        navi.put("distance", road);
        navi.put("toll", road > 40_000 ? road / 1000 * 50 : 0);
        navi.put("taxi_fare", taxiFare);
        navi.put("tooltip", null);
        answer.put("NAVI", navi);
        answer.put("HCODES", List.of(Map.of("code", hCode(origin)), Map.of("code", hCode(destination))));
        return answer;
    }

    private static Map<String, Object> taxi(String cardType, String rideItemType, String name, int fare, int priority) {
        Map<String, Object> taxi = product(cardType, name, fare, priority, "DRIVER");
        taxi.put("ride_item_type", rideItemType);
        taxi.put("folded_item_priority", priority);
        taxi.put("visible_item_folded", true);
        return taxi;
    }

    private static Map<String, Object> product(String cardType, String name, int fare, int priority, String driverType) {
        Map<String, Object> product = new LinkedHashMap<>();
        product.put("card_type", cardType);
        product.put("fare_desc", "about");
        product.put("card_desc", null);
        product.put("fare", fare);
        product.put("display_name", name);
        product.put("driver_type", driverType);
        product.put("priority", priority);
        product.put("product_img", "");
        product.put("suggestion", null);
        product.put("coupons", List.of());
        return product;
    }

    /** A region code of the 0.01-degree cell the point lies in. */
    private static String hCode(double[] point) {
        return String.format(Locale.ROOT, "H%05d%05d", (int) Math.floor(point[0] * 100), (int) Math.floor(point[1] * 100));
    }

    /**
     * The nearest known place at least 1 km away, as the place to go next; the user group follows
     * from owning a car.
     */
    private synchronized Map<String, Object> placeSuggest(double lat, double lng, boolean carOwner) {
        List<Map<String, Object>> suggest = new ArrayList<>();
        places.stream()
            .filter(p -> distance(lat, lng, (double) p[2], (double) p[3]) >= 1000)
            .min(Comparator.comparingInt(p -> distance(lat, lng, (double) p[2], (double) p[3])))
            .ifPresent(p -> {
                int metres = distance(lat, lng, (double) p[2], (double) p[3]);
                Map<String, Object> place = new LinkedHashMap<>();
                place.put("uniqueId", p[0]);
                place.put("x", String.valueOf(p[3]));
                place.put("y", String.valueOf(p[2]));
                place.put("name", p[1]);
                place.put("region", ((String) p[4]).replaceAll("^[^,]*, ", ""));
                place.put("category", p[7]);
                place.put("time", metres * 13 / 10 * 3600 / 30_000);
                place.put("distance", metres);
                suggest.add(place);
            });
        Map<String, Object> userInfo = new LinkedHashMap<>();
        userInfo.put("userGroup", carOwner ? "pure_parking" : "pure_wheel");
        userInfo.put("wheelCntByMonth", null);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("placeSuggestList", suggest);
        answer.put("suggestUserInfo", userInfo);
        return answer;
    }

    private static int intOf(String value, int fallback) {
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    /** "lat,lng" as the app sends it; null when absent. */
    private static double[] latLng(String location) {
        if (location == null || !location.contains(",")) return null;
        String[] parts = location.split(",");
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    /** Metres between two points (equirectangular, close enough within a city). */
    private static int distance(double lat1, double lng1, double lat2, double lng2) {
        double x = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        double y = Math.toRadians(lat2 - lat1);
        return (int) Math.round(Math.sqrt(x * x + y * y) * 6_371_000);
    }

    private List<Object[]> matching(String query, String location, String category) {
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        List<Object[]> found = new ArrayList<>();
        for (Object[] p : places) {
            boolean byText = ((String) p[1]).toLowerCase(Locale.ROOT).contains(q)
                || ((String) p[4]).toLowerCase(Locale.ROOT).contains(q)
                || ((String) p[5]).toLowerCase(Locale.ROOT).contains(q);
            boolean byCategory = category == null || category.equals(String.valueOf(p[6])) || category.equalsIgnoreCase((String) p[7]);
            if (byText && byCategory) found.add(p);
        }
        double[] from = latLng(location);
        if (from != null) found.sort(Comparator.comparingInt(p -> distance(from[0], from[1], (double) p[2], (double) p[3])));
        return found;
    }

    private Map<String, Object> placeJson(Object[] p, double[] from) {
        Map<String, Object> place = new LinkedHashMap<>();
        place.put("id", p[0]);
        place.put("name", p[1]);
        place.put("lat", p[2]);
        place.put("lng", p[3]);
        place.put("last_category", Map.of("code", p[6], "name", p[7]));
        place.put("road", p[4]);
        place.put("jibun", p[5]);
        place.put("zipcode", p[8]);
        if (from != null) place.put("distance", distance(from[0], from[1], (double) p[2], (double) p[3]));
        place.put("gates", new ArrayList<>());
        return place;
    }

    private Map<String, Object> page(String query, int pageSize, int page, List<Map<String, Object>> all, String key) {
        Map<String, Object> answer = new LinkedHashMap<>();
        int from = Math.min(all.size(), (page - 1) * pageSize);
        int to = Math.min(all.size(), from + pageSize);
        List<Map<String, Object>> items = new ArrayList<>(all.subList(from, to));
        for (int i = 0; i < items.size(); i++) items.get(i).put("idx", from + i);
        answer.put("query", query == null ? "" : query);
        answer.put("pagesize", pageSize);
        answer.put("page", page);
        answer.put("datas", all.size());
        answer.put("pages", (all.size() + pageSize - 1) / pageSize);
        answer.put(key, items);
        return answer;
    }

    private synchronized Map<String, Object> placesPage(String query, String location, int pageSize, int page, String category) {
        double[] from = latLng(location);
        List<Map<String, Object>> all = new ArrayList<>();
        for (Object[] p : matching(query, location, category)) all.add(placeJson(p, from));
        return page(query, pageSize, page, all, "places");
    }

    private synchronized Map<String, Object> addressesPage(String query, String location, int pageSize, int page) {
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> all = new ArrayList<>();
        for (Object[] p : matching(query, location, null)) {
            if (!((String) p[4]).toLowerCase(Locale.ROOT).contains(q) && !((String) p[5]).toLowerCase(Locale.ROOT).contains(q)) continue;
            Map<String, Object> address = new LinkedHashMap<>();
            address.put("id", "addr-" + p[0]);
            address.put("name", p[4]);
            address.put("lat", p[2]);
            address.put("lng", p[3]);
            address.put("type", "ROAD");
            address.put("zone_no", p[8]);
            all.add(address);
        }
        return page(query, pageSize, page, all, "addresses");
    }

    private synchronized Map<String, Object> suggestions(String query, String location) {
        double[] from = latLng(location);
        List<String> items = new ArrayList<>();
        List<Map<String, Object>> suggested = new ArrayList<>();
        for (Object[] p : matching(query, location, null)) {
            items.add((String) p[1]);
            Map<String, Object> place = new LinkedHashMap<>();
            place.put("id", p[0]);
            place.put("name", p[1]);
            place.put("lat", p[2]);
            place.put("lng", p[3]);
            place.put("jibun", p[5]);
            place.put("road", p[4]);
            if (from != null) place.put("distance", distance(from[0], from[1], (double) p[2], (double) p[3]));
            suggested.add(place);
        }
        return Map.of("items", items, "places", suggested);
    }

    /** Address search of the place report: each matching place's road and lot-number address. */
    private synchronized Map<String, Object> reportAddresses(String query, int pageSize, int page) {
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> all = new ArrayList<>();
        for (Object[] p : places) {
            if (q.isEmpty() || !(((String) p[4]).toLowerCase(Locale.ROOT).contains(q) || ((String) p[5]).toLowerCase(Locale.ROOT).contains(q))) continue;
            Map<String, Object> document = new LinkedHashMap<>();
            document.put("address_type", "ROAD_ADDR");
            document.put("id", "addr-" + p[0]);
            document.put("road_address", List.of(Map.of("address_name", p[4])));
            document.put("land_address", List.of(Map.of("address_name", p[5])));
            all.add(document);
        }
        return page(query, pageSize, page, all, "documents");
    }

    /** A reported new place: kept with the others once it names a place and an address known here. */
    private synchronized Object reportPlace(JsonObject body) {
        String name = body.has("place_name") ? body.get("place_name").getAsString().trim() : "";
        String addressId = body.has("addr_id") ? body.get("addr_id").getAsString() : "";
        for (Object[] p : places) {
            if (addressId.equals("addr-" + p[0]) && !name.isEmpty()) {
                String id = String.valueOf(2001 + reported++);
                place(id, name, (double) p[2], (double) p[3], body.get("address").getAsString(), body.get("related_address").getAsString(), 0, "Reported", (String) p[8]);
                return Map.of("id", id);
            }
        }
        return new StubServer.Reply(400, Map.of("message", "unknown address or no place name"));
    }

    /** Reverse lookup: the nearest listed place within 300 m, and its road address. */
    private synchronized Map<String, Object> nearest(double lat, double lng) {
        Object[] best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (Object[] p : places) {
            int d = distance(lat, lng, (double) p[2], (double) p[3]);
            if (d < bestDistance) { best = p; bestDistance = d; }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        boolean near = best != null && bestDistance <= 300;
        answer.put("place", near ? Map.of("id", best[0], "name", best[1]) : null);
        answer.put("address", Map.of("type", near ? "ROAD" : "REGION", "name", near ? best[4] : String.format(Locale.ROOT, "%.5f, %.5f", lat, lng),
            "zone_no", near ? best[8] : ""));
        answer.put("overseas", false);
        answer.put("taxi_guide_status", "NULL");
        return answer;
    }

    private synchronized Map<String, Object> addFavorite(String categoryId, JsonObject body) {
        long id = nextFavoriteId++;
        Map<String, Object> favorite = new LinkedHashMap<>();
        favorite.put("id", id);
        favorite.put("category_id", categoryId);
        favorite.put("lat", body.get("lat").getAsDouble());
        favorite.put("lng", body.get("lng").getAsDouble());
        favorite.put("name", body.get("name").getAsString());
        if (body.has("address") && !body.get("address").isJsonNull()) favorite.put("address", body.get("address").getAsString());
        if (body.has("zone_num") && !body.get("zone_num").isJsonNull()) favorite.put("zone_num", body.get("zone_num").getAsString());
        if (body.has("poi_id") && !body.get("poi_id").isJsonNull()) favorite.put("poi_id", body.get("poi_id").getAsString());
        String now = ZonedDateTime.now().toString();
        favorite.put("created_at", now);
        favorite.put("updated_at", now);
        favorites.put(id, favorite);
        return favorite;
    }

    private synchronized Map<String, Object> presetOf(String code) {
        for (Map<String, Object> favorite : favorites.values()) {
            if (code.equalsIgnoreCase((String) favorite.get("category_id"))) return favorite;
        }
        return null;
    }

    private synchronized Map<String, Object> favoriteContainer() {
        Map<String, Object> answer = new LinkedHashMap<>();
        List<Map<String, Object>> custom = new ArrayList<>();
        for (Map<String, Object> favorite : favorites.values()) {
            String category = (String) favorite.get("category_id");
            if ("home".equals(category)) answer.put("home", favorite);
            else if ("office".equals(category)) answer.put("office", favorite);
            else custom.add(favorite);
        }
        answer.put("custom_list", custom);
        answer.put("max_count", 20);
        return answer;
    }
}
