/*
 * Stand-in for the gateway's call bus endpoints (v1/mdrt/*) that app.jalleto.api's services call:
 * the bus payment cards the user registers (kept in memory, numbers masked as the server shows
 * them), the waiting queue in front of a full booking window (a fixed number of riders may book
 * at once, the others wait in line and move up as places free), and seat reservations on a small
 * timetable (one route group: a route, its stops and its return trip over the same stops, two
 * departures a day, bookable from tomorrow through this month and, from the 20th, next month;
 * the seat map marks a seat held before paying or taken by a live reservation as reserved;
 * reserving takes the held seats, a cancel frees them; a regular booking rides one departure on
 * the weekdays the rider picks of next month, each day's bus a booking of its own; the return trip
 * runs free of charge). On the boarding day each booking's bus is dispatched from the route's first
 * stop and moves a stop at a time (drive, what the bus does between the app's calls): the booking
 * waits for it, sees it at its stop, rides once the rider gives the bus's code (printed beside its QR
 * code, which holds it as ?action=qrcode&id=; any other code fails boarding) and is done at its
 * get-off stop.
 * The card number comes in through the secure keypad: each keypad session hands out one random
 * token a key, the app encrypts the pressed tokens with the session's public key and the server
 * maps them back to digits.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class MdrtRoutes implements Routes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Riders that may book at the same time; later ones wait. */
    private static final int BOOKING_PLACES = 2;

    /** Card companies: id, name, short name, type (PRE = prepaid transit card, POST = credit card). */
    private static final Object[][] COMPANIES = {
            {1L, "T-money", "T-money", "PRE"}, {2L, "Cashbee", "Cashbee", "PRE"},
            {11L, "Shinhan Card", "Shinhan", "POST"}, {12L, "KB Kookmin Card", "KB", "POST"},
            {13L, "Hyundai Card", "Hyundai", "POST"},
    };

    private final Map<Long, Map<String, Object>> cards = new LinkedHashMap<>();
    private final AtomicLong cardIds = new AtomicLong(700);
    private final List<String> booking = new ArrayList<>();
    private final List<String> waiting = new ArrayList<>();
    private final AtomicLong riders = new AtomicLong();

    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final long ROUTE = 31L;
    /** Region of the route (the home books by region and route group; the route group is the route). */
    private static final long REGION = 3L;
    private static final int SEATS = 28;
    /** Stops of the route in driving order: id, name, number, minutes from the first stop, lat, lng. */
    private static final Object[][] STOPS = {
            {101L, "Gwanggyo Central Station", "01-101", 0, 37.2886, 127.0515},
            {102L, "Suji-gu Office", "01-102", 15, 37.3221, 127.0977},
            {103L, "Gangnam Station", "22-103", 50, 37.4979, 127.0276},
    };
    private static final String[] DEPARTURES = {"07:00", "08:00"};
    /** The return trip of ROUTE, over the same stops the other way. */
    private static final long RETURN_ROUTE = ROUTE + 1;
    /** Seats a row on each side of the aisle. */
    private static final int SEATS_A_SIDE = 2;
    /** Fare of a ride by rider: adult, teenager, child. */
    private static final Map<String, Object> FARE = Map.of("adult", 3000, "teen", 2400, "child", 1500);
    /** Next month's dates open for booking on this day of the month; regular bookings are taken the days before. */
    private static final int NEXT_MONTH_OPENS = 20;
    private final Map<Long, Map<String, Object>> reservations = new LinkedHashMap<>();
    private final AtomicLong callIds = new AtomicLong(9000);
    /** Seats held for the rider between choosing them and paying, by departure. */
    private final Map<String, Set<String>> held = new LinkedHashMap<>();
    /** Secure keypad sessions: token of each key -> its digit. */
    private final Map<String, Map<String, String>> keypads = new LinkedHashMap<>();
    private final java.security.KeyPair keypadKey;

    public MdrtRoutes() {
        try {
            java.security.KeyPairGenerator g = java.security.KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            keypadKey = g.generateKeyPair();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        current = this;
    }

    @Override
    public void register(StubServer s) {
        s.on("GET", "/v1/mdrt/card/company/{type}", req -> companies(req.param("type")));
        s.on("POST", "/v1/mdrt/card", req -> registerCard(req.json().getAsJsonObject()));
        s.on("GET", "/v1/mdrt/keypad", req -> keypad(req.query("labelPublicKey")));
        s.on("GET", "/v1/mdrt/keypad/image/{sessionKey}", req -> {
            synchronized (this) {
                if (!keypads.containsKey(req.param("sessionKey"))) {
                    return new StubServer.Reply(404, Map.of("message", "no keypad session"));
                }
            }
            return new StubServer.Reply(200, PaymentRoutes.keypadImage(),
                    Map.of("x-key-image-width", "177", "x-key-image-height", "96"));
        });
        s.on("GET", "/v1/mdrt/card", req -> cardList());
        s.on("GET", "/v1/mdrt/card/count", req -> Map.of("count", cardCount()));
        s.on("GET", "/v1/mdrt/card/detail/{id}", req -> cardDetail(Long.parseLong(req.param("id"))));
        s.on("DELETE", "/v1/mdrt/card/{id}", req -> deleteCard(Long.parseLong(req.param("id"))));
        s.on("POST", "/v1/mdrt/waiting-queue/join", req -> join());
        s.on("DELETE", "/v1/mdrt/waiting-queue/expire", req -> expire(req.query("queue")));
        s.on("GET", "/v1/mdrt/route/{routeId}/bus-stop/{busStopId}", req -> busStop(Long.parseLong(req.param("routeId")), Long.parseLong(req.param("busStopId"))));
        s.on("GET", "/v1/mdrt/route/{routeId}/busstop", req -> busStops(Long.parseLong(req.param("routeId"))));
        s.on("GET", "/v1/mdrt/route/{routeId}/schedule", req -> schedule(Integer.parseInt(req.query("year")), Integer.parseInt(req.query("month"))));
        s.on("GET", "/v1/mdrt/route/regular-schedule", req -> regularSchedule(Integer.parseInt(req.query("year")), Integer.parseInt(req.query("month"))));
        s.on("GET", "/v1/mdrt/region/{regionId}/route-group/direction/{routeGroupId}",
                req -> summary(Long.parseLong(req.param("regionId")), Long.parseLong(req.param("routeGroupId"))));
        s.on("GET", "/v1/mdrt/fare", req -> FARE);
        s.on("GET", "/v1/mdrt/route/{routeId}/bus", req -> bookableBuses(req));
        s.on("GET", "/v1/mdrt/route/{routeId}/bus/regular", req -> regularBuses(req));
        s.on("GET", "/v1/mdrt/route/{routeId}/schedule/regular", req -> regularDates(Integer.parseInt(req.query("year")), Integer.parseInt(req.query("month"))));
        // The service takes regular bookings; whether a route's window is open is the route's availableRegularBooking.
        s.on("GET", "/v1/mdrt/route/regular/status", req -> Map.of("isAvailable", true));
        s.on("POST", "/v1/mdrt/reservation", req -> reserve(req.json().getAsJsonObject()));
        s.on("GET", "/v1/mdrt/reservation/detail/{callId}", req -> detail(Long.parseLong(req.param("callId"))));
        s.on("PATCH", "/v1/mdrt/reservation/cancel", req -> cancel(req.json().getAsJsonObject()));
        s.on("POST", "/v1/mdrt/seat/occupy", req -> occupy(req.json().getAsJsonObject()));
        s.on("DELETE", "/v1/mdrt/seat/release", req -> { synchronized (this) { held.clear(); } return null; });
        s.on("GET", "/v1/mdrt/auth/qr/{code}", req -> board(req.param("code")));
        s.on("GET", "/v1/mdrt/reservation/ticket/dispatch/{dispatchId}", req -> ticket(Long.parseLong(req.param("dispatchId"))));
        s.on("GET", "/v1/mdrt/route/search/{dispatchId}", req -> busRoute(Long.parseLong(req.param("dispatchId")), req.query("type")));
        s.on("GET", "/v1/mdrt/route", req -> List.of(route()));
        s.on("GET", "/v1/mdrt/reservation", req -> Map.of("reservationList", liveReservations()));
        s.on("GET", "/v1/mdrt/penalty/count", req -> penalty(Integer.parseInt(req.query("year")), Integer.parseInt(req.query("month"))));
        // No newer app version is required by this stand-in.
        s.on("GET", "/v1/mdrt/app/forced-update", req -> Map.of("shouldUpdate", false));
        s.on("GET", "/v2/notices/{type}/home", req -> notices(Integer.parseInt(req.query("count"))));
        s.on("GET", "/v1/mdrt/reservation/upcoming-boardings", req -> Map.of(
                "maxMinutesToChangeBeforeBoarding", CHANGE_MINUTES, "shouldBoardWithinNMinutes", boardsSoon()));
    }

    /** The one route of the timetable, as the home lists it: its first and last stop and first and last departure. */
    private static Map<String, Object> route() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("regionId", REGION);
        m.put("routeId", ROUTE);
        m.put("routeGroupId", ROUTE);
        m.put("regionNameOnStart", "Suwon");
        m.put("regionNameOnEnd", "Seoul");
        m.put("busStopNameOnStart", STOPS[0][1]);
        m.put("busStopNameOnEnd", STOPS[STOPS.length - 1][1]);
        m.put("busStopCount", String.valueOf(STOPS.length));
        m.put("isWeekEnd", false);
        m.put("busStartTimeOnFirst", DEPARTURES[0]);
        m.put("busStartTimeOnLast", DEPARTURES[DEPARTURES.length - 1]);
        m.put("availableNormalBooking", true);
        m.put("availableRegularBooking", true);
        return m;
    }

    /** The route group as the boarding info shows it: the home's route with its two directions. */
    private static Object summary(long regionId, long routeGroupId) {
        if (regionId != REGION || routeGroupId != ROUTE) return new StubServer.Reply(404, Map.of("message", "no route group " + routeGroupId));
        Map<String, Object> m = route();
        m.put("routeUpDirection", direction(ROUTE, "UP"));
        m.put("routeDownDirection", direction(RETURN_ROUTE, "DOWN"));
        m.put("upDirectionInfo", direction(ROUTE, "UP"));
        m.put("downDirectionInfo", direction(RETURN_ROUTE, "DOWN"));
        return Map.of("routeGroupSummary", m);
    }

    private static Map<String, Object> direction(long routeId, String direction) {
        Object[][] stops = stopsOf(routeId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("routeId", routeId);
        m.put("direction", direction);
        m.put("directionName", "to " + stops[stops.length - 1][1]);
        m.put("busStopStartName", stops[0][1]);
        m.put("busStopEndName", stops[stops.length - 1][1]);
        return m;
    }

    /** Stops of a route in driving order; the return trip's minutes count from its own first stop. */
    private static Object[][] stopsOf(long routeId) {
        if (routeId == ROUTE) return STOPS;
        if (routeId != RETURN_ROUTE) return null;
        int end = (Integer) STOPS[STOPS.length - 1][3];
        Object[][] back = new Object[STOPS.length][];
        for (int i = 0; i < STOPS.length; i++) {
            back[i] = STOPS[STOPS.length - 1 - i].clone();
            back[i][3] = end - (Integer) back[i][3];
        }
        return back;
    }

    /** Where a rider may get on (any stop but the last) and off (any stop but the first). */
    private static Object busStops(long routeId) {
        Object[][] stops = stopsOf(routeId);
        if (stops == null) return new StubServer.Reply(404, Map.of("message", "no route " + routeId));
        List<Object> from = new ArrayList<>();
        List<Object> to = new ArrayList<>();
        for (int i = 0; i < stops.length; i++) {
            if (i < stops.length - 1) from.add(busStop(routeId, (Long) stops[i][0]));
            if (i > 0) to.add(busStop(routeId, (Long) stops[i][0]));
        }
        return Map.of("fromBusStopList", from, "toBusStopList", to);
    }

    /** Bookable days of a month: the buses run daily, from tomorrow on, next month's once it has opened. */
    private static Map<String, Object> schedule(int year, int month) {
        LocalDate today = LocalDate.now();
        LocalDate first = LocalDate.of(year, month, 1);
        boolean open = first.isBefore(today.withDayOfMonth(1).plusMonths(1))
                || first.equals(today.withDayOfMonth(1).plusMonths(1)) && today.getDayOfMonth() >= NEXT_MONTH_OPENS;
        List<String> dates = new ArrayList<>();
        for (LocalDate d = first; open && d.getMonthValue() == month; d = d.plusDays(1)) {
            if (d.isAfter(today)) dates.add(d.toString());
        }
        return Map.of("dateList", dates);
    }

    /** Days a regular (weekly) booking can ride in a month: its weekdays, the commuter runs. */
    private static Map<String, Object> regularDates(int year, int month) {
        List<String> dates = new ArrayList<>();
        for (LocalDate d = LocalDate.of(year, month, 1); d.getMonthValue() == month; d = d.plusDays(1)) {
            if (d.getDayOfWeek().getValue() <= 5) dates.add(d.toString());
        }
        return Map.of("dateList", dates);
    }

    /** Regular bookings of a month are taken from the 15th, 12:00 to the 19th, 12:00 of the month before. */
    private static Map<String, Object> regularSchedule(int year, int month) {
        LocalDate before = LocalDate.of(year, month, 1).minusMonths(1);
        String times = DEPARTURES[0] + "~" + DEPARTURES[DEPARTURES.length - 1];
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("regularStartDateTime", before.withDayOfMonth(15) + " 12:00:00");
        m.put("regularEndDateTime", before.withDayOfMonth(NEXT_MONTH_OPENS - 1) + " 12:00:00");
        m.put("regularStartDate", "15");
        m.put("regularStartTime", "12:00");
        m.put("regularEndDate", String.valueOf(NEXT_MONTH_OPENS - 1));
        m.put("regularEndTime", "12:00");
        m.put("timesOfUpRoute", times);
        m.put("timesOfDownRoute", times);
        return m;
    }

    /** The rider's reservations that still hold a booking. */
    private synchronized List<Map<String, Object>> liveReservations() {
        List<Map<String, Object>> list = new ArrayList<>();
        dispatch();
        for (Map<String, Object> r : reservations.values()) if (LIVE.contains(r.get("status"))) list.add(r);
        return list;
    }

    /** No-shows of the month and bookings canceled less than CHANGE_MINUTES before boarding; three of them suspend booking. */
    private synchronized Map<String, Object> penalty(int year, int month) {
        int noShow = 0, late = 0;
        for (Map<String, Object> r : reservations.values()) {
            LocalDateTime getOn = LocalDateTime.parse((String) r.get("estimateGetOnTime"), MINUTE);
            if (getOn.getYear() != year || getOn.getMonthValue() != month) continue;
            for (Object b : (List<?>) r.get("bookingList")) {
                Object status = ((Map<?, ?>) b).get("status");
                if ("NO_SHOW".equals(status)) noShow++;
                if ("CANCELED".equals(status) && r.get("canceledAt") != null
                        && LocalDateTime.parse((String) r.get("canceledAt"), MINUTE).isAfter(getOn.minusMinutes(CHANGE_MINUTES))) late++;
            }
        }
        return Map.of("noShowCount", noShow, "lateCancelCount", late, "penalty", noShow + late >= 3);
    }

    /** Service notices, newest first; the home asks for the first few. */
    private final List<Map<String, Object>> notices = new ArrayList<>();

    private synchronized List<Map<String, Object>> notices(int count) {
        if (notices.isEmpty()) {
            String today = LocalDate.now().toString();
            Map<String, Object> n = new LinkedHashMap<>();
            n.put("id", 1L);
            n.put("tab_type", 0);
            n.put("title", "Buses leave " + STOPS[0][1] + " at " + String.join(" and ", DEPARTURES));
            n.put("created_at", today);
            n.put("created_on", today);
            n.put("is_new", true);
            notices.add(n);
        }
        return notices.subList(0, Math.min(count, notices.size()));
    }

    private static Map<String, Object> companies(String type) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] c : COMPANIES) {
            if (!c[3].equals(type)) continue;
            list.add(company(c));
        }
        return Map.of("companyList", list);
    }

    private static Map<String, Object> company(Object[] c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c[0]);
        m.put("name", c[1]);
        m.put("simpleName", c[2]);
        m.put("type", c[3]);
        m.put("imageUrl", "https://example.invalid/card/" + c[0] + ".png");
        return m;
    }

    private synchronized Object registerCard(JsonObject body) {
        long corpId = body.get("corpId").getAsLong();
        String number = cardNumber(body.get("cardNumber").getAsString());
        if (number == null) return new StubServer.Reply(400, Map.of("code", "INVALID_SECURITY_KEY", "message", "keypad session expired"));
        Object[] corp = null;
        for (Object[] c : COMPANIES) if (c[0].equals(corpId)) corp = c;
        if (corp == null || number.length() < 12 || number.length() > 19) {
            return new StubServer.Reply(400, Map.of("code", "INVALID_CARD", "message", "unknown company or card number"));
        }
        long id = cardIds.incrementAndGet();
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("id", id);
        card.put("name", corp[2]);
        card.put("type", corp[3]);
        card.put("cardNumber", "*".repeat(number.length() - 4) + number.substring(number.length() - 4));
        card.put("imageUrl", "https://example.invalid/card/" + corpId + ".png");
        card.put("createdAt", LocalDateTime.now().format(TIME));
        card.put("isValid", true);
        cards.put(id, card);
        return card;
    }

    /** Twelve keys in random order (blank at 9, delete at 11); labels go out encrypted with the app's key. */
    private synchronized Map<String, Object> keypad(String labelPublicKey) {
        List<String> digits = new ArrayList<>();
        for (int i = 0; i < 10; i++) digits.add(String.valueOf(i));
        java.util.Collections.shuffle(digits);
        digits.add(9, "");
        digits.add("DEL");
        String session = java.util.UUID.randomUUID().toString();
        Map<String, String> tokens = new LinkedHashMap<>();
        List<String> keys = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (String d : digits) {
            String token = java.util.UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, d);
            keys.add(token);
            if (labelPublicKey != null) labels.add(PaymentRoutes.encryptFor(labelPublicKey, d));
        }
        keypads.put(session, tokens);
        return Map.of("sessionKey", session, "keys", keys, "labels", labels,
                "publicKey", java.util.Base64.getEncoder().encodeToString(keypadKey.getPublic().getEncoded()));
    }

    /**
     * The number as typed: either plain text, or the app's list of parts, each plain or a list of
     * pressed keypad tokens encrypted with the session's key. Null when a token is unknown.
     */
    private String cardNumber(String raw) {
        if (!raw.trim().startsWith("[")) return raw.replaceAll("[^0-9]", "");
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : JsonParser.parseString(raw).getAsJsonArray()) {
            JsonObject part = e.getAsJsonObject();
            boolean secure = part.has("isSecurityKey") && part.get("isSecurityKey").getAsBoolean();
            Map<String, String> tokens = secure ? keypads.get(part.get("sessionKey").getAsString()) : null;
            if (secure && tokens == null) return null;
            for (JsonElement k : part.getAsJsonArray("keys")) {
                if (!secure) {
                    sb.append(k.getAsString());
                    continue;
                }
                try {
                    javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
                    c.init(javax.crypto.Cipher.DECRYPT_MODE, keypadKey.getPrivate());
                    String d = tokens.get(new String(c.doFinal(java.util.Base64.getDecoder().decode(k.getAsString())), "UTF-8"));
                    if (d == null) return null;
                    if (!d.equals("DEL")) sb.append(d);
                } catch (Exception ex) {
                    return null;
                }
            }
        }
        return sb.toString().replaceAll("[^0-9]", "");
    }

    private synchronized Map<String, Object> cardList() {
        return Map.of("cardList", new ArrayList<>(cards.values()));
    }

    private synchronized int cardCount() {
        return cards.size();
    }

    private synchronized Object cardDetail(long id) {
        Map<String, Object> card = cards.get(id);
        if (card == null) return new StubServer.Reply(404, Map.of("message", "no card " + id));
        return Map.of("id", id, "cardNumber", card.get("cardNumber"));
    }

    private synchronized Object deleteCard(long id) {
        return cards.remove(id) == null ? new StubServer.Reply(404, Map.of("message", "no card " + id)) : null;
    }

    /** A rider books at once while places are free, otherwise waits at the end of the line. */
    private synchronized Map<String, Object> join() {
        String rider = "rider-" + riders.incrementAndGet();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", rider);
        m.put("requestTime", LocalDateTime.now().format(TIME));
        if (booking.size() < BOOKING_PLACES && waiting.isEmpty()) {
            booking.add(rider);
            m.put("isJoinPossible", true);
        } else {
            waiting.add(rider);
            m.put("isJoinPossible", false);
            m.put("waitingDetail", Map.of("waitingCount", waiting.size(), "waitingRank", waiting.size()));
        }
        return m;
    }

    /** "waiting": the last rider in line leaves it; "join": the longest booking rider leaves and the first in line moves up. */
    private synchronized Object expire(String queue) {
        if ("waiting".equals(queue) && !waiting.isEmpty()) {
            waiting.remove(waiting.size() - 1);
        } else if ("join".equals(queue) && !booking.isEmpty()) {
            booking.remove(0);
            if (!waiting.isEmpty()) booking.add(waiting.remove(0));
        } else {
            return new StubServer.Reply(404, Map.of("message", "nobody in " + queue));
        }
        return null;
    }

    private static Object[] stop(long routeId, long id) {
        Object[][] stops = stopsOf(routeId);
        for (Object[] st : stops == null ? new Object[0][] : stops) if (st[0].equals(id)) return st;
        return null;
    }

    private static Object busStop(long routeId, long id) {
        Object[] st = stop(routeId, id);
        if (st == null) return new StubServer.Reply(404, Map.of("message", "no bus stop " + id));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("busStopId", st[0]);
        m.put("busStopName", st[1]);
        m.put("busStopNo", st[2]);
        m.put("regionId", 1L);
        m.put("routeId", routeId);
        m.put("routeName", "M4101");
        m.put("variableYn", "N");
        m.put("imageUrl", "https://example.invalid/busstop/" + id + ".png");
        m.put("address", st[1]);
        m.put("longitude", st[5]);
        m.put("latitude", st[4]);
        m.put("directionName", direction(routeId, "").get("directionName"));
        return m;
    }

    /** Seats of a departure that live reservations hold. */
    private Set<String> taken(String bookingId) {
        Set<String> seats = new HashSet<>();
        for (Map<String, Object> r : reservations.values()) {
            for (Object b : (List<?>) r.get("bookingList")) {
                Map<?, ?> booking = (Map<?, ?>) b;
                if (bookingId.equals(booking.get("routeDateId")) && LIVE.contains(booking.get("status"))) {
                    seats.addAll((List<String>) booking.get("seatNumbers"));
                }
            }
        }
        return seats;
    }

    private static String time(LocalDate date, String departure, Object[] st) {
        return LocalDateTime.parse(date + " " + departure, MINUTE).plusMinutes((Integer) st[3]).format(MINUTE);
    }

    /**
     * The bus's seat map as the seat screen reads it: rows split by '|', cells by ';', the driver
     * (A) and door (D) in front, an aisle (P) between the sides; a seat that is not free ends in R.
     */
    private static String seatMap(Set<String> taken) {
        StringBuilder map = new StringBuilder("A;P;P;P;D");
        for (int seat = 1; seat <= SEATS; seat++) {
            int cell = (seat - 1) % (2 * SEATS_A_SIDE);
            map.append(cell == 0 ? "|" : ";").append(cell == SEATS_A_SIDE ? "P;" : "");
            map.append(seat).append(taken.contains(String.valueOf(seat)) ? "R" : "");
        }
        return map.toString();
    }

    /** The stops of a bus search in driving order, or null. */
    private static Object[][] ride(StubServer.Request req) {
        long route = Long.parseLong(req.param("routeId"));
        Object[] from = stop(route, Long.parseLong(req.query("fromBusStopId")));
        Object[] to = stop(route, Long.parseLong(req.query("toBusStopId")));
        return from == null || to == null || (Integer) from[3] >= (Integer) to[3] ? null : new Object[][]{from, to};
    }

    private static int riders(StubServer.Request req) {
        return Integer.parseInt(req.query("numOfAdult")) + Integer.parseInt(req.query("numOfTeenager"))
                + Integer.parseInt(req.query("numOfChild"));
    }

    /** One departure of a day between two stops, with the seats reservations and holds leave free. */
    private Map<String, Object> bus(long route, LocalDate date, String departure, Object[] from, Object[] to) {
        String bookingId = route + "-" + date + "-" + departure.replace(":", "");
        Set<String> taken = taken(bookingId);
        taken.addAll(held.getOrDefault(bookingId, Set.of()));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("bookingId", bookingId);
        m.put("busId", busId(departure));
        m.put("busName", "M4101");
        m.put("fromBusStopName", from[1]);
        m.put("toBusStopName", to[1]);
        m.put("allSeats", seatMap(Set.of()));
        m.put("allSeatsCount", SEATS);
        m.put("remainSeatsCount", SEATS - taken.size());
        m.put("remainSeats", seatMap(taken));
        m.put("routeName", "M4101");
        m.put("startTime", departure);
        return m;
    }

    private synchronized Object bookableBuses(StubServer.Request req) {
        long route = Long.parseLong(req.param("routeId"));
        LocalDate date = LocalDate.parse(req.query("date"));
        Object[][] ride = ride(req);
        if (ride == null) return new StubServer.Reply(400, Map.of("message", "stops are not on the route in this order"));
        List<Map<String, Object>> buses = new ArrayList<>();
        for (String departure : DEPARTURES) {
            Map<String, Object> m = bus(route, date, departure, ride[0], ride[1]);
            m.put("operationDate", date.toString());
            m.put("estimateGetOnTime", time(date, departure, ride[0]));
            m.put("estimateGetOffTime", time(date, departure, ride[1]));
            m.put("routeType", "FIXED");
            m.put("status", (Integer) m.get("remainSeatsCount") >= riders(req) ? "BOOKABLE" : "SOLDOUT");
            m.put("type", "SINGLE");
            buses.add(m);
        }
        return Map.of("bookableBuses", buses, "isFree", route == RETURN_ROUTE);
    }

    /**
     * A regular booking of each departure over the asked dates: its bus of every date, bookable
     * while each of them has a seat for every rider. The booking's id names the route, departure and dates.
     */
    private synchronized Object regularBuses(StubServer.Request req) {
        long route = Long.parseLong(req.param("routeId"));
        Object[][] ride = ride(req);
        if (ride == null) return new StubServer.Reply(400, Map.of("message", "stops are not on the route in this order"));
        List<LocalDate> dates = new ArrayList<>();
        for (String d : req.query("dateList").split(",")) dates.add(LocalDate.parse(d.trim()));
        if (dates.isEmpty()) return new StubServer.Reply(400, Map.of("message", "no date"));
        dates.sort(null);
        List<Map<String, Object>> infos = new ArrayList<>();
        for (String departure : DEPARTURES) {
            List<Map<String, Object>> buses = new ArrayList<>();
            boolean bookable = true;
            for (LocalDate date : dates) {
                Map<String, Object> m = bus(route, date, departure, ride[0], ride[1]);
                m.put("runDate", date.toString());
                bookable &= (Integer) m.get("remainSeatsCount") >= riders(req);
                buses.add(m);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("regularBookingId", "R" + route + "-" + departure.replace(":", "") + "-" + String.join("_", req.query("dateList").split(",")));
            info.put("estimateGetOnTime", time(dates.get(0), departure, ride[0]));
            info.put("estimateGetOffTime", time(dates.get(0), departure, ride[1]));
            info.put("routeType", "FIXED");
            info.put("status", bookable ? "BOOKABLE" : "SOLDOUT");
            info.put("bookableBuses", buses);
            infos.add(info);
        }
        return Map.of("regularBookingInfos", infos, "isFree", route == RETURN_ROUTE);
    }

    private synchronized Object reserve(JsonObject body) {
        com.google.gson.JsonArray list = JsonParser.parseString(body.get("bookingList").getAsString()).getAsJsonArray();
        // A booking id starts with its route (see bookableBuses).
        long route = list.isEmpty() ? ROUTE : Long.parseLong(list.get(0).getAsJsonObject().get("bookingId").getAsString().split("-")[0]);
        Object[] from = stop(route, body.get("getOnBusStopId").getAsLong());
        Object[] to = stop(route, body.get("getOffBusStopId").getAsLong());
        if (from == null || to == null) return new StubServer.Reply(400, Map.of("message", "unknown bus stop"));
        int riders = body.get("numberOfAdults").getAsInt() + body.get("numberOfTeenagers").getAsInt()
                + body.get("numberOfChildren").getAsInt();
        long callId = callIds.incrementAndGet();
        List<Map<String, Object>> bookings = new ArrayList<>();
        LocalDate firstDate = null;
        String departure = null;
        for (JsonElement e : list) {
            JsonObject b = e.getAsJsonObject();
            String routeDateId = b.get("bookingId").getAsString();
            List<String> seats = new ArrayList<>();
            if (b.has("seatNumbers") && !b.get("seatNumbers").isJsonNull()) {
                for (JsonElement seat : b.getAsJsonArray("seatNumbers")) seats.add(seat.getAsString());
            }
            Set<String> taken = taken(routeDateId);
            if (seats.size() != riders || seats.stream().anyMatch(taken::contains)) {
                return new StubServer.Reply(409, Map.of("code", "SEAT_ALREADY_TAKEN", "message", "seats are not free: " + seats));
            }
            held.getOrDefault(routeDateId, new HashSet<>()).removeAll(seats);
            LocalDate date = LocalDate.parse(b.get("getOnDate").getAsString());
            if (firstDate == null) {
                firstDate = date;
                departure = departure(routeDateId);
            }
            Map<String, Object> booking = new LinkedHashMap<>();
            booking.put("bookingId", callId + "-" + (bookings.size() + 1));
            booking.put("routeDateId", routeDateId);
            booking.put("routeDatePk", (long) routeDateId.hashCode() & 0xffffff);
            booking.put("dispatchId", null);
            booking.put("getOnDate", date.toString());
            booking.put("seatNumbers", seats);
            booking.put("status", "CONFIRMED");
            booking.put("busId", busId(routeDateId.substring(routeDateId.length() - 4, routeDateId.length() - 2)));
            bookings.add(booking);
        }
        if (bookings.isEmpty()) return new StubServer.Reply(400, Map.of("message", "no booking"));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("callId", callId);
        r.put("type", body.get("type").getAsString());
        r.put("status", "CONFIRMED");
        r.put("regularBookingId", body.has("regularBookingId") && !body.get("regularBookingId").isJsonNull() ? body.get("regularBookingId").getAsString() : null);
        r.put("totalDate", (long) bookings.size());
        r.put("getOnMonth", (long) firstDate.getMonthValue());
        r.put("bookingList", bookings);
        r.put("numberOfAdults", body.get("numberOfAdults").getAsInt());
        r.put("numberOfTeenagers", body.get("numberOfTeenagers").getAsInt());
        r.put("numberOfChildren", body.get("numberOfChildren").getAsInt());
        r.put("getOnBusStop", busStop(route, (Long) from[0]));
        r.put("getOffBusStop", busStop(route, (Long) to[0]));
        r.put("estimateGetOnTime", time(firstDate, departure, from));
        r.put("estimateGetOffTime", time(firstDate, departure, to));
        r.put("routeType", "FIXED");
        r.put("routeId", route);
        r.put("isFree", route == RETURN_ROUTE);
        r.put("isGetOnAfterNoShow", false);
        reservations.put(callId, r);
        return Map.of("callId", callId, "totalDate", (long) bookings.size(), "bookingList", bookings);
    }

    private synchronized Object detail(long callId) {
        dispatch();
        Map<String, Object> r = reservations.get(callId);
        return r == null ? new StubServer.Reply(404, Map.of("message", "no reservation " + callId)) : r;
    }

    /** The named bookings are canceled; the reservation is canceled once none of its bookings is left. */
    private synchronized Object cancel(JsonObject body) {
        Map<String, Object> r = reservations.get(body.get("callId").getAsLong());
        if (r == null || !"CONFIRMED".equals(r.get("status"))) {
            return new StubServer.Reply(404, Map.of("message", "no reservation to cancel"));
        }
        Set<String> ids = new HashSet<>();
        for (JsonElement id : body.getAsJsonArray("bookingIds")) ids.add(id.getAsString());
        boolean live = false;
        for (Object b : (List<?>) r.get("bookingList")) {
            Map<String, Object> booking = (Map<String, Object>) b;
            if (ids.contains((String) booking.get("bookingId"))) booking.put("status", "CANCELED");
            live |= "CONFIRMED".equals(booking.get("status"));
        }
        if (!live) r.put("status", "CANCELED");
        r.put("cancelReason", body.get("reason").getAsString());
        r.put("canceledAt", LocalDateTime.now().format(MINUTE));
        return null;
    }

    /** Cards and reservations can no longer be changed this many minutes before boarding. */
    private static final int CHANGE_MINUTES = 30;

    /** Whether a live reservation of the rider boards within the next CHANGE_MINUTES minutes. */
    private synchronized boolean boardsSoon() {
        LocalDateTime now = LocalDateTime.now();
        for (Map<String, Object> r : reservations.values()) {
            LocalDateTime getOn = LocalDateTime.parse((String) r.get("estimateGetOnTime"), MINUTE);
            if ("CONFIRMED".equals(r.get("status")) && !getOn.isBefore(now) && getOn.isBefore(now.plusMinutes(CHANGE_MINUTES))) return true;
        }
        return false;
    }

    private static long busId(String departure) {
        return departure.startsWith("07") ? 4101L : 4102L;
    }

    /** The departure ("HH:mm") of a bus of the day, from its booking id (see bus). */
    private static String departure(String routeDateId) {
        return routeDateId.substring(routeDateId.length() - 4, routeDateId.length() - 2) + ":" + routeDateId.substring(routeDateId.length() - 2);
    }

    /** Statuses of a booking that holds its seat. */
    private static final Set<Object> LIVE = Set.of("CONFIRMED", "PASSENGER_WAITING", "ARRIVAL", "DRIVING");
    /** The running stand-in, which drive and boardingCode reach. */
    private static volatile MdrtRoutes current;
    /** Today's buses by departure (a booking's routeDateId): dispatch id (six digits, the bus's code) and the index of the stop it is at. */
    private final Map<String, long[]> dispatches = new LinkedHashMap<>();
    private final AtomicLong dispatchIds = new AtomicLong(510000);

    private static List<Map<String, Object>> bookings(Map<String, Object> r) {
        return (List<Map<String, Object>>) r.get("bookingList");
    }

    /** Index of a reservation's stop ("getOnBusStop" or "getOffBusStop") on its route. */
    private static int stopIndex(Map<String, Object> r, String which) {
        Object[][] stops = stopsOf((Long) r.get("routeId"));
        Object id = ((Map<?, ?>) r.get(which)).get("busStopId");
        for (int i = 0; i < stops.length; i++) if (stops[i][0].equals(id)) return i;
        return -1;
    }

    /** Today's bookings get their bus: it starts from the route's first stop, and the booking waits for it. */
    private void dispatch() {
        String today = LocalDate.now().toString();
        for (Map<String, Object> r : reservations.values()) {
            for (Map<String, Object> b : bookings(r)) {
                if (!today.equals(b.get("getOnDate")) || !"CONFIRMED".equals(b.get("status"))) continue;
                long[] bus = dispatches.computeIfAbsent((String) b.get("routeDateId"), k -> new long[]{dispatchIds.incrementAndGet(), 0});
                b.put("dispatchId", bus[0]);
                b.put("status", "PASSENGER_WAITING");
                r.put("status", "PASSENGER_WAITING");
                follow(r, b, bus);
            }
        }
    }

    /** A booking's status where its bus is: the bus at its stop is there to board, at its get-off stop the ride is done. Answers the push for a change, or null. */
    private static String follow(Map<String, Object> r, Map<String, Object> b, long[] bus) {
        String status = (String) b.get("status");
        String next = "PASSENGER_WAITING".equals(status) && bus[1] >= stopIndex(r, "getOnBusStop") ? "ARRIVAL"
                : "DRIVING".equals(status) && bus[1] >= stopIndex(r, "getOffBusStop") ? "COMPLETED" : status;
        if (next.equals(status)) return null;
        b.put("status", next);
        r.put("status", next);
        Map<String, Object> push = new LinkedHashMap<>();
        push.put("event_code", "ARRIVAL".equals(next) ? "READY_TO_GET_ON" : "ARRIVAL");
        push.put("call_id", r.get("callId"));
        push.put("body", "ARRIVAL".equals(next) ? "The bus is at your stop" : "You have arrived");
        return new com.google.gson.Gson().toJson(push);
    }

    /** The reservation and booking riding a dispatched bus, or null. */
    private Object[] onBus(long dispatchId) {
        for (Map<String, Object> r : reservations.values()) {
            for (Map<String, Object> b : bookings(r)) if (Long.valueOf(dispatchId).equals(b.get("dispatchId"))) return new Object[]{r, b};
        }
        return null;
    }

    /** The rider's ticket on a dispatched bus: the bus, the seats, the stops and today's times. */
    private synchronized Object ticket(long dispatchId) {
        Object[] rb = onBus(dispatchId);
        if (rb == null) return new StubServer.Reply(404, Map.of("message", "no ticket on dispatch " + dispatchId));
        Map<String, Object> r = (Map<String, Object>) rb[0], b = (Map<String, Object>) rb[1];
        Object[][] stops = stopsOf((Long) r.get("routeId"));
        String departure = departure((String) b.get("routeDateId"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("busName", "M4101");
        m.put("seats", b.get("seatNumbers"));
        m.put("getOnBusStopName", ((Map<?, ?>) r.get("getOnBusStop")).get("busStopName"));
        m.put("getOffBusStopName", ((Map<?, ?>) r.get("getOffBusStop")).get("busStopName"));
        m.put("estimateGetOnTime", time(LocalDate.now(), departure, stops[stopIndex(r, "getOnBusStop")]));
        m.put("estimateGetOffTime", time(LocalDate.now(), departure, stops[stopIndex(r, "getOffBusStop")]));
        m.put("routeType", r.get("routeType"));
        m.put("isFree", r.get("isFree"));
        return m;
    }

    /** FROM_BUS_STOP: the way from the bus to the rider's stop and the minutes it takes; else the ride, and the minutes from the bus to the rider's get-off stop. */
    private synchronized Object busRoute(long dispatchId, String type) {
        Object[] rb = onBus(dispatchId);
        if (rb == null) return new StubServer.Reply(404, Map.of("message", "no dispatch " + dispatchId));
        Map<String, Object> r = (Map<String, Object>) rb[0], b = (Map<String, Object>) rb[1];
        Object[][] stops = stopsOf((Long) r.get("routeId"));
        int at = (int) dispatches.get((String) b.get("routeDateId"))[1], on = stopIndex(r, "getOnBusStop"), off = stopIndex(r, "getOffBusStop");
        boolean toStop = "FROM_BUS_STOP".equals(type);
        int to = toStop ? on : off;
        List<Map<String, Object>> path = new ArrayList<>();
        for (int i = toStop ? at : on; i <= to; i++) path.add(Map.of("longitude", stops[i][5], "latitude", stops[i][4]));
        String departure = departure((String) b.get("routeDateId"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("remainTime", Math.max(0, (Integer) stops[to][3] - (Integer) stops[at][3]));
        m.put("estimateGetOnTime", time(LocalDate.now(), departure, stops[on]));
        m.put("estimateGetOffTime", time(LocalDate.now(), departure, stops[off]));
        m.put("path", path);
        return m;
    }

    /** The code of a bus lets on a rider waiting for it (BoardingCallFinder checks it while the booking waits); any other code fails boarding. */
    private synchronized Object board(String code) {
        dispatch();
        for (Map<String, Object> r : reservations.values()) {
            for (Map<String, Object> b : bookings(r)) {
                if (Set.of("PASSENGER_WAITING", "ARRIVAL").contains(b.get("status")) && code.equals(String.valueOf(b.get("dispatchId")))) {
                    b.put("status", "DRIVING");
                    r.put("status", "DRIVING");
                    return Map.of("isValidTicket", true);
                }
            }
        }
        return new StubServer.Reply(400, Map.of("code", 395099, "message", "No booking of yours is at this bus"));
    }

    /** Today's booking of a reservation that has its bus, or null. */
    private Map<String, Object> dispatched(long callId) {
        dispatch();
        Map<String, Object> r = reservations.get(callId);
        for (Map<String, Object> b : r == null ? List.<Map<String, Object>>of() : bookings(r)) if (b.get("dispatchId") != null) return b;
        return null;
    }

    /** The code printed on the bus of the rider's booking today (its QR code holds the same). */
    public static String boardingCode(long callId) {
        synchronized (current) {
            return String.valueOf(current.dispatched(callId).get("dispatchId"));
        }
    }

    /**
     * The bus of the rider's booking today drives on to its next stop; answers the messages the server sends the
     * rider's device: where the bus is now and, when the booking's status changes with it, that push.
     */
    public static List<String> drive(long callId) {
        MdrtRoutes routes = current;
        synchronized (routes) {
            Map<String, Object> r = routes.reservations.get(callId);
            String routeDateId = (String) routes.dispatched(callId).get("routeDateId");
            long[] bus = routes.dispatches.get(routeDateId);
            Object[][] stops = stopsOf((Long) r.get("routeId"));
            int at = (int) Math.min(bus[1] + 1, stops.length - 1);
            bus[1] = at;
            Object[] next = stops[Math.min(at + 1, stops.length - 1)];
            double angle = Math.toDegrees(Math.atan2((Double) next[5] - (Double) stops[at][5], (Double) next[4] - (Double) stops[at][4]));
            Map<String, Object> location = new LinkedHashMap<>();
            location.put("event_code", "UPDATE_LOCATION");
            location.put("dispatch_id", bus[0]);
            location.put("location", Map.of("lat", stops[at][4], "lng", stops[at][5], "angle", (int) Math.round((angle + 360) % 360)));
            List<String> pushes = new ArrayList<>(List.of(new com.google.gson.Gson().toJson(location)));
            for (Map<String, Object> other : routes.reservations.values()) {
                for (Map<String, Object> b : bookings(other)) {
                    if (!routeDateId.equals(b.get("routeDateId")) || b.get("dispatchId") == null) continue;
                    String push = follow(other, b, bus);
                    if (push != null && other == r) pushes.add(push);
                }
            }
            return pushes;
        }
    }

    /** Holds the chosen seats of each departure for the rider, unless another reservation or hold has them. */
    private synchronized Object occupy(JsonObject body) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(body.get("bookingList").getAsString()).getAsJsonArray()) {
            JsonObject b = e.getAsJsonObject();
            String routeDateId = b.get("bookingId").getAsString();
            List<String> seats = new ArrayList<>();
            for (JsonElement seat : b.getAsJsonArray("seatNumbers")) seats.add(seat.getAsString());
            Set<String> taken = taken(routeDateId);
            taken.addAll(held.getOrDefault(routeDateId, Set.of()));
            if (seats.isEmpty() || seats.stream().anyMatch(taken::contains)) {
                return new StubServer.Reply(409, Map.of("code", "SEAT_ALREADY_TAKEN", "message", "seats are not free: " + seats));
            }
            held.computeIfAbsent(routeDateId, k -> new HashSet<>()).addAll(seats);
            list.add(Map.of("bookingId", routeDateId, "seatNumbers", seats));
        }
        return Map.of("expirationTime", LocalDateTime.now().plusMinutes(10).format(TIME), "bookingList", list);
    }
}
