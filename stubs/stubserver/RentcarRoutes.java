/*
 * Stand-in for the rent-a-car server's endpoints under the gateway's rentcar/* (rental.data.api.RentalApi)
 * and car-sharing/v1/* (app.sharing.api.SharingApi). Keeps what the app sends in memory: the service
 * feedback the customer writes (content and the booking it is about), refused when the content is
 * blank; and the sharing fleet (cars parked at stations, added with addSharingStation and addSharingCar): the
 * stations inside the map's view with their count of cars, a station's cars with their first ten minutes'
 * fare (round trip, or one-way at the one-way rate when another return station is asked for), a car's detail
 * is answered only for the station it stands at, with its fare computed from its rate (a one-way
 * trip, ending at another station, costs more), and its user guide; a car's fare for the minutes of use asked
 * (the minutes asked are kept: sharingFareAsks). The rental home: the three products
 * (Jeju airport, delivery, car sharing) with the titles set by setHomeProduct, no banners, the app's version
 * always accepted; the member's driver registration (nothing registered until a step stores it; the home
 * address the app sends is kept, refused without its basic address).
 * Sharing bookings (added with addSharingBooking): a booking is answered with the car's photos sent
 * for it so far; a photo is uploaded to the upload address handed out for its booking and stored
 * under a path of that booking, which the app then sends back with the photo's side of the car.
 * The car of a booking is commanded from here when the phone's key is not connected (doors, horn, hazard
 * lights; the first door command starts the booking's use: sharingCarControls).
 * A booking in use is returnable once its car (setSharingCarState) has the engine off and the doors locked;
 * the return keeps the parking it was left in and answers the fare for the ten minutes started since pickup.
 * A held booking (not yet in use) can be cancelled: free during its free hold, then for its hold fee per minute
 * held past it; its car is then free to book again.
 * Delivery: the recommended pickup places (airports, train stations: addQuickPickup) and the check of
 * a delivery address: an address in the country is served with the time policy of its pickup time
 * (three hours ahead, returned a day later), one outside it is out of service.
 * The rental fleet (cars added with addRentalCar): the car groups offered for an address and dates are
 * the models with cars a driver of the asked age may take, each with its count and its fare for the
 * asked hours (started hours times the hourly rate) and its tags (setRentalModelTags); a model's cars are
 * listed one by one for the same address, dates and age, each with its rental company, fuel, seats and fare,
 * the cheapest marked lowest.
 * Payment: a chosen car's payment page is answered with the member's driver details (setRentalDriver), the
 * terms and the car's fare for the dates; the partners are the rental companies of the fleet. A booking is
 * placed for a car open to the driver's age (the driver's birth date old enough on the pickup day) and free over
 * its dates when its fare is the started hours times the car's rate; it is kept with its driver and parking
 * memo (rentalBookings) and answered with its car, company, dates and places.
 * A placed booking (also placeRentalBooking) stands as its time says: booked before pickup, in use until the
 * drop-off time, returned after it, unless cancelled. It can be cancelled before pickup only: free until a day
 * before pickup, then for a tenth of the fare, free for a reason the rental company caused; the fee sent must
 * be the fee it costs now, and the rest of the fare is refunded. Its record: places, times, car, company, the
 * fare paid and, once returned, the page to rate it.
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
    private static final Map<String, Map<String, Object>> SHARING_STATIONS = new LinkedHashMap<>();
    private static final Map<String, List<Map<String, Object>>> CAR_CONTROLS = new LinkedHashMap<>();
    private static final Map<String, List<Integer>> FARE_ASKS = new LinkedHashMap<>();
    private static final float ONE_WAY_RATE = 1.2f;
    private static final Map<String, String[]> HOME_PRODUCTS = new LinkedHashMap<>();
    private static final Map<String, Object> DRIVER = new LinkedHashMap<>();
    private static final Map<String, Map<String, Object>> SHARING_BOOKINGS = new LinkedHashMap<>();
    private static final Map<String, List<Map<String, Object>>> BOOKING_IMAGES = new LinkedHashMap<>();
    private static final Map<String, List<String>> UPLOADED = new LinkedHashMap<>();
    private static final Map<String, Map<String, Object>> RETURNS = new LinkedHashMap<>();
    private static final Map<String, Map<String, Object>> RETURN_PARKINGS = new LinkedHashMap<>();
    private static final Map<String, List<Map<String, Object>>> QUICK_PICKUPS = new LinkedHashMap<>();
    private static final List<Object[]> RENTAL_CARS = new ArrayList<>();
    private static final Map<String, List<String>> RENTAL_MODEL_TAGS = new LinkedHashMap<>();
    private static final String[] RENTAL_DRIVER = new String[3];
    private static final List<Map<String, Object>> RENTAL_BOOKINGS = new ArrayList<>();
    private static final long FREE_CANCEL_HOURS = 24;
    private static final String[][] CANCEL_REASONS = {
            {"CHANGE_OF_PLANS", "My plans changed"},
            {"BY_COMPANY", "The rental company asked me to cancel"},
            {"OTHERS", "Another reason"},
    };
    private static final java.time.format.DateTimeFormatter NETWORK_TIME =
            java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

    static {
        setHomeProduct("JEJU_AIRPORT", "Jeju airport", "Pick up at the airport");
        setHomeProduct("DELIVERY", "Delivery", "Brought to your door");
        setHomeProduct("CAR_SHARING", "Car sharing", "Cars near you");
    }

    @Override
    public void register(StubServer s) {
        s.on("POST", "/rentcar/users/feedbacks", req -> feedback(req.json()));
        s.on("GET", "/car-sharing/v2/stations", req -> stations(Double.parseDouble(req.query("top_left_lat")),
                Double.parseDouble(req.query("top_left_lng")), Double.parseDouble(req.query("bottom_right_lat")),
                Double.parseDouble(req.query("bottom_right_lng"))));
        s.on("GET", "/car-sharing/v2/stations/{id}/cars", req -> stationCars(req.param("id"), req.query("end_station_id")));
        s.on("GET", "/car-sharing/v1/cars/{id}", req -> carDetail(req.param("id"), req.query("start_station_id"), req.query("end_station_id")));
        s.on("GET", "/car-sharing/v1/cars/{id}/confirm-booking", req -> confirmBooking(req.param("id"), req.query("start_station_id"), req.query("end_station_id")));
        s.on("GET", "/car-sharing/v1/cars/{id}/fare", req -> estimateFare(req.param("id"), req.query("start_station_id"), req.query("end_station_id"),
                Integer.parseInt(req.query("use_minutes"))));
        s.on("POST", "/car-sharing/v1/bookings", req -> createSharingBooking(req.json().getAsJsonObject()));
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
        s.on("POST", "/car-sharing/v1/address", req -> registerAddress(req.json().getAsJsonObject()));
        s.on("GET", "/rentcar/location/recommended_pois", req -> {
            synchronized (QUICK_PICKUPS) {
                return Map.of("airports", new ArrayList<>(QUICK_PICKUPS.getOrDefault("AIRPORT", List.of())),
                        "train_stations", new ArrayList<>(QUICK_PICKUPS.getOrDefault("TRAIN_STATION", List.of())));
            }
        });
        s.on("GET", "/rentcar/v3/inventory/car_models", req -> carGroups(Double.parseDouble(req.query("lat")),
                Double.parseDouble(req.query("lng")), Integer.parseInt(req.query("driver_min_age")),
                java.time.ZonedDateTime.parse(req.query("pickup_datetime"), NETWORK_TIME),
                java.time.ZonedDateTime.parse(req.query("dropoff_datetime"), NETWORK_TIME)));
        s.on("GET", "/rentcar/v3/inventory/car_models/{id}", req -> modelCars(req.param("id"), Double.parseDouble(req.query("lat")),
                Double.parseDouble(req.query("lng")), Integer.parseInt(req.query("driver_min_age")),
                java.time.ZonedDateTime.parse(req.query("pickup_datetime"), NETWORK_TIME),
                java.time.ZonedDateTime.parse(req.query("dropoff_datetime"), NETWORK_TIME)));
        s.on("GET", "/rentcar/v3/inventory/pay", req -> paymentExtraInfo(req.query("car_id"), Double.parseDouble(req.query("lat")),
                Double.parseDouble(req.query("lng")), Integer.parseInt(req.query("driver_min_age")),
                java.time.ZonedDateTime.parse(req.query("pickup_datetime"), NETWORK_TIME),
                java.time.ZonedDateTime.parse(req.query("dropoff_datetime"), NETWORK_TIME)));
        s.on("GET", "/rentcar/properties", req -> properties());
        s.on("POST", "/rentcar/v3/bookings", req -> createBooking(req.json().getAsJsonObject()));
        s.on("GET", "/rentcar/v2/bookings/{id}", req -> {
            Map<String, Object> booking = rentalBooking(req.param("id"));
            return booking == null ? new StubServer.Reply(404, Map.of("code", 110012, "message", "No such booking")) : bookingAnswer(booking);
        });
        s.on("GET", "/rentcar/bookings/{id}/cancel", req -> cancelInfo(req.param("id")));
        s.on("PUT", "/rentcar/bookings/{id}/cancel", req -> cancel(req.param("id"), req.json().getAsJsonObject()));
        s.on("GET", "/rentcar/bookings/{id}/record", req -> record(req.param("id"), req.header("Host")));
        s.on("GET", "/rentcar/location", req -> location(Double.parseDouble(req.query("lat")), Double.parseDouble(req.query("lng"))));
        s.on("GET", "/car-sharing/v1/bookings/{id}", req -> sharingBooking(req.param("id")));
        s.on("GET", "/car-sharing/v1/bookings/{id}/auth-upload-url", req -> {
            if (sharingBooking(req.param("id")) instanceof StubServer.Reply) return new StubServer.Reply(404, Map.of("message", "no such booking"));
            return Map.of("auth_upload_url", "http://" + req.header("Host") + "/car-sharing/upload/" + req.param("id"));
        });
        s.on("POST", "/car-sharing/upload/{id}", req -> upload(req.param("id"), req.body));
        s.on("POST", "/car-sharing/v1/bookings/{id}/images", req -> bookingImages(req.param("id"), req.json().getAsJsonObject()));
        s.on("GET", "/rentcar/calls/in_use", req -> {
            // The member's sharing bookings held or in use.
            List<Map<String, Object>> calls = new ArrayList<>();
            synchronized (SHARING_BOOKINGS) {
                SHARING_BOOKINGS.forEach((id, booking) -> {
                    if ("SELECTED".equals(booking.get("status")) || "ON_BOARD".equals(booking.get("status"))) {
                        calls.add(Map.of("id", id, "service_code", "CAR_SHARING"));
                    }
                });
            }
            return calls;
        });
        s.on("GET", "/car-sharing/v1/bookings/{id}/cancel", req -> sharingCancelInfo(req.param("id")));
        s.on("PUT", "/car-sharing/v1/bookings/{id}/cancel", req -> cancelSharingBooking(req.param("id")));
        s.on("POST", "/car-sharing/v1/bookings/{id}/car/control", req -> control(req.param("id"), req.json().getAsJsonObject()));
        s.on("POST", "/car-sharing/v1/bookings/{id}/ble-log", req -> {
            synchronized (SHARING_BOOKINGS) {
                return SHARING_BOOKINGS.containsKey(req.param("id")) ? Map.of() : new StubServer.Reply(404, Map.of("message", "no such booking"));
            }
        });
        s.on("GET", "/car-sharing/v2/bookings/{id}/returnable/station", req -> returnableStations(req.param("id")));
        s.on("GET", "/car-sharing/v1/bookings/{id}/returnable/car", req -> returnableCar(req.param("id")));
        s.on("PUT", "/car-sharing/v1/bookings/{id}/return", req -> returnCar(req.param("id"), req.json().getAsJsonObject()));
        s.on("GET", "/car-sharing/v1/bookings/{id}/return", req -> {
            synchronized (SHARING_BOOKINGS) {
                Object result = RETURNS.get(req.param("id"));
                return result == null ? new StubServer.Reply(404, Map.of("message", "not returned")) : result;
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

    /** A car sharing station: where its cars are parked (addSharingCar names the station by its id). */
    public static void addSharingStation(String id, String name, String address, double lat, double lng) {
        Map<String, Object> station = new LinkedHashMap<>();
        station.put("id", id);
        station.put("name", name);
        station.put("address", address);
        station.put("lat", lat);
        station.put("lng", lng);
        synchronized (SHARING_STATIONS) {
            SHARING_STATIONS.put(id, station);
        }
    }

    private static List<Map<String, Object>> carsAt(String stationId) {
        List<Map<String, Object>> cars = new ArrayList<>();
        synchronized (SHARING_CARS) {
            for (Map<String, Object> car : SHARING_CARS.values()) {
                if (car.get("station_id").equals(stationId)) cars.add(car);
            }
        }
        return cars;
    }

    /** The stations inside the map's view (its top-left and bottom-right corners), each with its count of cars. */
    private static Object stations(double topLeftLat, double topLeftLng, double bottomRightLat, double bottomRightLng) {
        List<Map<String, Object>> inView = new ArrayList<>();
        synchronized (SHARING_STATIONS) {
            for (Map<String, Object> station : SHARING_STATIONS.values()) {
                double lat = (double) station.get("lat"), lng = (double) station.get("lng");
                if (lat <= topLeftLat && lat >= bottomRightLat && lng >= topLeftLng && lng <= bottomRightLng) {
                    Map<String, Object> answer = new LinkedHashMap<>(station);
                    answer.put("car_count", carsAt((String) station.get("id")).size());
                    inView.add(answer);
                }
            }
        }
        Map<String, Object> points = new LinkedHashMap<>();
        points.put("stations", inView);
        points.put("clusters", List.of());
        return points;
    }

    /**
     * A station's cars with the fare for their first ten minutes: taken back to the station (round), or, when
     * a return station other than this one is asked for, left there (one-way, at the one-way rate).
     */
    private static Object stationCars(String stationId, String endStationId) {
        Map<String, Object> station;
        synchronized (SHARING_STATIONS) {
            station = SHARING_STATIONS.get(stationId);
        }
        if (station == null) return new StubServer.Reply(404, Map.of("message", "no such station"));
        boolean oneWay = endStationId != null && !endStationId.equals(stationId);
        List<Map<String, Object>> cars = new ArrayList<>();
        for (Map<String, Object> car : carsAt(stationId)) {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("id", car.get("id"));
            answer.put("name", car.get("name"));
            answer.put("is_available", true);
            answer.put("car_comment", car.get("class_type") + " · " + car.get("seater") + " seats");
            answer.put("image_url", null);
            answer.put("fare_info", Map.of("fare", Math.round((int) car.get("ten_minute_fare") * (oneWay ? ONE_WAY_RATE : 1f))));
            answer.put("fuel_type", car.get("fuel_type"));
            answer.put("fuel_remaining_percentage", 100f);
            answer.put("origin_region", station.get("address"));
            answer.put("return_region", oneWay ? endStationId : null);
            answer.put("type", oneWay ? "OD_RF" : "OD_ROUND");
            cars.add(answer);
        }
        Map<String, Object> groups = new LinkedHashMap<>();
        groups.put(oneWay ? "od_rf" : "od_round", cars);
        groups.put(oneWay ? "od_rf_fare_time_comment" : "od_round_fare_time_comment", "For 10 minutes");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("station", station);
        info.put("cars", groups);
        info.put("is_return_free_region", true);
        return info;
    }

    /**
     * A sharing booking of the member: its status (SELECTED before use, ON_BOARD in use), the car
     * (id, name, licence number) and the station it was picked up at.
     */
    public static void addSharingBooking(String id, String status, String carId, String carName, String licenseNumber,
                                         String stationId, String stationName) {
        Map<String, Object> car = new LinkedHashMap<>();
        car.put("id", carId);
        car.put("name", carName);
        car.put("license_number", licenseNumber);
        car.put("fuel_type", "GASOLINE");
        car.put("type", "OD_ROUND");
        Map<String, Object> station = new LinkedHashMap<>();
        station.put("id", stationId);
        station.put("name", stationName);
        station.put("address", stationName + " parking lot");
        station.put("lat", 37.5);
        station.put("lng", 127.0);
        putSharingBooking(id, status, car, station, null);
    }

    /** Keeps a sharing booking of the car from the station (and to the return station, when one is set), held from now. */
    private static Map<String, Object> putSharingBooking(String id, String status, Map<String, Object> car,
                                                         Map<String, Object> station, Map<String, Object> endStation) {
        String carId = (String) car.get("id");
        Map<String, Object> fare = new LinkedHashMap<>();
        fare.put("hold_fee_per_minute", 0);
        fare.put("total_fare", 0);
        fare.put("rental_fare", 0);
        fare.put("rental_minutes", 0);
        fare.put("fare_guide_url", "/car-sharing/guide/fare?car_id=" + carId);
        fare.put("cancel_policy_url", "/car-sharing/guide/cancel");
        Map<String, Object> booking = new LinkedHashMap<>();
        booking.put("id", id);
        booking.put("status", status);
        booking.put("car", car);
        booking.put("sim_number", "SIM-" + carId);
        booking.put("start_station", station);
        if (endStation != null) booking.put("end_station", endStation);
        booking.put("fare", fare);
        booking.put("partner", Map.of("id", "P1", "name", "Sharing partner", "contact", "1588-0000"));
        // Booked now: the car is held free for 15 minutes, then for a fee up to 45 minutes.
        java.time.OffsetDateTime now = java.time.OffsetDateTime.now().withNano(0);
        booking.put("start_datetime", now.toString());
        booking.put("free_hold_expire_at", now.plusMinutes(15).toString());
        booking.put("total_hold_expire_at", now.plusMinutes(45).toString());
        if ("ON_BOARD".equals(status)) booking.put("on_board_datetime", now.toString());
        synchronized (SHARING_BOOKINGS) {
            SHARING_BOOKINGS.put(id, booking);
            BOOKING_IMAGES.put(id, new ArrayList<>());
            UPLOADED.put(id, new ArrayList<>());
        }
        return booking;
    }

    /** The member's sharing bookings, oldest first (as kept: status, car, stations, and how a booked one is paid). */
    public static List<Map<String, Object>> sharingBookings() {
        synchronized (SHARING_BOOKINGS) {
            List<Map<String, Object>> bookings = new ArrayList<>();
            SHARING_BOOKINGS.values().forEach(b -> bookings.add(new LinkedHashMap<>(b)));
            return bookings;
        }
    }

    /** The car's photos sent for a sharing booking, in the order they came: type, url and side of the car. */
    public static List<Map<String, Object>> sharingBookingImages(String bookingId) {
        synchronized (SHARING_BOOKINGS) {
            List<Map<String, Object>> images = BOOKING_IMAGES.get(bookingId);
            return images == null ? List.of() : new ArrayList<>(images);
        }
    }

    private static Object sharingBooking(String id) {
        synchronized (SHARING_BOOKINGS) {
            Map<String, Object> booking = SHARING_BOOKINGS.get(id);
            if (booking == null) return new StubServer.Reply(404, Map.of("message", "no such booking"));
            Map<String, Object> answer = new LinkedHashMap<>(booking);
            List<Map<String, Object>> carImages = new ArrayList<>();
            for (Map<String, Object> image : BOOKING_IMAGES.get(id)) {
                carImages.add(Map.of("url", image.get("url"), "sub_type", image.get("sub_type")));
            }
            answer.put("car_images", carImages);
            return answer;
        }
    }

    /**
     * The car of a sharing booking as its own system reports it: the engine running, the doors left open.
     * The member turns the engine off and locks the doors at the car.
     */
    public static void setSharingCarState(String bookingId, boolean engineOn, boolean doorLocked) {
        synchronized (SHARING_BOOKINGS) {
            Map<String, Object> booking = SHARING_BOOKINGS.get(bookingId);
            booking.put("engine_on", engineOn);
            booking.put("door_locked", doorLocked);
        }
    }

    /**
     * The phone's command for a booking's car: asked with is_ble, the phone may send it over its own key
     * (nothing is done here); else the car is commanded from here: the doors unlocked or locked (the first
     * door command of a booking not yet in use starts its use), the horn or the hazard lights. Refused
     * for a booking not held or in use.
     */
    private static Object control(String bookingId, JsonObject body) {
        synchronized (SHARING_BOOKINGS) {
            Map<String, Object> booking = SHARING_BOOKINGS.get(bookingId);
            if (booking == null) return new StubServer.Reply(404, Map.of("message", "no such booking"));
            Object status = booking.get("status");
            if (!"SELECTED".equals(status) && !"ON_BOARD".equals(status)) {
                return new StubServer.Reply(400, Map.of("code", 400, "message", "The booking is not in use"));
            }
            String action = body.get("action").getAsString();
            boolean overBle = body.get("is_ble").getAsBoolean();
            if (!overBle) {
                if (action.equals("DOOR_UNLOCK") || action.equals("DOOR_LOCK")) {
                    if ("SELECTED".equals(status)) {
                        booking.put("status", "ON_BOARD");
                        booking.put("on_board_datetime", java.time.OffsetDateTime.now().withNano(0).toString());
                    }
                    booking.put("door_locked", action.equals("DOOR_LOCK"));
                }
                CAR_CONTROLS.computeIfAbsent(bookingId, k -> new ArrayList<>()).add(Map.of("action", action,
                        "lat", body.get("lat").getAsDouble(), "lng", body.get("lng").getAsDouble()));
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("is_on_board", "ON_BOARD".equals(booking.get("status")));
            answer.put("is_allow_ble", true);
            return answer;
        }
    }

    /** The commands sent from here to a sharing booking's car, in order: action and where the phone was. */
    public static List<Map<String, Object>> sharingCarControls(String bookingId) {
        synchronized (SHARING_BOOKINGS) {
            return new ArrayList<>(CAR_CONTROLS.getOrDefault(bookingId, List.of()));
        }
    }

    /** The return a sharing booking was closed with: the parking it was left in (type, photo, floor, memo). */
    public static Map<String, Object> sharingReturn(String bookingId) {
        synchronized (SHARING_BOOKINGS) {
            return RETURN_PARKINGS.get(bookingId);
        }
    }

    private static List<String> failReasons(Map<String, Object> booking) {
        List<String> reasons = new ArrayList<>();
        if (Boolean.TRUE.equals(booking.get("engine_on"))) reasons.add("ENGINE_ON");
        if (Boolean.FALSE.equals(booking.get("door_locked"))) reasons.add("DOOR_UNLOCK");
        return reasons;
    }

    /** A round car goes back to the station it was taken from (the booking's return station, when one was chosen). */
    @SuppressWarnings("unchecked")
    private static Object returnableStations(String bookingId) {
        synchronized (SHARING_BOOKINGS) {
            Map<String, Object> booking = SHARING_BOOKINGS.get(bookingId);
            if (booking == null) return new StubServer.Reply(404, Map.of("message", "no such booking"));
            Map<String, Object> station = (Map<String, Object>) booking.getOrDefault("end_station", booking.get("start_station"));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("returnable_region_name", station.get("name"));
            answer.put("penalty_fee", 0);
            answer.put("returnable_stations", List.of(Map.of("id", station.get("id"), "name", station.get("name"), "is_penalty_station", false)));
            return answer;
        }
    }

    private static Object returnableCar(String bookingId) {
        synchronized (SHARING_BOOKINGS) {
            Map<String, Object> booking = SHARING_BOOKINGS.get(bookingId);
            if (booking == null) return new StubServer.Reply(404, Map.of("message", "no such booking"));
            return Map.of("fail_reasons", failReasons(booking));
        }
    }

    /**
     * Closes a booking in use: refused while the car is not returnable (130028) or once returned (133002); a
     * parking other than a mechanical one needs a photo uploaded for the booking. The fare is the car's
     * ten-minute fare for each ten minutes started since the car was taken (at least one minute).
     */
    private static Object returnCar(String bookingId, JsonObject body) {
        synchronized (SHARING_BOOKINGS) {
            Map<String, Object> booking = SHARING_BOOKINGS.get(bookingId);
            if (booking == null) return new StubServer.Reply(404, Map.of("message", "no such booking"));
            if (RETURNS.containsKey(bookingId)) return new StubServer.Reply(400, Map.of("code", 133002, "message", "already returned"));
            if (!failReasons(booking).isEmpty()) return new StubServer.Reply(400, Map.of("code", 130028, "message", "the car cannot be returned yet"));
            String parkingType = body.get("parking_type").getAsString();
            String photo = body.has("parking_image_url") && !body.get("parking_image_url").isJsonNull()
                    ? body.get("parking_image_url").getAsString() : null;
            if (!"MECHANICAL".equals(parkingType) && (photo == null || !UPLOADED.get(bookingId).contains(photo))) {
                return new StubServer.Reply(400, Map.of("message", "no parking photo"));
            }
            Map<String, Object> parking = new LinkedHashMap<>();
            parking.put("station_id", body.get("station_id").getAsString());
            parking.put("parking_type", parkingType);
            parking.put("parking_image_url", photo);
            for (String key : new String[]{"parking_floor", "parking_memo"}) {
                parking.put(key, body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null);
            }
            RETURN_PARKINGS.put(bookingId, parking);
            Object taken = booking.getOrDefault("on_board_datetime", booking.get("start_datetime"));
            long seconds = java.time.Duration.between(java.time.OffsetDateTime.parse(taken.toString()), java.time.OffsetDateTime.now()).getSeconds();
            long minutes = Math.max(1, (seconds + 59) / 60);
            @SuppressWarnings("unchecked")
            Map<String, Object> bookedCar = (Map<String, Object>) booking.get("car");
            Map<String, Object> car = sharingCar(bookedCar.get("id").toString());
            long tenMinuteFare = car == null ? 0 : ((Number) car.get("ten_minute_fare")).longValue();
            @SuppressWarnings("unchecked")
            Map<String, Object> start = (Map<String, Object>) booking.get("start_station");
            String end = parking.get("station_id").toString();
            Map<String, Object> review = new LinkedHashMap<>();
            review.put("start_station_url", "/car-sharing/review/station/" + start.get("id"));
            review.put("end_station_url", "/car-sharing/review/station/" + end);
            review.put("same_station_url", end.equals(start.get("id")) ? "/car-sharing/review/station/" + end : null);
            review.put("csh_car_url", "/car-sharing/review/car/" + bookedCar.get("id"));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("total_fare", (minutes + 9) / 10 * tenMinuteFare);
            result.put("travel_minutes", minutes);
            result.put("partner", booking.get("partner"));
            result.put("review_web_url", review);
            RETURNS.put(bookingId, result);
            booking.put("status", "RETURNED");
            return result;
        }
    }

    /** A multipart upload of one photo (a "file" part) for a booking: stored under a path of that booking. */
    private static Object upload(String bookingId, String body) {
        if (!body.contains("name=\"file\"; filename=")) return new StubServer.Reply(400, Map.of("message", "no file"));
        String path;
        synchronized (SHARING_BOOKINGS) {
            List<String> uploaded = UPLOADED.get(bookingId);
            if (uploaded == null) return new StubServer.Reply(404, Map.of("message", "no such booking"));
            path = "/car-sharing/images/" + bookingId + "/" + (uploaded.size() + 1) + ".jpg";
            uploaded.add(path);
        }
        Map<String, Object> url = new LinkedHashMap<>();
        url.put("image", path);
        url.put("original", path);
        url.put("download", path);
        url.put("path", path);
        Map<String, Object> https = new LinkedHashMap<>(url);
        https.remove("path");
        Map<String, Object> tenth = new LinkedHashMap<>();
        tenth.put("result", 0);
        tenth.put("url", url);
        tenth.put("https", https);
        return tenth;
    }

    /** The photos' urls sent for a booking: each must be one uploaded for it. */
    private static Object bookingImages(String bookingId, JsonObject body) {
        synchronized (SHARING_BOOKINGS) {
            List<String> uploaded = UPLOADED.get(bookingId);
            if (uploaded == null) return new StubServer.Reply(404, Map.of("message", "no such booking"));
            List<Map<String, Object>> images = new ArrayList<>();
            for (JsonElement e : body.getAsJsonArray("images")) {
                JsonObject image = e.getAsJsonObject();
                String url = image.get("url").getAsString();
                if (!uploaded.contains(url)) return new StubServer.Reply(400, Map.of("message", "not uploaded: " + url));
                Map<String, Object> stored = new LinkedHashMap<>();
                stored.put("type", body.get("type").getAsString());
                stored.put("url", url);
                stored.put("sub_type", image.get("sub_type").getAsString());
                images.add(stored);
            }
            BOOKING_IMAGES.get(bookingId).addAll(images);
        }
        return Map.of();
    }

    /** A car of the rental fleet: its model (id, name, maker, segment code and group), hourly rate and the driver's least age; its id. */
    public static String addRentalCar(String modelId, String modelName, String maker, String segmentCode, String segmentGroup,
                                    long hourlyFare, int minAge) {
        return addRentalCar(modelId, modelName, maker, segmentCode, segmentGroup, hourlyFare, minAge, maker + " Rent", "GASOLINE", 5, 2024);
    }

    /** The same, with the rental company that lends it, its fuel type, seats and model year. */
    public static String addRentalCar(String modelId, String modelName, String maker, String segmentCode, String segmentGroup,
                                    long hourlyFare, int minAge, String company, String fuelType, int seater, int modelYear) {
        synchronized (RENTAL_CARS) {
            RENTAL_CARS.add(new Object[]{modelId, modelName, maker, segmentCode, segmentGroup, hourlyFare, minAge,
                    company, fuelType, seater, modelYear});
            return "car-" + (RENTAL_CARS.size() - 1);
        }
    }

    /** The coupon tags a model's fare carries in the car groups: none given, an empty list (unset: no tags at all). */
    public static void setRentalModelTags(String modelId, String... couponNames) {
        synchronized (RENTAL_CARS) {
            RENTAL_MODEL_TAGS.put(modelId, List.of(couponNames));
        }
    }

    /**
     * The member's car sharing driver registration as far as it went before (name and phone confirmed, a
     * valid licence, the device confirmed, no face check asked); the home address is left for the app to send.
     */
    public static void setSharingDriver(String name, String phone, String licenseNumber) {
        synchronized (DRIVER) {
            DRIVER.clear();
            DRIVER.put("identity", Map.of("name", name, "phone", phone));
            DRIVER.put("license", Map.of("is_valid", true, "license_number", licenseNumber));
            DRIVER.put("device_auth", Map.of("is_valid", true));
            DRIVER.put("face_auth", Map.of("is_skip", true));
        }
    }

    /** The licence check's answer for the member's registered licence: a declined one stays registered, not valid. */
    @SuppressWarnings("unchecked")
    public static void setSharingLicenseValid(boolean valid) {
        synchronized (DRIVER) {
            Map<String, Object> license = new LinkedHashMap<>((Map<String, Object>) DRIVER.get("license"));
            license.put("is_valid", valid);
            DRIVER.put("license", license);
        }
    }

    /** The member's car sharing driver registration complete: as above, with the home address registered too. */
    public static void setSharingDriver(String name, String phone, String licenseNumber, String basicAddress) {
        setSharingDriver(name, phone, licenseNumber);
        synchronized (DRIVER) {
            DRIVER.put("address", Map.of("basic_address", basicAddress));
        }
    }

    /** The driver's home address: a basic address is needed, the detail may be left out. */
    private static Object registerAddress(JsonObject body) {
        JsonElement basic = body.get("basic_address");
        if (basic == null || basic.isJsonNull() || basic.getAsString().isBlank()) {
            return new StubServer.Reply(400, Map.of("code", 400, "message", "Enter the address"));
        }
        JsonElement detail = body.get("detail_address");
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("basic_address", basic.getAsString());
        address.put("detail_address", detail == null || detail.isJsonNull() ? null : detail.getAsString());
        synchronized (DRIVER) {
            DRIVER.put("address", address);
        }
        return Map.of();
    }

    /** The member's driver details the payment page starts from (name, date of birth as yyyyMMdd, mobile number). */
    public static void setRentalDriver(String name, String dateOfBirth, String contact) {
        synchronized (RENTAL_DRIVER) {
            RENTAL_DRIVER[0] = name;
            RENTAL_DRIVER[1] = dateOfBirth;
            RENTAL_DRIVER[2] = contact;
        }
    }

    /** The bookings placed so far, oldest first. */
    public static List<Map<String, Object>> rentalBookings() {
        synchronized (RENTAL_CARS) {
            return new ArrayList<>(RENTAL_BOOKINGS);
        }
    }

    /** A fleet car by the id the car lists give it ("car-" and its index), or null. */
    private static Object[] rentalCar(String carId) {
        synchronized (RENTAL_CARS) {
            int i = carId != null && carId.startsWith("car-") ? Integer.parseInt(carId.substring(4)) : -1;
            return i >= 0 && i < RENTAL_CARS.size() ? RENTAL_CARS.get(i) : null;
        }
    }

    private static long rentalFare(Object[] car, java.time.ZonedDateTime pickup, java.time.ZonedDateTime dropoff) {
        return (java.time.Duration.between(pickup, dropoff).toMinutes() + 59) / 60 * (long) car[5];
    }

    /** The payment page of a chosen car: the member's driver details, the terms, the car and its fare for the dates. */
    private static Object paymentExtraInfo(String carId, double lat, double lng, int driverAge,
                                           java.time.ZonedDateTime pickup, java.time.ZonedDateTime dropoff) {
        if (lat < 33 || lat > 39 || lng < 124 || lng > 132) {
            return new StubServer.Reply(400, Map.of("code", 110040, "message", "Delivery is not available at this address"));
        }
        Object[] car = rentalCar(carId);
        if (car == null || (int) car[6] > driverAge) return new StubServer.Reply(400, Map.of("code", 113016, "message", "Already reserved"));
        long fare = rentalFare(car, pickup, dropoff);
        Map<String, Object> driver = new LinkedHashMap<>();
        synchronized (RENTAL_DRIVER) {
            driver.put("name", RENTAL_DRIVER[0]);
            driver.put("date_of_birth", RENTAL_DRIVER[1]);
            driver.put("contact", RENTAL_DRIVER[2] == null ? "" : RENTAL_DRIVER[2]);
        }
        Map<String, Object> insurance = new LinkedHashMap<>();
        insurance.put("fare", fare);
        insurance.put("origin_fare", fare);
        insurance.put("insurance_type", Map.of("code", "STANDARD", "text", "Standard cover"));
        insurance.put("fare_description", "Standard cover included");
        insurance.put("coverage_fare", 1_000_000L);
        insurance.put("indemnification_fee", 300_000L);
        insurance.put("description", "Covers damage to the rented car");
        Map<String, Object> carInfo = new LinkedHashMap<>();
        carInfo.put("model_name", car[1]);
        carInfo.put("manufacturer_name", car[2]);
        carInfo.put("min_model_year", String.valueOf(car[10]));
        carInfo.put("max_model_year", String.valueOf(car[10]));
        carInfo.put("fuel_type", car[8]);
        carInfo.put("rental_company_name", car[7]);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("driver", driver);
        info.put("agreements", List.of(Map.of("name", "Rental terms of " + car[7], "url", "/rentcar/terms/" + car[7], "required", true)));
        info.put("pickup_shuttle_info", null);
        info.put("driver_license_check_list", List.of());
        info.put("coupons", List.of());
        info.put("insurances", List.of(insurance));
        info.put("car", carInfo);
        return info;
    }

    /** The rental companies of the fleet as partners, and the guide pages. */
    private static Object properties() {
        List<Map<String, Object>> partners = new ArrayList<>();
        synchronized (RENTAL_CARS) {
            for (Object[] car : RENTAL_CARS) {
                if (partners.stream().anyMatch(p -> p.get("id").equals("partner-" + car[7]))) continue;
                partners.add(Map.of("id", "partner-" + car[7], "name", car[7], "service_name", car[7] + " rentals", "contact", "0212345678"));
            }
        }
        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put("insurance_url", "/rentcar/guide/insurance?");
        properties.put("manual_url", "/rentcar/guide/manual");
        properties.put("partners", partners);
        properties.put("cancel_policy_url", "/rentcar/guide/cancel");
        properties.put("jeju_airport_location", Map.of("lat", 33.5066, "lng", 126.4929, "address", "Jeju International Airport", "poi", "Jeju Airport"));
        return properties;
    }

    /** Places a booking: the car open to the driver's age and free over the dates, its fare the started hours times its rate. */
    private static Object createBooking(JsonObject b) {
        Object[] car = rentalCar(b.get("car_id").getAsString());
        java.time.ZonedDateTime pickup = java.time.ZonedDateTime.parse(b.get("pickup_datetime").getAsString(), NETWORK_TIME);
        java.time.ZonedDateTime dropoff = java.time.ZonedDateTime.parse(b.get("dropoff_datetime").getAsString(), NETWORK_TIME);
        if (car == null || (int) car[6] > b.get("driver_min_age").getAsInt()) {
            return new StubServer.Reply(400, Map.of("code", 113016, "message", "Already reserved"));
        }
        // The driver's age in completed years on the pickup day, as the app counts it: too young for the car is refused.
        String birth = b.get("driver_date_of_birth").getAsString();
        java.time.LocalDate born = birth.matches("\\d{8}") ? java.time.LocalDate.parse(birth, java.time.format.DateTimeFormatter.BASIC_ISO_DATE) : null;
        if (born == null || java.time.Period.between(born, pickup.toLocalDate()).getYears() < (int) car[6]) {
            return new StubServer.Reply(400, Map.of("code", 110050, "message", "The driver is too young for this car"));
        }
        long fare = rentalFare(car, pickup, dropoff);
        if (b.getAsJsonObject("car").get("fare").getAsLong() != fare) {
            return new StubServer.Reply(400, Map.of("code", 110004, "message", "The fare has changed"));
        }
        Map<String, Object> booking = new LinkedHashMap<>();
        synchronized (RENTAL_CARS) {
            for (Map<String, Object> other : RENTAL_BOOKINGS) {
                if (other.get("car_id").equals(b.get("car_id").getAsString())
                        && pickup.isBefore((java.time.ZonedDateTime) other.get("dropoff")) && dropoff.isAfter((java.time.ZonedDateTime) other.get("pickup"))) {
                    return new StubServer.Reply(400, Map.of("code", 113016, "message", "Already reserved"));
                }
            }
            booking.put("id", "rental-" + (RENTAL_BOOKINGS.size() + 1));
            booking.put("car_id", b.get("car_id").getAsString());
            booking.put("pickup", pickup);
            booking.put("dropoff", dropoff);
            booking.put("fare", fare);
            booking.put("driver_name", b.get("driver_name").getAsString());
            booking.put("driver_date_of_birth", birth);
            booking.put("driver_contact", b.get("driver_contact").getAsString());
            booking.put("pickup_memo", b.has("pickup_memo") && !b.get("pickup_memo").isJsonNull() ? b.get("pickup_memo").getAsString() : null);
            booking.put("payment_method_type", b.get("payment_method_type").getAsString());
            RENTAL_BOOKINGS.add(booking);
        }
        Map<String, Object> offerCar = new LinkedHashMap<>();
        offerCar.put("name", car[1]);
        offerCar.put("segment_name", car[3]);
        offerCar.put("indemnification_fee_text", "300,000 won");
        offerCar.put("min_model_year", car[10]);
        offerCar.put("max_model_year", car[10]);
        offerCar.put("fuel_type", car[8]);
        offerCar.put("manufacturer_name", car[2]);
        offerCar.put("seater", car[9]);
        offerCar.put("options", List.of());
        Map<String, Object> company = new LinkedHashMap<>();
        company.put("id", "company-" + car[7]);
        company.put("name", car[7]);
        company.put("contact", "0212345678");
        company.put("address", "Seoul");
        company.put("ceo_name", car[7] + " CEO");
        company.put("registration_no", "000-00-00000");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("id", booking.get("id"));
        answer.put("type", "DELIVERY");
        for (String side : new String[]{"pickup", "dropoff"}) {
            answer.put(side + "_datetime", (side.equals("pickup") ? pickup : dropoff).toOffsetDateTime().toString());
            answer.put(side + "_lat", b.get(side + "_lat").getAsDouble());
            answer.put(side + "_lng", b.get(side + "_lng").getAsDouble());
            answer.put(side + "_address", b.get(side + "_address").getAsString());
            answer.put(side + "_poi", b.has(side + "_poi") && !b.get(side + "_poi").isJsonNull() ? b.get(side + "_poi").getAsString() : null);
        }
        answer.put("selected_offer", Map.of("car", offerCar, "rental_company", company));
        answer.put("partner", Map.of("id", "partner-" + car[7], "name", car[7], "service_name", car[7] + " rentals", "contact", "0212345678"));
        answer.put("created_at", java.time.OffsetDateTime.now().toString());
        answer.put("latest_fuel_price", Map.of("fare_of_ten_percent", 0, "price", 0, "date", ""));
        answer.put("is_fuel_auto_payment", false);
        answer.put("is_complete_by_rental_company", false);
        answer.put("insurances", Map.of("counterpart", List.of(), "driver", List.of()));
        answer.put("region", Map.of("id", "MAINLAND", "name", "Mainland"));
        answer.put("segment_car_type", car[4]);
        answer.put("insurance_type", b.get("insurance_type").getAsString());
        answer.put("pickup_memo", booking.get("pickup_memo"));
        synchronized (RENTAL_CARS) {
            booking.put("answer", answer);
        }
        return bookingAnswer(booking);
    }

    /** A placed booking by its id, or null. */
    private static Map<String, Object> rentalBooking(String id) {
        synchronized (RENTAL_CARS) {
            for (Map<String, Object> booking : RENTAL_BOOKINGS) if (booking.get("id").equals(id)) return booking;
            return null;
        }
    }

    /**
     * Where a booking stands now: cancelled, booked (before pickup), in use (until the drop-off time)
     * or returned (past it).
     */
    private static String rentalStatus(Map<String, Object> booking) {
        java.time.ZonedDateTime now = java.time.ZonedDateTime.now();
        if (booking.containsKey("canceled_at")) return "CANCELED";
        if (now.isBefore((java.time.ZonedDateTime) booking.get("pickup"))) return "SELECTED";
        return now.isBefore((java.time.ZonedDateTime) booking.get("dropoff")) ? "ON_BOARD" : "COMPLETED";
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> bookingAnswer(Map<String, Object> booking) {
        synchronized (RENTAL_CARS) {
            Map<String, Object> answer = new LinkedHashMap<>((Map<String, Object>) booking.get("answer"));
            answer.put("status", rentalStatus(booking));
            return answer;
        }
    }

    /**
     * The cancellation fee for a reason: free until a day before pickup, then a tenth of the fare; a
     * reason the rental company caused (BY_COMPANY) costs the customer nothing.
     */
    private static long cancelFee(Map<String, Object> booking, String reasonType) {
        if ("BY_COMPANY".equals(reasonType)) return 0;
        java.time.ZonedDateTime freeUntil = ((java.time.ZonedDateTime) booking.get("pickup")).minusHours(FREE_CANCEL_HOURS);
        return java.time.ZonedDateTime.now().isBefore(freeUntil) ? 0 : (long) booking.get("fare") / 10;
    }

    /** Only a booking not yet picked up can be cancelled (110035 once the rental time has come, 110012 once it is cancelled). */
    private static StubServer.Reply notCancellable(Map<String, Object> booking) {
        if (booking == null) return new StubServer.Reply(404, Map.of("code", 110012, "message", "No such booking"));
        String status = rentalStatus(booking);
        if (status.equals("CANCELED")) return new StubServer.Reply(400, Map.of("code", 110012, "message", "The booking is already cancelled"));
        if (!status.equals("SELECTED")) return new StubServer.Reply(400, Map.of("code", 110035, "message", "The rental time has passed; the booking can no longer be cancelled"));
        return null;
    }

    private static Object cancelInfo(String id) {
        Map<String, Object> booking = rentalBooking(id);
        StubServer.Reply refused = notCancellable(booking);
        if (refused != null) return refused;
        java.time.ZonedDateTime freeUntil = ((java.time.ZonedDateTime) booking.get("pickup")).minusHours(FREE_CANCEL_HOURS);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("cancel_fee", cancelFee(booking, null));
        info.put("cancel_fee_free_end_datetime", java.time.ZonedDateTime.now().isBefore(freeUntil) ? freeUntil.toOffsetDateTime().toString() : null);
        info.put("cancel_fee_by_rental_company", cancelFee(booking, "BY_COMPANY"));
        List<Map<String, Object>> reasons = new ArrayList<>();
        for (String[] reason : CANCEL_REASONS) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("type", reason[0]);
            r.put("name", reason[1]);
            r.put("cancel_reason_sub_types", List.of());
            r.put("is_able_custom_reason", reason[0].equals("OTHERS"));
            r.put("info_message", null);
            reasons.add(r);
        }
        info.put("cancel_reasons", reasons);
        return info;
    }

    /** Cancels a booking for one of the offered reasons when the fee sent is the fee it costs now (110030 otherwise); the rest of the fare is refunded. */
    private static Object cancel(String id, JsonObject body) {
        Map<String, Object> booking = rentalBooking(id);
        StubServer.Reply refused = notCancellable(booking);
        if (refused != null) return refused;
        String type = body.get("cancel_reason_type").getAsString();
        if (java.util.Arrays.stream(CANCEL_REASONS).noneMatch(r -> r[0].equals(type))) {
            return new StubServer.Reply(400, Map.of("message", "Unknown cancellation reason"));
        }
        long fee = cancelFee(booking, type);
        if (body.get("cancel_fee").getAsLong() != fee) {
            return new StubServer.Reply(400, Map.of("code", 110030, "message", "The cancellation fee has changed"));
        }
        synchronized (RENTAL_CARS) {
            booking.put("canceled_at", java.time.ZonedDateTime.now());
            booking.put("cancel_reason_type", type);
            booking.put("cancel_reason_detail", body.has("cancel_reason_detail") && !body.get("cancel_reason_detail").isJsonNull()
                    ? body.get("cancel_reason_detail").getAsString() : null);
            booking.put("cancel_fee", fee);
            booking.put("refund", (long) booking.get("fare") - fee);
        }
        return Map.of();
    }

    /** A booking's record: its places and times, car and company, the fare paid; once returned, where to rate it. */
    @SuppressWarnings("unchecked")
    private static Object record(String id, String host) {
        Map<String, Object> booking = rentalBooking(id);
        if (booking == null) return new StubServer.Reply(404, Map.of("code", 110012, "message", "No such booking"));
        Map<String, Object> answer = bookingAnswer(booking);
        Map<String, Object> car = (Map<String, Object>) ((Map<String, Object>) answer.get("selected_offer")).get("car");
        Map<String, Object> company = (Map<String, Object>) ((Map<String, Object>) answer.get("selected_offer")).get("rental_company");
        long fare = (long) booking.get("fare");
        Map<String, Object> payment = new LinkedHashMap<>();
        payment.put("id", id + "-fare");
        payment.put("type", "RENTCAR_FARE");
        payment.put("status", "PAID");
        payment.put("method_name", booking.get("payment_method_type"));
        payment.put("method_type", booking.get("payment_method_type"));
        payment.put("pg_method_key", "");
        payment.put("amount", fare);
        payment.put("discount_amount", 0L);
        payment.put("pay_amount", fare);
        payment.put("tpoint_amount", 0L);
        payment.put("transacted_at", answer.get("created_at"));
        payment.put("fares", List.of(Map.of("type", "RENTAL_FARE", "amount", fare)));
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", id);
        record.put("status", answer.get("status"));
        record.put("created_at", answer.get("created_at"));
        for (String side : new String[]{"pickup", "dropoff"}) {
            record.put(side + "_address", answer.get(side + "_address"));
            record.put(side + "_poi", answer.get(side + "_poi"));
            record.put(side + "_datetime", answer.get(side + "_datetime"));
        }
        record.put("car_name", car.get("name"));
        record.put("car_license_number", null);
        record.put("rental_company_name", company.get("name"));
        record.put("rental_company_contact", company.get("contact"));
        record.put("rental_company_address", company.get("address"));
        record.put("review_web_url", "COMPLETED".equals(answer.get("status")) ? "http://" + host + "/rentcar/bookings/" + id + "/review" : null);
        record.put("payments", List.of(payment));
        record.put("rewards", null);
        record.put("cancel_reward", null);
        return record;
    }

    /**
     * Places a booking for a car of the fleet (its id as the car lists give it) between the dates, at
     * one place, for a driver born 1990-01-01, as the payment page would: its id.
     */
    @SuppressWarnings("unchecked")
    public static String placeRentalBooking(String carId, java.time.ZonedDateTime pickup, java.time.ZonedDateTime dropoff,
                                            String poi, String address, double lat, double lng) {
        Object[] car = rentalCar(carId);
        JsonObject b = new JsonObject();
        b.addProperty("car_id", carId);
        b.addProperty("pickup_datetime", pickup.format(NETWORK_TIME));
        b.addProperty("dropoff_datetime", dropoff.format(NETWORK_TIME));
        b.addProperty("driver_min_age", (int) car[6]);
        b.addProperty("driver_date_of_birth", "19900101");
        b.addProperty("driver_name", "Hong Gildong");
        b.addProperty("driver_contact", "01012345678");
        b.addProperty("payment_method_type", "CARD");
        b.addProperty("insurance_type", "STANDARD");
        JsonObject fare = new JsonObject();
        fare.addProperty("fare", rentalFare(car, pickup, dropoff));
        b.add("car", fare);
        for (String side : new String[]{"pickup", "dropoff"}) {
            b.addProperty(side + "_lat", lat);
            b.addProperty(side + "_lng", lng);
            b.addProperty(side + "_address", address);
            b.addProperty(side + "_poi", poi);
        }
        Object placed = createBooking(b);
        if (placed instanceof StubServer.Reply) throw new IllegalStateException("booking refused");
        return (String) ((Map<String, Object>) placed).get("id");
    }

    /** The cars of one model open to a driver of this age, each priced for the started hours between the dates. */
    private static Object modelCars(String modelId, double lat, double lng, int driverAge,
                                    java.time.ZonedDateTime pickup, java.time.ZonedDateTime dropoff) {
        if (lat < 33 || lat > 39 || lng < 124 || lng > 132) {
            return new StubServer.Reply(400, Map.of("code", 110040, "message", "Delivery is not available at this address"));
        }
        long hours = (java.time.Duration.between(pickup, dropoff).toMinutes() + 59) / 60;
        Map<String, Object> insurance = Map.of("code", "STANDARD", "text", "Standard cover");
        Map<String, Object> carModel = null;
        List<Map<String, Object>> cars = new ArrayList<>();
        List<String> fuels = new ArrayList<>();
        List<Integer> seaters = new ArrayList<>();
        synchronized (RENTAL_CARS) {
            for (int i = 0; i < RENTAL_CARS.size(); i++) {
                Object[] car = RENTAL_CARS.get(i);
                if (!car[0].equals(modelId) || (int) car[6] > driverAge) continue;
                if (carModel == null) {
                    carModel = new LinkedHashMap<>();
                    carModel.put("name", car[1]);
                    carModel.put("manufacturer_name", car[2]);
                    carModel.put("segment_code", car[3]);
                    carModel.put("detail_image_urls", List.of());
                    carModel.put("segment_car_type", car[4]);
                }
                long fare = hours * (long) car[5];
                Map<String, Object> company = new LinkedHashMap<>();
                company.put("id", "company-" + car[7]);
                company.put("name", car[7]);
                company.put("contact", "0212345678");
                company.put("address", "Seoul");
                company.put("ceo_name", car[7] + " CEO");
                company.put("registration_no", "000-00-00000");
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("id", "car-" + i);
                entry.put("partner_id", "partner-" + car[7]);
                entry.put("min_model_year", car[10]);
                entry.put("max_model_year", car[10]);
                entry.put("seater", car[9]);
                entry.put("fuel_type", car[8]);
                entry.put("options", List.of());
                entry.put("fares", List.of(Map.of("min_fare", fare, "origin_min_fare", fare, "insurance_type", insurance)));
                entry.put("is_latest_model_year", false);
                entry.put("is_fuel_auto_payment", false);
                entry.put("rental_company", company);
                cars.add(entry);
                if (!fuels.contains((String) car[8])) fuels.add((String) car[8]);
                if (!seaters.contains((Integer) car[9])) seaters.add((Integer) car[9]);
            }
        }
        if (carModel == null) return new StubServer.Reply(400, Map.of("code", 112013, "message", "All cars of this model are reserved"));
        long lowest = Long.MAX_VALUE;
        for (Map<String, Object> car : cars) lowest = Math.min(lowest, fareOf(car));
        for (Map<String, Object> car : cars) car.put("is_lowest_fare", fareOf(car) == lowest);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("car_model", carModel);
        answer.put("cars", cars);
        answer.put("region", Map.of("id", "MAINLAND", "name", "Mainland"));
        answer.put("filter_option", Map.of("fuel_types", fuels, "seaters", seaters, "insurance_types", List.of(insurance)));
        return answer;
    }

    @SuppressWarnings("unchecked")
    private static long fareOf(Map<String, Object> car) {
        return (long) ((List<Map<String, Object>>) car.get("fares")).get(0).get("min_fare");
    }

    /** For an address in the country: the models with cars open to a driver of this age, counted, priced for the started hours between the dates. */
    private static Object carGroups(double lat, double lng, int driverAge, java.time.ZonedDateTime pickup, java.time.ZonedDateTime dropoff) {
        if (lat < 33 || lat > 39 || lng < 124 || lng > 132) {
            return new StubServer.Reply(400, Map.of("code", 110040, "message", "Delivery is not available at this address"));
        }
        long hours = (java.time.Duration.between(pickup, dropoff).toMinutes() + 59) / 60;
        Map<String, Map<String, Object>> models = new LinkedHashMap<>();
        synchronized (RENTAL_CARS) {
            for (Object[] car : RENTAL_CARS) {
                if ((int) car[6] > driverAge) continue;
                Map<String, Object> model = models.computeIfAbsent((String) car[0], id -> {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", id);
                    m.put("model_name", car[1]);
                    m.put("manufacturer_name", car[2]);
                    m.put("segment_code", car[3]);
                    m.put("segment_group", car[4]);
                    m.put("is_premium", false);
                    m.put("is_foreign", false);
                    m.put("car_count", 0L);
                    m.put("sort_priority", (long) models.size());
                    m.put("fare", Long.MAX_VALUE);
                    return m;
                });
                model.put("car_count", (long) model.get("car_count") + 1);
                model.put("fare", Math.min((long) model.get("fare"), hours * (long) car[5]));
            }
        }
        List<Map<String, Object>> carModels = new ArrayList<>();
        for (Map<String, Object> model : models.values()) {
            Map<String, Object> fare = new LinkedHashMap<>();
            fare.put("min_fare", model.remove("fare"));
            fare.put("insurance_type", Map.of("code", "STANDARD", "text", "Standard cover"));
            synchronized (RENTAL_CARS) {
                List<String> tags = RENTAL_MODEL_TAGS.get((String) model.get("id"));
                if (tags != null) {
                    List<Map<String, Object>> tagged = new ArrayList<>();
                    for (String name : tags) tagged.add(Map.of("type", "COUPON", "name", name));
                    fare.put("tags", tagged);
                }
            }
            model.put("fares", List.of(fare));
            carModels.add(model);
        }
        return Map.of("car_models", carModels);
    }

    /** A recommended pickup place of the delivery screen: AIRPORT or TRAIN_STATION, its id, name and position. */
    public static void addQuickPickup(String type, long id, String name, double lat, double lng) {
        Map<String, Object> place = new LinkedHashMap<>();
        place.put("id", id);
        place.put("name", name);
        place.put("pickup_lat", lat);
        place.put("pickup_lng", lng);
        synchronized (QUICK_PICKUPS) {
            QUICK_PICKUPS.computeIfAbsent(type, k -> new ArrayList<>()).add(place);
        }
    }

    private static Object location(double lat, double lng) {
        if (lat < 33 || lat > 39 || lng < 124 || lng > 132) {
            return new StubServer.Reply(400, Map.of("code", 110040, "message", "Delivery is not available at this address"));
        }
        java.time.ZonedDateTime pickup = java.time.ZonedDateTime.now().plusHours(3).withMinute(0).withSecond(0).withNano(0);
        Map<String, Object> policy = new LinkedHashMap<>();
        policy.put("buffer_max_hours", 24 * 90);
        policy.put("buffer_min_hours", 2);
        policy.put("pickup_start_time", "08:00");
        policy.put("pickup_end_time", "22:00");
        policy.put("dropoff_start_time", "08:00");
        policy.put("dropoff_end_time", "22:00");
        policy.put("duration_min_hours", 24);
        policy.put("duration_max_hours", 24 * 30);
        policy.put("default_pickup_datetime", pickup.toOffsetDateTime().toString());
        policy.put("default_dropoff_datetime", pickup.plusDays(1).toOffsetDateTime().toString());
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("time_policy", policy);
        info.put("region", Map.of("id", "MAINLAND", "name", "Mainland"));
        return info;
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
        Map<String, Object> fare = fareInfo(car, startStationId, endStationId);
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

    private static float rate(String startStationId, String endStationId) {
        return endStationId != null && !endStationId.equals(startStationId) ? ONE_WAY_RATE : 1f;
    }

    /** A car's fare from ten minutes up to a day: its ten minutes' fare at the trip's rate (one-way costs more). */
    private static Map<String, Object> fareInfo(Map<String, Object> car, String startStationId, String endStationId) {
        float rate = rate(startStationId, endStationId);
        int minFare = Math.round((int) car.get("ten_minute_fare") * rate);
        Map<String, Object> fare = new LinkedHashMap<>();
        fare.put("minutes", 10);
        fare.put("max_fare", minFare * 6 * 24);
        fare.put("min_fare", minFare);
        fare.put("surging_rate", rate);
        fare.put("fare_guide_url", "/car-sharing/guide/fare?car_id=" + car.get("id"));
        fare.put("cancel_policy_url", "/car-sharing/guide/cancel");
        fare.put("discount_comments", List.of());
        return fare;
    }

    private static Map<String, Object> sharingStation(String id) {
        synchronized (SHARING_STATIONS) {
            Map<String, Object> station = SHARING_STATIONS.get(id);
            return station == null ? null : new LinkedHashMap<>(station);
        }
    }

    /**
     * What cancelling a held sharing booking costs now: free during its free hold, then its hold fee per minute
     * for each minute held past it. Only a booking not yet in use can be cancelled.
     */
    private static Object sharingCancelInfo(String bookingId) {
        synchronized (SHARING_BOOKINGS) {
            Map<String, Object> booking = SHARING_BOOKINGS.get(bookingId);
            if (booking == null) return new StubServer.Reply(404, Map.of("message", "no such booking"));
            if (!"SELECTED".equals(booking.get("status"))) {
                return new StubServer.Reply(400, Map.of("message", "The booking can no longer be cancelled"));
            }
            java.time.OffsetDateTime freeUntil = java.time.OffsetDateTime.parse((String) booking.get("free_hold_expire_at"));
            int exceeded = (int) Math.max(0, java.time.Duration.between(freeUntil, java.time.OffsetDateTime.now()).toMinutes());
            long fee = exceeded * ((Number) ((Map<?, ?>) booking.get("fare")).get("hold_fee_per_minute")).longValue();
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("hold_fee", fee);
            info.put("exceeded_time_minutes", exceeded);
            info.put("message", fee == 0 ? "Cancel the booking free of charge?" : "Cancel the booking for a hold fee of " + fee + " won?");
            return info;
        }
    }

    /** Cancels a held sharing booking (not yet in use): its car is free to book again. */
    private static Object cancelSharingBooking(String bookingId) {
        Object info = sharingCancelInfo(bookingId);
        if (info instanceof StubServer.Reply) return info;
        synchronized (SHARING_BOOKINGS) {
            SHARING_BOOKINGS.get(bookingId).put("status", "CANCELED");
        }
        return Map.of("message", "The booking has been cancelled");
    }

    /** The booking held or in use of a car, if any. */
    private static Map<String, Object> bookingOfCar(String carId) {
        synchronized (SHARING_BOOKINGS) {
            for (Map<String, Object> booking : SHARING_BOOKINGS.values()) {
                Object status = booking.get("status");
                if (("SELECTED".equals(status) || "ON_BOARD".equals(status)) && carId.equals(((Map<?, ?>) booking.get("car")).get("id"))) {
                    return booking;
                }
            }
            return null;
        }
    }

    /**
     * What the member confirms before booking a car at its station: the car, the pickup and return station
     * (the pickup station again for a round trip), the fare from ten minutes to a day at the trip's rate, the
     * insurance, the terms and the partner. A car held by a booking is not offered.
     */
    private static Object confirmBooking(String carId, String startStationId, String endStationId) {
        Map<String, Object> car = sharingCar(carId);
        Map<String, Object> start = sharingStation(startStationId);
        Map<String, Object> end = endStationId == null ? start : sharingStation(endStationId);
        if (car == null || start == null || end == null) return new StubServer.Reply(404, Map.of("message", "no such car or station"));
        if (!car.get("station_id").equals(startStationId)) {
            return new StubServer.Reply(400, Map.of("message", "the car is not at this station"));
        }
        if (bookingOfCar(carId) != null) return new StubServer.Reply(400, Map.of("code", 139011, "message", "The car is already booked"));
        Map<String, Object> confirmed = new LinkedHashMap<>();
        Map<String, Object> about = new LinkedHashMap<>();
        for (String k : new String[]{"id", "name", "model_year", "fuel_type"}) about.put(k, car.get(k));
        about.put("fuel_remaining_percentage", 100f);
        about.put("image_url", null);
        about.put("type", end.get("id").equals(startStationId) ? "OD_ROUND" : "OD_RF");
        about.put("comment", car.get("class_type") + " · " + car.get("seater") + " seats");
        confirmed.put("car", about);
        confirmed.put("start_station", start);
        confirmed.put("end_station", end);
        confirmed.put("has_fuel_warning", false);
        confirmed.put("insurance", Map.of("indemnification_fee", 300_000));
        confirmed.put("fare_info", fareInfo(car, startStationId, (String) end.get("id")));
        confirmed.put("coupons", List.of());
        confirmed.put("agreements", List.of(Map.of("message", "Car sharing terms", "url", "/car-sharing/terms", "required", true)));
        confirmed.put("partner", Map.of("id", "P1", "name", "Sharing partner", "contact", "1588-0000"));
        return confirmed;
    }

    /** The fare for the minutes asked: each ten minutes started at the trip's rate, at least ten, at most a day. */
    private static Object estimateFare(String carId, String startStationId, String endStationId, int minutes) {
        synchronized (FARE_ASKS) {
            FARE_ASKS.computeIfAbsent(carId, k -> new ArrayList<>()).add(minutes);
        }
        Map<String, Object> car = sharingCar(carId);
        if (car == null) return new StubServer.Reply(404, Map.of("message", "no such car"));
        float rate = rate(startStationId, endStationId);
        long blocks = Math.min(Math.max(1, (minutes + 9) / 10), 6 * 24);
        Map<String, Object> fare = new LinkedHashMap<>();
        fare.put("fare", blocks * Math.round((int) car.get("ten_minute_fare") * rate));
        fare.put("minutes", minutes);
        fare.put("surging_rate", rate);
        fare.put("discount_comments", List.of());
        fare.put("fare_guide_url", "/car-sharing/guide/fare?car_id=" + carId);
        return fare;
    }

    /**
     * Books a car at its station for the member: held from now (SELECTED) until its use starts. Refused for a
     * car held by another booking, when the rate the app shows is no longer the trip's (the fare changed), and
     * while the member's registered licence is declined (setSharingLicenseValid).
     */
    private static Object createSharingBooking(JsonObject body) {
        String carId = body.get("car_id").getAsString();
        String startStationId = body.get("start_station_id").getAsString();
        String endStationId = body.has("end_station_id") && !body.get("end_station_id").isJsonNull() ? body.get("end_station_id").getAsString() : null;
        Map<String, Object> car = sharingCar(carId);
        Map<String, Object> start = sharingStation(startStationId);
        Map<String, Object> end = endStationId == null ? null : sharingStation(endStationId);
        if (car == null || start == null || (endStationId != null && end == null)) {
            return new StubServer.Reply(404, Map.of("message", "no such car or station"));
        }
        if (!car.get("station_id").equals(startStationId)) {
            return new StubServer.Reply(400, Map.of("message", "the car is not at this station"));
        }
        if (body.get("surging_rate").getAsFloat() != rate(startStationId, endStationId)) {
            return new StubServer.Reply(400, Map.of("code", 130008, "message", "The fare has changed"));
        }
        synchronized (DRIVER) {
            Object license = DRIVER.get("license");
            if (license instanceof Map && Boolean.FALSE.equals(((Map<?, ?>) license).get("is_valid"))) {
                return new StubServer.Reply(400, Map.of("code", 130016, "message", "The driver's licence is not valid"));
            }
        }
        synchronized (SHARING_BOOKINGS) {
            if (bookingOfCar(carId) != null) return new StubServer.Reply(400, Map.of("code", 139011, "message", "The car is already booked"));
            Map<String, Object> booked = new LinkedHashMap<>();
            booked.put("id", carId);
            booked.put("name", car.get("name"));
            booked.put("license_number", "12H " + (1000 + SHARING_BOOKINGS.size()));
            booked.put("fuel_type", car.get("fuel_type"));
            booked.put("type", end == null || endStationId.equals(startStationId) ? "OD_ROUND" : "OD_RF");
            String id = "CAR_SHARING_" + System.nanoTime();
            Map<String, Object> booking = putSharingBooking(id, "SELECTED", booked, start, end);
            booking.put("payment_method_type", body.get("payment_method_type").getAsString());
            JsonElement card = body.get("auto_pay_card_key");
            booking.put("auto_pay_card_key", card == null || card.isJsonNull() ? null : card.getAsString());
            return sharingBooking(id);
        }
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

    /** The minutes of use a car's fare was estimated for (use_minutes), in the order asked. */
    public static List<Integer> sharingFareAsks(String carId) {
        synchronized (FARE_ASKS) {
            return new ArrayList<>(FARE_ASKS.getOrDefault(carId, List.of()));
        }
    }

    /** The feedback received so far, oldest first. */
    public static List<Map<String, Object>> feedbacks() {
        synchronized (FEEDBACKS) {
            return new ArrayList<>(FEEDBACKS);
        }
    }
}
