/*
 * Stand-in for the taxi dispatch server (the gateway's taxi/* call endpoints): it keeps the calls the
 * app creates in memory and moves each one through the states the app reads. No driver machine is
 * commanded: every poll of a call (GET taxi/v2/calls/{id}) advances it one step,
 * DISPATCHING -> DISPATCHED (assigned) -> DRIVING (riding) -> DRIVING_COMPLETED; a stop request
 * cancels it.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class TaxiRoutes implements Routes {

    private static final String[] FLOW = {"DISPATCHING", "DISPATCHED", "DRIVING", "DRIVING_COMPLETED"};

    private final Map<String, Map<String, Object>> calls = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    @Override
    public void register(StubServer s) {
        s.on("POST", "/taxi/v3/calls", req -> create(req.json().getAsJsonObject()));
        s.on("GET", "/taxi/v2/calls/{id}", req -> {
            Map<String, Object> call = calls.get(req.param("id"));
            if (call == null) return notFound();
            advance(call);
            return call;
        });
        s.on("PUT", "/taxi/v2/calls/{id}/stop", req -> stop(req.param("id")));
        s.on("PUT", "/taxi/calls/{id}/stop_before_dispatch", req -> stop(req.param("id")));
        s.on("GET", "/taxi/v2/ongoing-calls", req -> {
            List<Map<String, Object>> ongoing = new ArrayList<>();
            for (Map<String, Object> call : calls.values()) {
                String status = (String) call.get("status");
                if (!status.startsWith("CANCELED") && !status.equals("DRIVING_COMPLETED")) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", call.get("id"));
                    item.put("status", status);
                    ongoing.add(item);
                }
            }
            return ongoing;
        });
    }

    private synchronized Map<String, Object> create(JsonObject body) {
        String id = String.valueOf(ids.incrementAndGet());
        String now = Instant.now().toString();
        Map<String, Object> call = new LinkedHashMap<>();
        call.put("id", id);
        call.put("origin", location(body.get("origin")));
        call.put("destination", location(body.get("destination")));
        call.put("boarding_location", location(body.has("boarding_location") ? body.get("boarding_location") : body.get("origin")));
        call.put("status", FLOW[0]);
        call.put("status_updated_at", now);
        call.put("created_at", now);
        call.put("referrer", body.has("referrer") ? body.get("referrer").getAsString() : null);
        Map<String, Object> rideItem = new LinkedHashMap<>();
        rideItem.put("id", body.has("ride_item_id") ? body.get("ride_item_id").getAsInt() : 0);
        call.put("ride_item", rideItem);
        if (body.has("requirement_message")) call.put("requirement_message", body.get("requirement_message").getAsString());
        if (body.has("boarding_count")) call.put("boarding_count", body.get("boarding_count").getAsInt());
        call.put("is_multi_call", body.has("is_multi_call") && body.get("is_multi_call").getAsBoolean());
        calls.put(id, call);
        return call;
    }

    /** One step along FLOW; cancelled and completed calls stay where they are. */
    private synchronized void advance(Map<String, Object> call) {
        String status = (String) call.get("status");
        for (int i = 0; i < FLOW.length - 1; i++) {
            if (FLOW[i].equals(status)) {
                call.put("status", FLOW[i + 1]);
                call.put("status_updated_at", Instant.now().toString());
                if (FLOW[i + 1].equals("DISPATCHED")) assign(call);
                return;
            }
        }
    }

    private void assign(Map<String, Object> call) {
        String id = (String) call.get("id");
        Map<String, Object> driver = new LinkedHashMap<>();
        driver.put("id", "D" + id);
        driver.put("name", "Driver " + id);
        driver.put("phone", "010-0000-" + id.substring(Math.max(0, id.length() - 4)));
        call.put("driver", driver);
        Map<String, Object> taxi = new LinkedHashMap<>();
        taxi.put("id", "T" + id);
        taxi.put("number", "12가" + id.substring(Math.max(0, id.length() - 4)));
        taxi.put("model", "Sedan");
        call.put("taxi", taxi);
    }

    private synchronized Object stop(String id) {
        Map<String, Object> call = calls.get(id);
        if (call == null) return notFound();
        String status = (String) call.get("status");
        if (status.equals("DRIVING_COMPLETED") || status.startsWith("CANCELED")) {
            return new StubServer.Reply(400, Map.of("message", "call " + id + " is " + status));
        }
        call.put("status", status.equals("DISPATCHING") ? "CANCELED_BEFORE_DISPATCH" : "CANCELED_AFTER_DISPATCH");
        call.put("status_updated_at", Instant.now().toString());
        return Map.of();
    }

    private static Object location(JsonElement place) {
        return place == null || place.isJsonNull() ? null : place;
    }

    private static StubServer.Reply notFound() {
        return new StubServer.Reply(404, Map.of("code", 4043, "message", "no call"));
    }
}
