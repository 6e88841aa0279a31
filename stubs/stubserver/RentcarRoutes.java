/*
 * Stand-in for the rent-a-car server's endpoints under the gateway's rentcar/* (rental.data.api.RentalApi)
 * and car-sharing/v1/* (app.sharing.api.SharingApi). Keeps what the app sends in memory: the service
 * feedback the customer writes (content and the booking it is about), refused when the content is
 * blank; and the sharing fleet (cars parked at stations, added with addSharingCar): a car's detail
 * is answered only for the station it stands at, with its fare computed from its rate (a one-way
 * trip, ending at another station, costs more), and its user guide. The rental home: the three products
 * (Jeju airport, delivery, car sharing) with the titles set by setHomeProduct, no banners, the app's version
 * always accepted; the member's driver registration (nothing registered until a step stores it).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RentcarRoutes implements Routes {

    private static final List<Map<String, Object>> FEEDBACKS = new ArrayList<>();
    private static final Map<String, Map<String, Object>> SHARING_CARS = new LinkedHashMap<>();
    private static final float ONE_WAY_RATE = 1.2f;
    private static final Map<String, String[]> HOME_PRODUCTS = new LinkedHashMap<>();
    private static final Map<String, Object> DRIVER = new LinkedHashMap<>();

    static {
        setHomeProduct("JEJU_AIRPORT", "Jeju airport", "Pick up at the airport");
        setHomeProduct("DELIVERY", "Delivery", "Brought to your door");
        setHomeProduct("CAR_SHARING", "Car sharing", "Cars near you");
    }

    @Override
    public void register(StubServer s) {
        s.on("POST", "/rentcar/users/feedbacks", req -> feedback(req.json()));
        s.on("GET", "/car-sharing/v1/cars/{id}", req -> carDetail(req.param("id"), req.query("start_station_id"), req.query("end_station_id")));
        s.on("GET", "/rentcar/app_version/validate", req -> Map.of());
        s.on("GET", "/rentcar/home", req -> home());
        s.on("GET", "/rentcar/explores", req -> List.of());
        s.on("GET", "/car-sharing/v1/driver/verify", req -> {
            synchronized (DRIVER) {
                Map<String, Object> driver = new LinkedHashMap<>(DRIVER);
                driver.put("guide_text", DRIVER.isEmpty() ? "Register your driver information" : "");
                return driver;
            }
        });
        s.on("GET", "/car-sharing/v1/cars/{id}/user-guide", req -> {
            Map<String, Object> car = sharingCar(req.param("id"));
            return car == null ? new StubServer.Reply(404, Map.of("message", "no such car")) : Map.of("user_guide", car.get("user_guide"));
        });
    }

    /**
     * Parks a sharing car at a station: id, name, fuel type, class, seats, model year, the fare for
     * ten minutes (the day's fare is capped at 24 hours of it), its options by group and its user guide.
     */
    public static void addSharingCar(String id, String stationId, String name, String fuelType, String classType,
                                     int seater, int modelYear, int tenMinuteFare, Map<String, List<String>> options, String userGuide) {
        Map<String, Object> car = new LinkedHashMap<>();
        car.put("id", id);
        car.put("station_id", stationId);
        car.put("name", name);
        car.put("fuel_type", fuelType);
        car.put("class_type", classType);
        car.put("seater", seater);
        car.put("model_year", modelYear);
        car.put("ten_minute_fare", tenMinuteFare);
        car.put("options", options);
        car.put("user_guide", userGuide);
        synchronized (SHARING_CARS) {
            SHARING_CARS.put(id, car);
        }
    }

    /** Sets a product of the rental home (JEJU_AIRPORT, DELIVERY or CAR_SHARING): its title and subtitle. */
    public static void setHomeProduct(String code, String title, String subTitle) {
        synchronized (HOME_PRODUCTS) {
            HOME_PRODUCTS.put(code, new String[]{title, subTitle});
        }
    }

    private static Object home() {
        Map<String, Object> product = new LinkedHashMap<>();
        synchronized (HOME_PRODUCTS) {
            HOME_PRODUCTS.forEach((code, text) -> {
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("title", text[0]);
                p.put("sub_title", text[1]);
                p.put("is_highlight", false);
                if (code.equals("JEJU_AIRPORT")) {
                    p.put("lat", 33.5070);
                    p.put("lng", 126.4930);
                }
                product.put(code, p);
            });
        }
        Map<String, Object> home = new LinkedHashMap<>();
        home.put("product", product);
        home.put("event_banners", List.of());
        home.put("active_bookings", List.of());
        home.put("car_model_search_histories", List.of());
        home.put("affordance_banners", List.of());
        return home;
    }

    private static Map<String, Object> sharingCar(String id) {
        synchronized (SHARING_CARS) {
            return SHARING_CARS.get(id);
        }
    }

    @SuppressWarnings("unchecked")
    private static Object carDetail(String id, String startStationId, String endStationId) {
        Map<String, Object> car = sharingCar(id);
        if (car == null) return new StubServer.Reply(404, Map.of("message", "no such car"));
        if (!car.get("station_id").equals(startStationId)) {
            return new StubServer.Reply(400, Map.of("message", "the car is not at this station"));
        }
        boolean oneWay = endStationId != null && !endStationId.equals(startStationId);
        float rate = oneWay ? ONE_WAY_RATE : 1f;
        int minFare = Math.round((int) car.get("ten_minute_fare") * rate);
        Map<String, Object> fare = new LinkedHashMap<>();
        fare.put("minutes", 10);
        fare.put("max_fare", minFare * 6 * 24);
        fare.put("min_fare", minFare);
        fare.put("surging_rate", rate);
        fare.put("fare_guide_url", "/car-sharing/guide/fare?car_id=" + id);
        fare.put("cancel_policy_url", "/car-sharing/guide/cancel");
        fare.put("discount_comments", List.of());
        List<Map<String, Object>> options = new ArrayList<>();
        ((Map<String, List<String>>) car.get("options")).forEach((group, items) -> options.add(Map.of("group_name", group, "items", items)));
        Map<String, Object> detail = new LinkedHashMap<>();
        for (String k : new String[]{"id", "name", "fuel_type", "class_type", "seater", "model_year"}) detail.put(k, car.get(k));
        detail.put("fuel_remaining_percentage", 100f);
        detail.put("options", options);
        detail.put("fare_info", fare);
        detail.put("image_url", null);
        return detail;
    }

    private static Object feedback(JsonElement body) {
        JsonObject o = body.getAsJsonObject();
        String content = o.has("content") && !o.get("content").isJsonNull() ? o.get("content").getAsString() : "";
        if (content.isBlank()) {
            return new StubServer.Reply(400, Map.of("message", "content is required"));
        }
        Map<String, Object> feedback = new LinkedHashMap<>();
        feedback.put("content", content);
        feedback.put("booking_id", o.has("booking_id") && !o.get("booking_id").isJsonNull() ? o.get("booking_id").getAsString() : null);
        synchronized (FEEDBACKS) {
            FEEDBACKS.add(feedback);
        }
        return Map.of();
    }

    /** The feedback received so far, oldest first. */
    public static List<Map<String, Object>> feedbacks() {
        synchronized (FEEDBACKS) {
            return new ArrayList<>(FEEDBACKS);
        }
    }
}
