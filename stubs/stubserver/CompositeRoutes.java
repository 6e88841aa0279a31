/*
 * Stand-in for the composite product back end behind the gateway (carowner-product/v2/*): the
 * places whose detail the composite place screen shows, with the products sold there. State lives
 * in memory: the places a test registers (type, id, name, address, position) and the products it
 * adds to them. A place's detail answers its products with the price per vertical computed from the
 * cheapest active one; a product's detail answers it with the place it is sold at. The parking picks
 * of composite bookings take the barcodes of the receipts scanned or typed on the parking scan
 * screen: a receipt counts once, and only on a pick the server holds. A parking pick in use is found by
 * its call token, and its booking (the composite booking screen's content) is built from the pick's
 * state: its status, lot and product, and the receipts registered on it.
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

    @Override
    public void register(StubServer s) {
        s.on("GET", "/carowner-product/v2/place/{type}/{id}", req -> place(req.param("type"), req.param("id")));
        s.on("GET", "/carowner-product/v2/{code}/{id}", req -> product(req.param("code"), req.param("id")));
        s.on("PUT", "/parking/proxy/v1/picks/id/{id}/barcode",
            req -> registerBarcode(req.param("id"), req.json().getAsJsonObject().get("barcode").getAsString()));
        s.on("GET", "/parking/proxy/v1/picks/{token}/id", req -> pickIdOf(req.param("token")));
        s.on("GET", "/carowner-product/v2/{code}/in-use/{id}", req -> inUse(req.param("code"), req.param("id")));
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

    /** The booking of a parking pick in use: one PARKING detail unit, each registered receipt an applied discount. */
    private static Object inUse(String code, String pickId) {
        synchronized (PICKS) {
            Map<String, Object> pick = IN_USE.get(pickId);
            if (!"PARKING".equals(code) || pick == null) return new StubServer.Reply(404, Map.of("message", "no booking " + code + "/" + pickId));
            int id = Integer.parseInt(pickId);
            int price = (Integer) pick.get("price");
            Object enteredAt = pick.get("entered_at");
            String created = enteredAt == null ? "2026-01-01T00:00:00" : (String) enteredAt;
            Map<String, Object> status = Map.of("color", "#000000", "name", pick.get("status"));

            Map<String, Object> payMethod = new LinkedHashMap<>();
            payMethod.put("amount_of_pay", price);
            payMethod.put("display_name", "Card");
            payMethod.put("autopay_card_key", "card-1");
            payMethod.put("payment_method_type", "CARD");
            payMethod.put("paid_amount", price);
            payMethod.put("original_amount", price);
            Map<String, Object> billing = new LinkedHashMap<>();
            billing.put("vertical_billing_info", Map.of("basic_price", price));
            billing.put("pay_method", payMethod);

            Map<String, Object> ticket = new LinkedHashMap<>();
            ticket.put("entered_at", enteredAt);
            ticket.put("block_exit", false);
            ticket.put("kind", "RESERVED");
            ticket.put("season_pass", false);
            List<Map<String, Object>> discounts = new ArrayList<>();
            for (String barcode : PICKS.get(pickId)) {
                discounts.add(Map.of("name", "Receipt", "value", barcode, "applicated", true));
            }
            Map<String, Object> noPolicy = Map.of("essential", List.of(), "description", List.of());
            Map<String, Object> field = new LinkedHashMap<>();
            field.put("pick", ticket);
            field.put("discounts", discounts);
            field.put("parking_lot", Map.of("id", pick.get("lot_id"), "name", pick.get("lot_name")));
            field.put("product", Map.of("id", id, "name", pick.get("product_name"), "available_period", "", "price", price));
            field.put("sub_vertical_action", Map.of("onsite_cancel_supported", false,
                "barcode_discount_supported", pick.get("barcode_discount"), "qr_discount_supported", false));
            field.put("visit_discount_policy", noPolicy);
            field.put("qr_discount_policy", noPolicy);

            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("id", id);
            detail.put("create_at", created);
            detail.put("update_at", created);
            detail.put("status", pick.get("status"));
            detail.put("place", Map.of("name", pick.get("lot_name"), "place_id", String.valueOf(pick.get("lot_id"))));
            detail.put("vertical_field", field);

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
            unit.put("vertical", "PARKING");
            unit.put("booking", unitBooking);
            unit.put("billing_field", billing);
            unit.put("status", status);
            unit.put("vertical_detail", detail);

            Map<String, Object> place = new LinkedHashMap<>();
            place.put("placeId", String.valueOf(pick.get("lot_id")));
            place.put("vertical", "PARKING");
            place.put("name", pick.get("lot_name"));
            Map<String, Object> booking = new LinkedHashMap<>();
            booking.put("id", id);
            booking.put("call_type", "PARKING");
            booking.put("order", 0);
            booking.put("title", pick.get("product_name"));
            booking.put("status", status);
            booking.put("type", "PARKING");
            booking.put("contents", List.of());
            booking.put("is_active", true);
            booking.put("detail_units", List.of(unit));
            booking.put("billing_field", billing);
            booking.put("parking_detail", Map.of("place", place, "vehicle", Map.of()));
            booking.put("after_entering", false);
            return List.of(booking);
        }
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
