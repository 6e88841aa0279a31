/*
 * Stand-in for the parking back end behind the gateway (parking/proxy/roadsterlin/*): the parking
 * lots the home's map searches. State lives in memory: the lots a test registers (name, place,
 * address, price). A search answers the lots inside the box it asks about, computed from the
 * request's corners.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ParkingRoutes implements Routes {

    private static final List<Map<String, Object>> LOTS = new ArrayList<>();

    @Override
    public void register(StubServer s) {
        s.on("GET", "/parking/proxy/roadsterlin/v2/parking-lots/search", req -> search(
                Double.parseDouble(req.query("left-top-lat")), Double.parseDouble(req.query("left-top-lng")),
                Double.parseDouble(req.query("right-bottom-lat")), Double.parseDouble(req.query("right-bottom-lng"))));
    }

    /** A parking lot of the map: its id, name, place, address and its hourly price; T lots sell tickets, others are shown only. */
    public static void addParkingLot(long id, String name, double lat, double lng, String address, int price, boolean sellsTickets) {
        Map<String, Object> location = new LinkedHashMap<>();
        location.put("lat", lat);
        location.put("lng", lng);
        location.put("address", address);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", id);
        item.put("badge_type", sellsTickets ? "DAILY" : "NONE");
        item.put("price", price);
        item.put("total_product_count", sellsTickets ? 1 : 0);
        Map<String, Object> lot = new LinkedHashMap<>();
        lot.put("source_type", sellsTickets ? "T" : "LOCAL");
        lot.put("name", name);
        lot.put("location", location);
        lot.put("parking_item", item);
        synchronized (LOTS) {
            LOTS.removeIf(l -> ((Map<?, ?>) l.get("parking_item")).get("id").equals(id));
            LOTS.add(lot);
        }
    }

    private static List<Map<String, Object>> search(double topLat, double leftLng, double bottomLat, double rightLng) {
        List<Map<String, Object>> found = new ArrayList<>();
        synchronized (LOTS) {
            for (Map<String, Object> lot : LOTS) {
                Map<?, ?> location = (Map<?, ?>) lot.get("location");
                double lat = (Double) location.get("lat");
                double lng = (Double) location.get("lng");
                if (lat <= topLat && lat >= bottomLat && lng >= leftLng && lng <= rightLng) found.add(lot);
            }
        }
        return found;
    }
}
