/*
 * Stand-in for the composite product back end behind the gateway (carowner-product/v2/*): the
 * places whose detail the composite place screen shows, with the products sold there. State lives
 * in memory: the places a test registers (type, id, name, address, position) and the products it
 * adds to them. A place's detail answers its products with the price per vertical computed from the
 * cheapest active one; a product's detail answers it with the place it is sold at. The parking picks
 * of composite bookings take the barcodes of the receipts scanned or typed on the parking scan
 * screen: a receipt counts once, and only on a pick the server holds.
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

    @Override
    public void register(StubServer s) {
        s.on("GET", "/carowner-product/v2/place/{type}/{id}", req -> place(req.param("type"), req.param("id")));
        s.on("GET", "/carowner-product/v2/{code}/{id}", req -> product(req.param("code"), req.param("id")));
        s.on("PUT", "/parking/proxy/v1/picks/id/{id}/barcode",
            req -> registerBarcode(req.param("id"), req.json().getAsJsonObject().get("barcode").getAsString()));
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
