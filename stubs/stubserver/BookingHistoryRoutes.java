/*
 * Stand-in for the gateway's booking history of the web-based ticket plugins (bus, train, flight,
 * shuttle and commute bus): the product's web page books a ride (POST /{product}/bookings: origin,
 * destination, departure time, passengers, unit fare, card, and for a shuttle its stops and seat,
 * for a flight its instalment months and the points used) and cancels it
 * (POST /{product}/bookings/{booking_id}/cancel); the app's history lists the bookings newest first,
 * a page at a time after the last booking it shows (GET /{product}/histories?last_booking_id=, the
 * commute bus with last_order_id), shows one (GET /{product}/histories/{id}) and removes one from the
 * list (DELETE /{product}/histories/{id}). Amounts are computed from the booking: unit fare times
 * passengers, less the points used on a flight; a cancel within a day of departure keeps a tenth as penalty.
 * Each plugin reads its own shape (see its history DTOs), so each gets its own answer.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class BookingHistoryRoutes implements Routes {

    private static final String[] PRODUCTS = {"bustago", "korail", "flight", "shuttle", "commutebus"};
    /** Bookings a history page holds. */
    private static final int PAGE = 20;
    /** The screens read local date-times in this pattern. */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    /** Bookings by booking id, in the order they were made. */
    private final Map<String, Map<String, Object>> bookings = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(7000);

    @Override
    public void register(StubServer s) {
        for (String p : PRODUCTS) {
            String last = "commutebus".equals(p) ? "last_order_id" : "last_booking_id";
            s.on("POST", "/" + p + "/bookings", req -> book(p, req.json().getAsJsonObject()));
            s.on("POST", "/" + p + "/bookings/{booking_id}/cancel", req -> cancel(p, req.param("booking_id")));
            s.on("GET", "/" + p + "/histories", req -> histories(p, req.query(last)));
            s.on("GET", "/" + p + "/histories/{id}", req -> detail(p, req.param("id")));
            s.on("DELETE", "/" + p + "/histories/{id}", req -> delete(p, req.param("id")));
        }
    }

    private synchronized Object book(String product, JsonObject body) {
        String origin = text(body, "origin", "");
        String destination = text(body, "destination", "");
        int passengers = body.has("passengers") ? body.get("passengers").getAsInt() : 1;
        int fare = body.has("fare") ? body.get("fare").getAsInt() : 0;
        if (origin.isEmpty() || destination.isEmpty() || passengers <= 0 || fare <= 0) {
            return new StubServer.Reply(400, Map.of("message", "a booking needs an origin, a destination, passengers and a fare"));
        }
        LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);
        LocalDateTime departure = body.has("departure_dt") ? LocalDateTime.parse(body.get("departure_dt").getAsString()) : now.plusDays(1).withHour(9).withMinute(0).withSecond(0);
        int goods = fare * passengers;
        // Points are spent on flights only.
        int points = "flight".equals(product) ? Math.min(goods, body.has("tpoint") ? body.get("tpoint").getAsInt() : 0) : 0;
        List<String> stops = new ArrayList<>();
        if (body.has("way_points") && body.get("way_points").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("way_points")) stops.add(e.getAsString());
        }
        long n = ids.incrementAndGet();
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("product", product);
        b.put("booking_id", product.toUpperCase(Locale.ROOT) + "-" + n);
        b.put("origin", origin);
        b.put("destination", destination);
        b.put("way_points", stops);
        b.put("seat", text(body, "seat", ""));
        b.put("name", text(body, "name", origin + " - " + destination));
        b.put("passengers", passengers);
        b.put("fare", fare);
        b.put("goods", goods);
        b.put("points", points);
        b.put("installment_month", body.has("installment_month") ? body.get("installment_month").getAsInt() : 0);
        b.put("card_name", text(body, "card_name", "Card"));
        b.put("created_at", now);
        b.put("transacted_at", now);
        b.put("departure", departure);
        b.put("cancelled_at", null);
        b.put("penalty", 0);
        b.put("deleted", false);
        bookings.put((String) b.get("booking_id"), b);
        return Map.of("booking_id", b.get("booking_id"), "amount", amount(b));
    }

    private synchronized Object cancel(String product, String bookingId) {
        Map<String, Object> b = find(product, bookingId);
        if (b == null) return notFound();
        if (b.get("cancelled_at") == null) {
            LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);
            boolean late = Duration.between(now, (LocalDateTime) b.get("departure")).toHours() < 24;
            b.put("cancelled_at", now);
            b.put("penalty", late ? amount(b) / 10 : 0);
        }
        return Map.of("booking_id", bookingId, "status", cancelledStatus(product), "refund", amount(b) - (Integer) b.get("penalty"));
    }

    private synchronized Object histories(String product, String lastId) {
        List<Map<String, Object>> listed = new ArrayList<>();
        for (Map<String, Object> b : bookings.values()) {
            if (product.equals(b.get("product")) && !(Boolean) b.get("deleted")) listed.add(0, b);
        }
        int from = 0;
        if (lastId != null) {
            from = listed.size();
            for (int i = 0; i < listed.size(); i++) {
                if (lastId.equals(listed.get(i).get("booking_id"))) from = i + 1;
            }
        }
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, Object> b : listed.subList(from, Math.min(listed.size(), from + PAGE))) {
            page.add(entry(product, b));
        }
        return page;
    }

    private synchronized Object detail(String product, String bookingId) {
        Map<String, Object> b = find(product, bookingId);
        if (b == null) return notFound();
        switch (product) {
            case "shuttle": return shuttleDetail(b);
            case "commutebus": return commuteDetail(b);
            default: return ticketDetail(product, b);
        }
    }

    private synchronized Object delete(String product, String bookingId) {
        Map<String, Object> b = find(product, bookingId);
        if (b == null) return notFound();
        b.put("deleted", true);
        return null;
    }

    /** A list entry in the shape the product's history reads. */
    private Map<String, Object> entry(String product, Map<String, Object> b) {
        Map<String, Object> h = new LinkedHashMap<>();
        boolean cancelled = b.get("cancelled_at") != null;
        if ("shuttle".equals(product)) {
            h.put("booking_id", b.get("booking_id"));
            h.put("boarding_date", time(b.get("departure")));
            h.put("shuttle_name", b.get("name"));
            h.put("status", cancelled ? "CANCELED" : "DONE");
            h.put("fare", won(amount(b)));
            return h;
        }
        List<Map<String, Object>> summary = List.of(row("Route", b.get("origin") + " - " + b.get("destination")), row("Passengers", String.valueOf(b.get("passengers"))));
        if ("commutebus".equals(product)) {
            h.put("order_id", b.get("booking_id"));
            h.put("status", cancelled ? "CANCELLED" : "DONE");
            h.put("departure_at", time(b.get("departure")));
            h.put("summary_info", summary);
            h.put("payment_info", commutePayment(b));
            return h;
        }
        h.put("product_code", product.toUpperCase(Locale.ROOT));
        h.put("booking_id", b.get("booking_id"));
        h.put("status", cancelled ? "CANCELED" : "DONE");
        h.put("created_at", time(b.get("created_at")));
        h.put("departure_dt", time(b.get("departure")));
        h.put("summary_info", summary);
        h.put("payment_info", ticketPayment(product, b));
        return h;
    }

    /** Bus, train and flight: the journey rows and the payment with its parts. */
    private Map<String, Object> ticketDetail(String product, Map<String, Object> b) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("product_code", product.toUpperCase(Locale.ROOT));
        d.put("booking_id", b.get("booking_id"));
        d.put("status", b.get("cancelled_at") != null ? "CANCELED" : "DONE");
        d.put("departure_dt", time(b.get("departure")));
        d.put("journey_info", List.of(
                row("Booking number", (String) b.get("booking_id")),
                row("From", (String) b.get("origin")),
                row("To", (String) b.get("destination")),
                row("Departure", time(b.get("departure"))),
                row("Passengers", String.valueOf(b.get("passengers")))));
        d.put("payment_info", ticketPayment(product, b));
        return d;
    }

    /** Bus and train carry amounts as numbers; flight as text, with its points and instalments. */
    private Map<String, Object> ticketPayment(String product, Map<String, Object> b) {
        boolean flight = "flight".equals(product);
        boolean cancelled = b.get("cancelled_at") != null;
        int goods = (Integer) b.get("goods");
        int points = (Integer) b.get("points");
        List<Map<String, Object>> parts = new ArrayList<>();
        parts.add(part("FARE", "Fare", goods, flight));
        if (cancelled) parts.add(part("REFUND", "Refund", -(amount(b) - (Integer) b.get("penalty")), flight));
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("amount", flight ? won(amount(b)) : (Object) amount(b));
        p.put("status", cancelled ? "CANCELED" : "PAID");
        p.put("payments", parts);
        p.put("transacted_at", time(cancelled ? b.get("cancelled_at") : b.get("transacted_at")));
        if (flight) {
            int months = (Integer) b.get("installment_month");
            p.put("installment_month", months > 1 ? months + " months" : "Lump sum");
            p.put("tpoints", points > 0 ? List.of(part("TPOINT", "Points used", points, true)) : List.of());
            p.put("method_name", b.get("card_name"));
        } else {
            p.put("card_name", b.get("card_name"));
        }
        return p;
    }

    private Map<String, Object> shuttleDetail(Map<String, Object> b) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("booking_id", b.get("booking_id"));
        d.put("boarding_date", time(b.get("departure")));
        d.put("product_info", Map.of("shuttle_name", b.get("name"), "passengers", b.get("passengers") + " passengers", "seat_info", b.get("seat")));
        Map<String, Object> riding = new LinkedHashMap<>();
        riding.put("origin", b.get("origin"));
        riding.put("way_points", b.get("way_points"));
        riding.put("destination", b.get("destination"));
        riding.put("boarding_time", ((LocalDateTime) b.get("departure")).format(DateTimeFormatter.ofPattern("HH:mm")));
        d.put("riding_info", riding);
        Map<String, Object> fare = new LinkedHashMap<>();
        fare.put("fare", won((Integer) b.get("goods")));
        if (b.get("cancelled_at") != null) {
            fare.put("canceled_date", time(b.get("cancelled_at")));
            fare.put("penalty_amount", String.valueOf(b.get("penalty")));
            fare.put("canceled_amount", String.valueOf(amount(b) - (Integer) b.get("penalty")));
        }
        d.put("fare_info", fare);
        int paid = b.get("cancelled_at") != null ? (Integer) b.get("penalty") : amount(b);
        d.put("billing_info", Map.of("final_payed_amount", String.valueOf(paid), "payed_method", b.get("card_name"), "payed_date", time(b.get("transacted_at"))));
        return d;
    }

    private Map<String, Object> commuteDetail(Map<String, Object> b) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("order_id", b.get("booking_id"));
        d.put("status", b.get("cancelled_at") != null ? "CANCELLED" : "DONE");
        d.put("departure_at", time(b.get("departure")));
        d.put("order_info", List.of(row("Order number", (String) b.get("booking_id")), row("Ordered at", time(b.get("created_at")))));
        d.put("delivery_info", List.of(row("Boarding", (String) b.get("origin")), row("Getting off", (String) b.get("destination")), row("Passengers", String.valueOf(b.get("passengers")))));
        d.put("payment_info", commutePayment(b));
        return d;
    }

    private Map<String, Object> commutePayment(Map<String, Object> b) {
        boolean cancelled = b.get("cancelled_at") != null;
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("status", cancelled ? "CANCELLED" : "PAID");
        p.put("card_name", b.get("card_name"));
        p.put("amount", won(amount(b)));
        p.put("transacted_at", time(cancelled ? b.get("cancelled_at") : b.get("transacted_at")));
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(row("Fare", won((Integer) b.get("goods"))));
        if (cancelled) rows.add(row("Refund", won(-(amount(b) - (Integer) b.get("penalty")))));
        p.put("payments", rows);
        return p;
    }

    private Map<String, Object> find(String product, String bookingId) {
        Map<String, Object> b = bookings.get(bookingId);
        return b != null && product.equals(b.get("product")) ? b : null;
    }

    private static int amount(Map<String, Object> b) {
        return (Integer) b.get("goods") - (Integer) b.get("points");
    }

    private static String cancelledStatus(String product) {
        return "commutebus".equals(product) ? "CANCELLED" : "CANCELED";
    }

    private static String text(JsonObject body, String key, String fallback) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : fallback;
    }

    private static String time(Object t) {
        return ((LocalDateTime) t).format(TIME);
    }

    private static Map<String, Object> row(String field, String value) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("field", field);
        r.put("value", value);
        return r;
    }

    private static Map<String, Object> part(String type, String name, int amount, boolean asText) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("type", type);
        r.put("amount", asText ? won(amount) : (Object) amount);
        r.put("type_name", name);
        return r;
    }

    private static String won(int amount) {
        return String.format(Locale.US, "%,d won", amount);
    }

    private static StubServer.Reply notFound() {
        return new StubServer.Reply(404, Map.of("message", "no such booking"));
    }
}
