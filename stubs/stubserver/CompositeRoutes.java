/*
 * Stand-in for the composite product back end behind the gateway (carowner-product/v2/*): the
 * places whose detail the composite place screen shows, with the products sold there. State lives
 * in memory: the places a test registers (type, id, name, address, position) and the products it
 * adds to them. A place's detail answers its products with the price per vertical computed from the
 * cheapest active one; a product's detail answers it with the place it is sold at. The parking picks
 * of composite bookings take the barcodes of the receipts scanned or typed on the parking scan
 * screen: a receipt counts once, and only on a pick the server holds. A parking pick in use is found by
 * its call token, and its booking (the composite booking screen's content) is built from the pick's
 * state: its status, lot and product, and the receipts registered on it. A valet booking in use is kept the same way.
 * The booking screen's actions change that state: a cancel of waiting bookings (the cause kept), the on-site
 * payment cancel of an entered pick, a valet's exit request (while parked), and a payment change (refused with the
 * app's codes once the booking is cancelled or completed). The user's calls in use of a vertical are its bookings
 * neither cancelled nor completed; the parking pass's usage history is the picks the pass took at a lot's gate.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CompositeRoutes implements Routes {

    private static final Map<String, Map<String, Object>> PLACES = new LinkedHashMap<>();
    /** vertical code/product id -> the product, its place, description and cautions. */
    private static final Map<String, Object[]> PRODUCTS = new LinkedHashMap<>();
    /** parking pick id -> the receipt barcodes registered on it. */
    private static final Map<String, List<String>> PICKS = new LinkedHashMap<>();
    /** parking pick id -> the pick in use (status, entry time, lot, product, receipt discount offered). */
    private static final Map<String, Map<String, Object>> IN_USE = new LinkedHashMap<>();
    /** call token -> parking pick id. */
    private static final Map<String, String> TOKENS = new LinkedHashMap<>();
    /** parking lot id -> the popup the lot shows to a pick in use there (title, content, button type, active). */
    private static final Map<String, Map<String, Object>> LOT_POPUPS = new LinkedHashMap<>();

    @Override
    public void register(StubServer s) {
        s.on("GET", "/carowner-product/v2/place/{type}/{id}", req -> place(req.param("type"), req.param("id")));
        s.on("GET", "/carowner-product/v2/{code}/{id}", req -> product(req.param("code"), req.param("id")));
        s.on("PUT", "/parking/proxy/v1/picks/id/{id}/barcode",
            req -> registerBarcode(req.param("id"), req.json().getAsJsonObject().get("barcode").getAsString()));
        s.on("GET", "/parking/proxy/v1/picks/{token}/id", req -> pickIdOf(req.param("token")));
        s.on("GET", "/carowner-product/v2/{code}/in-use/{id}", req -> inUse(req.param("code"), req.param("id")));
        s.on("GET", "/api/v2/calls/{code}/in-use", req -> callsInUse(req.param("code")));
        s.on("GET", "/parking/proxy/roadsterlin/v1/auto-pick-users/usage-history", req -> passUsage());
        s.on("DELETE", "/carowner-product/v2/{code}/booking", req -> cancel(req.param("code"), req.query("cause"), req.query("ids")));
        s.on("PUT", "/parking/proxy/v1/picks/id/{id}/cancel",
            req -> cancelOnSite(req.param("id"), req.json().getAsJsonObject().get("reason").getAsString()));
        s.on("PUT", "/api/v2/valet/exit-pick", req -> requestExit(req.query("id")));
        s.on("PUT", "/carowner-product/v2/{code}/payment", req -> changePayment(req.param("code"), req.json().getAsJsonObject()));
        s.on("GET", "/parking/proxy/roadsterlin/v1/parking-lots/{id}/in-use-popup", req -> lotPopup(req.param("id")));
        s.on("PUT", "/parking/proxy/v1/picks/id/{id}/block_exit",
            req -> turnBlockExit(req.param("id"), req.json().getAsJsonObject().get("block_exit").getAsString()));
    }

    /** The lot of the parking pick takes its online discount request: the pick's exit is held until it is applied. */
    public static void offerOnlineDiscount(String pickId) {
        synchronized (PICKS) {
            IN_USE.get(pickId).put("qr_discount", true);
        }
    }

    /** The online discount request turned over: the app sends the state the user saw, the pick takes the other one. */
    private static Object turnBlockExit(String pickId, String seen) {
        synchronized (PICKS) {
            Map<String, Object> pick = IN_USE.get(pickId);
            if (pick == null || !Boolean.TRUE.equals(pick.get("qr_discount"))) {
                return new StubServer.Reply(404, Map.of("message", "no online discount for pick " + pickId));
            }
            pick.put("block_exit", !Boolean.parseBoolean(seen));
            return Map.of();
        }
    }

    /** The popup of the lot [lotId] for the picks in use there: its button type says what it offers (PAYMENT_ONSITE, ...). */
    public static void addLotPopup(int lotId, String title, String content, String buttonType) {
        synchronized (PICKS) {
            LOT_POPUPS.put(String.valueOf(lotId), Map.of("title", title, "content", content, "button_type", buttonType, "active", true));
        }
    }

    private static Object lotPopup(String lotId) {
        synchronized (PICKS) {
            Map<String, Object> popup = LOT_POPUPS.get(lotId);
            return popup == null ? new StubServer.Reply(404, Map.of("message", "no popup at lot " + lotId)) : popup;
        }
    }

    /** The parking pick is a pass taken at the lot's gate on entering (kind ONSITE) rather than a ticket bought ahead. */
    public static void enteredWithPass(String pickId) {
        synchronized (PICKS) {
            IN_USE.get(pickId).put("kind", "ONSITE");
        }
    }

    /**
     * A valet booking in use under [bookingId]: the car parked by the valet at a lot with the product bought, in the
     * given status (RESERVED, PARKING, EXIT_REQUEST, ...); [waitCount] cars and [waitTime] minutes wait for their exit.
     */
    public static void addValetBooking(String bookingId, String lotName, String productName, int fare, String status,
                                       int waitCount, int waitTime) {
        Map<String, Object> pick = new LinkedHashMap<>();
        pick.put("vertical", "VALET");
        pick.put("lot_id", 0);
        pick.put("lot_name", lotName);
        pick.put("product_name", productName);
        pick.put("price", fare);
        pick.put("status", status);
        pick.put("wait_count", waitCount);
        pick.put("wait_time", waitTime);
        pick.put("barcode_discount", false);
        synchronized (PICKS) {
            IN_USE.put(bookingId, pick);
        }
    }

    /** The valet moves the booked car on by itself (bringing it out: EXITING, EXITED, ...). */
    public static void moveValet(String bookingId, String status) {
        synchronized (PICKS) {
            IN_USE.get(bookingId).put("status", status);
        }
    }

    /** The kept state of a booking in use (status, cancel cause, exit request time, payment), a copy. */
    public static Map<String, Object> booking(String id) {
        synchronized (PICKS) {
            return new LinkedHashMap<>(IN_USE.get(id));
        }
    }

    private static String now() {
        return java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
    }

    /** Cancels the waiting bookings [ids] of the vertical [code] with the user's [cause]: all or none. */
    private static Object cancel(String code, String cause, String ids) {
        synchronized (PICKS) {
            List<Map<String, Object>> picks = new ArrayList<>();
            for (String id : ids == null ? new String[0] : ids.split(",")) {
                Map<String, Object> pick = IN_USE.get(id);
                if (pick == null || !code.equals(pick.getOrDefault("vertical", "PARKING"))) {
                    return new StubServer.Reply(404, Map.of("message", "no booking " + code + "/" + id));
                }
                boolean waiting = "VALET".equals(code) ? "RESERVED".equals(pick.get("status"))
                    : List.of("READY", "SERVICE_IN_USE", "PICKED").contains(pick.get("status"));
                if (!waiting) return new StubServer.Reply(409, Map.of("message", "booking " + id + " can no longer be cancelled"));
                picks.add(pick);
            }
            if (picks.isEmpty() || cause == null) return new StubServer.Reply(400, Map.of("message", "no booking or cause"));
            for (Map<String, Object> pick : picks) {
                pick.put("status", "CANCELLED");
                pick.put("cancelled_at", now());
                pick.put("cancel_cause", cause);
            }
            return Map.of();
        }
    }

    /** The cancel of an entered parking pick's app payment (paid at the lot instead), where the lot allows it. */
    private static Object cancelOnSite(String pickId, String reason) {
        synchronized (PICKS) {
            Map<String, Object> pick = IN_USE.get(pickId);
            if (pick == null || pick.containsKey("vertical")) return new StubServer.Reply(404, Map.of("message", "no pick " + pickId));
            if (!Boolean.TRUE.equals(pick.get("onsite_cancel")) || !List.of("ENTERED", "EXITED").contains(pick.get("status"))) {
                return new StubServer.Reply(409, Map.of("message", "the pick's payment can't be cancelled on site"));
            }
            pick.put("status", "CANCELLED");
            pick.put("cancelled_at", now());
            pick.put("cancel_cause", reason);
            return Map.of();
        }
    }

    /** Lets the lot of the parking pick take its payment on site: the pick's app payment can then be cancelled. */
    public static void allowOnSiteCancel(String pickId) {
        synchronized (PICKS) {
            IN_USE.get(pickId).put("onsite_cancel", true);
        }
    }

    /**
     * A valet's exit request: only a parked car's; any later state answers the app's code for a changed booking. The
     * gateway's error body carries the code as its numeric "code".
     */
    private static Object requestExit(String id) {
        synchronized (PICKS) {
            Map<String, Object> pick = id == null ? null : IN_USE.get(id);
            if (pick == null || !"VALET".equals(pick.get("vertical"))) return new StubServer.Reply(404, Map.of("message", "no valet booking " + id));
            if (!"PARKING".equals(pick.get("status"))) {
                return new StubServer.Reply(409, Map.of("code", 91000002, "message", "the car is no longer parked"));
            }
            pick.put("status", "EXIT_REQUEST");
            pick.put("exit_requested_at", now());
            return Map.of();
        }
    }

    /** The booking's new payment method; a cancelled or completed booking refuses it with the app's codes. */
    private static Object changePayment(String code, com.google.gson.JsonObject request) {
        synchronized (PICKS) {
            Map<String, Object> pick = IN_USE.get(request.get("id").getAsString());
            if (pick == null || !code.equals(pick.getOrDefault("vertical", "PARKING"))) return new StubServer.Reply(404, Map.of("message", "no booking"));
            if ("CANCELLED".equals(pick.get("status"))) {
                return new StubServer.Reply(409, Map.of("code", 96000000, "message", "the booking is cancelled"));
            }
            if ("COMPLETED".equals(pick.get("status"))) {
                return new StubServer.Reply(409, Map.of("code", 96000001, "message", "the booking is completed"));
            }
            pick.put("payment_method_type", request.get("payment_method_type").getAsString());
            pick.put("autopay_card_key", request.get("autopay_card_key").getAsString());
            // The billing back end's name of the new method isn't known here: left blank, the app shows the method's own.
            pick.put("display_name", "");
            return Map.of();
        }
    }

    /**
     * A parking pick in use, called under [token]: a ticket (product, price) of a lot, in the given status (PICKED,
     * ENTERED, EXITED, ...) since [enteredAt] (yyyy-MM-dd'T'HH:mm:ss, or null before entry). Receipts can be
     * registered on it, and the lot takes them when [barcodeDiscount].
     */
    public static void addParkingBooking(String token, String pickId, int lotId, String lotName, String productName,
                                         int price, String status, String enteredAt, boolean barcodeDiscount) {
        Map<String, Object> pick = new LinkedHashMap<>();
        pick.put("lot_id", lotId);
        pick.put("lot_name", lotName);
        pick.put("product_name", productName);
        pick.put("price", price);
        pick.put("status", status);
        pick.put("entered_at", enteredAt);
        pick.put("barcode_discount", barcodeDiscount);
        synchronized (PICKS) {
            PICKS.put(pickId, new ArrayList<>());
            IN_USE.put(pickId, pick);
            TOKENS.put(token, pickId);
        }
    }

    private static Object pickIdOf(String token) {
        synchronized (PICKS) {
            String pickId = TOKENS.get(token);
            if (pickId == null) return new StubServer.Reply(404, Map.of("message", "no call " + token));
            return Map.of("id", Integer.parseInt(pickId));
        }
    }

    /** Every booking and pick forgotten (a test that needs none in use beside its own). */
    public static void clearBookings() {
        synchronized (PICKS) {
            PICKS.clear();
            IN_USE.clear();
            TOKENS.clear();
        }
    }

    /**
     * The user's calls in use of the vertical [code] (the host's in-use list): its bookings neither cancelled nor
     * completed, each under the call token it was made with (none for a valet booking).
     */
    private static Object callsInUse(String code) {
        synchronized (PICKS) {
            List<Map<String, Object>> calls = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> booking : IN_USE.entrySet()) {
                Map<String, Object> pick = booking.getValue();
                if (!code.equals(pick.getOrDefault("vertical", "PARKING"))
                    || List.of("CANCELLED", "COMPLETED").contains(pick.get("status"))) continue;
                Map<String, Object> extra = new LinkedHashMap<>();
                TOKENS.forEach((token, pickId) -> { if (pickId.equals(booking.getKey())) extra.put("token", token); });
                Map<String, Object> call = new LinkedHashMap<>();
                call.put("id", booking.getKey());
                call.put("product_code", code);
                call.put("title", pick.get("lot_name"));
                call.put("type", code);
                call.put("status", Map.of("name", pick.get("status"), "color", "#000000", "in_use", true));
                call.put("landing_type", "APP_VIEW");
                call.put("is_active", true);
                call.put("details", List.of());
                call.put("extra_field", extra);
                calls.add(call);
            }
            return calls;
        }
    }

    /**
     * The member's parking pass usage: the picks the pass took at a lot's gate (not cancelled), what they cost, and the
     * lot it entered most.
     */
    private static Object passUsage() {
        synchronized (PICKS) {
            int count = 0;
            int total = 0;
            Map<Object, Integer> lots = new LinkedHashMap<>();
            for (Map<String, Object> pick : IN_USE.values()) {
                if (!"ONSITE".equals(pick.get("kind")) || "CANCELLED".equals(pick.get("status"))) continue;
                count++;
                total += (Integer) pick.get("price");
                lots.merge(pick.get("lot_name"), 1, Integer::sum);
            }
            Object most = lots.entrySet().stream().max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse("");
            return Map.of("count", count, "most_parking_lot", most, "total_price", total);
        }
    }

    /** The booking of a parking pick in use: one PARKING detail unit, each registered receipt an applied discount. */
    private static Object inUse(String code, String pickId) {
        synchronized (PICKS) {
            Map<String, Object> pick = IN_USE.get(pickId);
            if (pick == null || !code.equals(pick.getOrDefault("vertical", "PARKING"))) {
                return new StubServer.Reply(404, Map.of("message", "no booking " + code + "/" + pickId));
            }
            int id = Integer.parseInt(pickId);
            int price = (Integer) pick.get("price");
            Object enteredAt = pick.get("entered_at");
            String created = enteredAt == null ? "2026-01-01T00:00:00" : (String) enteredAt;
            Map<String, Object> status = Map.of("color", "#000000", "name", pick.get("status"));

            Map<String, Object> payMethod = new LinkedHashMap<>();
            payMethod.put("amount_of_pay", price);
            payMethod.put("display_name", pick.getOrDefault("display_name", "Card"));
            payMethod.put("autopay_card_key", pick.getOrDefault("autopay_card_key", "card-1"));
            payMethod.put("payment_method_type", pick.getOrDefault("payment_method_type", "CARD"));
            payMethod.put("paid_amount", price);
            payMethod.put("original_amount", price);
            Map<String, Object> billing = new LinkedHashMap<>();
            billing.put("vertical_billing_info", Map.of("basic_price", price));
            billing.put("pay_method", payMethod);

            Map<String, Object> ticket = new LinkedHashMap<>();
            ticket.put("entered_at", enteredAt);
            ticket.put("cancelled_at", pick.get("cancelled_at"));
            ticket.put("block_exit", pick.getOrDefault("block_exit", false));
            ticket.put("kind", pick.getOrDefault("kind", "RESERVED"));
            ticket.put("season_pass", false);
            List<Map<String, Object>> discounts = new ArrayList<>();
            for (String barcode : PICKS.getOrDefault(pickId, List.of())) {
                discounts.add(Map.of("name", "Receipt", "value", barcode, "applicated", true));
            }
            Map<String, Object> noPolicy = Map.of("essential", List.of(), "description", List.of());
            Map<String, Object> field = new LinkedHashMap<>();
            field.put("pick", ticket);
            field.put("discounts", discounts);
            field.put("parking_lot", Map.of("id", pick.get("lot_id"), "name", pick.get("lot_name")));
            field.put("product", Map.of("id", id, "name", pick.get("product_name"), "available_period", "", "price", price));
            field.put("sub_vertical_action", Map.of("onsite_cancel_supported", pick.containsKey("onsite_cancel"),
                "barcode_discount_supported", pick.get("barcode_discount"), "qr_discount_supported", pick.containsKey("qr_discount")));
            field.put("visit_discount_policy", noPolicy);
            field.put("qr_discount_policy", noPolicy);

            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("id", id);
            detail.put("create_at", created);
            detail.put("update_at", created);
            detail.put("status", pick.get("status"));
            detail.put("place", Map.of("name", pick.get("lot_name"), "place_id", String.valueOf(pick.get("lot_id"))));
            detail.put("vertical_field", "VALET".equals(code) ? valetField(pickId, pick, created) : field);

            Map<String, Object> unitBooking = new LinkedHashMap<>();
            unitBooking.put("create_at", created);
            unitBooking.put("destination", pick.get("lot_name"));
            unitBooking.put("id", id);
            unitBooking.put("order_id", pickId);
            unitBooking.put("origin", "");
            unitBooking.put("purchases", List.of());
            unitBooking.put("title", pick.get("product_name"));
            unitBooking.put("update_at", created);
            Map<String, Object> unit = new LinkedHashMap<>();
            unit.put("booking_id", id);
            unit.put("vertical", code);
            unit.put("booking", unitBooking);
            unit.put("billing_field", billing);
            unit.put("status", status);
            unit.put("vertical_detail", detail);

            Map<String, Object> place = new LinkedHashMap<>();
            place.put("placeId", String.valueOf(pick.get("lot_id")));
            place.put("vertical", code);
            place.put("name", pick.get("lot_name"));
            Map<String, Object> booking = new LinkedHashMap<>();
            booking.put("id", id);
            booking.put("call_type", code);
            booking.put("order", 0);
            booking.put("title", pick.get("product_name"));
            booking.put("status", status);
            booking.put("type", code);
            booking.put("contents", List.of());
            booking.put("is_active", true);
            booking.put("detail_units", List.of(unit));
            booking.put("billing_field", billing);
            booking.put("parking_detail", Map.of("place", place, "vehicle", Map.of()));
            booking.put("after_entering", false);
            return List.of(booking);
        }
    }

    /** A valet booking's detail: its product and fare, the car's plate, the exit queue and the times of its state. */
    private static Map<String, Object> valetField(String id, Map<String, Object> pick, String created) {
        Map<String, Object> product = new LinkedHashMap<>();
        product.put("id", id);
        product.put("name", pick.get("product_name"));
        product.put("description", "");
        product.put("base_fare", pick.get("price"));
        product.put("final_fare", pick.get("price"));
        Map<String, Object> field = new LinkedHashMap<>();
        field.put("id", id);
        field.put("service_type", "POSITION");
        field.put("product_item", product);
        field.put("plate_number", "");
        field.put("status", pick.get("status"));
        field.put("exit_requested_at", pick.get("exit_requested_at"));
        field.put("canceled_at", pick.get("cancelled_at"));
        field.put("exit_info", Map.of("wait_count", pick.get("wait_count"), "wait_time", pick.get("wait_time")));
        field.put("create_at", created);
        field.put("update_at", created);
        return field;
    }

    /** A parking pick (the parking part of a composite booking) with no receipt registered yet. */
    public static void addPick(String pickId) {
        synchronized (PICKS) {
            PICKS.put(pickId, new ArrayList<>());
        }
    }

    /** The receipt barcodes registered on the pick. */
    public static List<String> barcodes(String pickId) {
        synchronized (PICKS) {
            return new ArrayList<>(PICKS.get(pickId));
        }
    }

    private static Object registerBarcode(String pickId, String barcode) {
        synchronized (PICKS) {
            List<String> barcodes = PICKS.get(pickId);
            if (barcodes == null) return new StubServer.Reply(404, Map.of("message", "no pick " + pickId));
            for (List<String> used : PICKS.values()) {
                if (used.contains(barcode)) return new StubServer.Reply(409, Map.of("message", "receipt already used"));
            }
            barcodes.add(barcode);
            return Map.of();
        }
    }

    /** A place of the given type (PARKING, VALET, CAR_ELECTRO, POI) at x/y, without products. */
    public static void addPlace(String type, String id, String name, String address, int x, int y) {
        Map<String, Object> place = new LinkedHashMap<>();
        place.put("coord_system", "WCONGNAMUL");
        place.put("confirm_id", id);
        place.put("x", x);
        place.put("y", y);
        place.put("name", name);
        place.put("addr", address);
        place.put("rn_addr", address);
        place.put("product_prices", new ArrayList<Map<String, Object>>());
        synchronized (PLACES) {
            PLACES.put(type + "/" + id, place);
        }
    }

    /** A product sold at a registered place: its vertical, name, price, the price before discount and its notes. */
    public static void addProduct(String type, String placeId, String productId, String verticalCode, String name,
                                  int amount, int originalAmount, boolean active, String description, List<String> cautions) {
        Map<String, Object> product = new LinkedHashMap<>();
        product.put("product_id", productId);
        product.put("vertical_code", verticalCode);
        product.put("product_name", name);
        product.put("amount", amount);
        product.put("original_amount", originalAmount);
        product.put("status", active ? "ACTIVATED" : "DEACTIVATED");
        product.put("linked_verticals", List.of(verticalCode));
        product.put("desc", description);
        synchronized (PLACES) {
            Map<String, Object> place = PLACES.get(type + "/" + placeId);
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> products = (List<Map<String, Object>>) place.get("product_prices");
            products.add(product);
            PRODUCTS.put(verticalCode + "/" + productId, new Object[]{product, place, description, cautions});
        }
    }

    /** The product with the place it is sold at: one detail line (the product there, at the place's address). */
    private static Object product(String code, String id) {
        synchronized (PLACES) {
            Object[] entry = PRODUCTS.get(code + "/" + id);
            if (entry == null) return new StubServer.Reply(404, Map.of("message", "no product " + code + "/" + id));
            @SuppressWarnings("unchecked")
            Map<String, Object> product = (Map<String, Object>) entry[0];
            @SuppressWarnings("unchecked")
            Map<String, Object> place = (Map<String, Object>) entry[1];
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("name", product.get("product_name"));
            detail.put("location", place.get("addr"));
            detail.put("service_hours", "00:00~24:00");
            detail.put("amount", product.get("amount"));
            detail.put("product_code", code);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("id", id);
            info.put("name", product.get("product_name"));
            info.put("poi_name", place.get("name"));
            info.put("description", entry[2]);
            info.put("status", product.get("status"));
            info.put("amount", product.get("amount"));
            info.put("original_amount", product.get("original_amount"));
            info.put("cautions", entry[3]);
            info.put("detail", List.of(detail));
            info.put("images", List.of());
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("product_info", info);
            return answer;
        }
    }

    private static Object place(String type, String id) {
        synchronized (PLACES) {
            Map<String, Object> place = PLACES.get(type + "/" + id);
            if (place == null) return new StubServer.Reply(404, Map.of("message", "no place " + type + "/" + id));
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> products = (List<Map<String, Object>>) place.get("product_prices");
            // The cheapest active product of each vertical is the place's price for it.
            Map<String, Integer> cheapest = new LinkedHashMap<>();
            for (Map<String, Object> p : products) {
                if (!"ACTIVATED".equals(p.get("status"))) continue;
                cheapest.merge((String) p.get("vertical_code"), (Integer) p.get("amount"), Integer::min);
            }
            List<Map<String, Object>> singlePrices = new ArrayList<>();
            cheapest.forEach((code, amount) -> {
                Map<String, Object> price = new LinkedHashMap<>();
                price.put("vertical_code", code);
                price.put("price", String.valueOf(amount));
                singlePrices.add(price);
            });
            Map<String, Object> answer = new LinkedHashMap<>(place);
            answer.put("product_prices", new ArrayList<>(products));
            answer.put("single_prices", singlePrices);
            return answer;
        }
    }
}
