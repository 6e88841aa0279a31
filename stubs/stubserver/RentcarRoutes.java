/*
 * Stand-in for the rent-a-car server's endpoints under the gateway's rentcar/* (rental.data.api.RentalApi).
 * Keeps what the app sends in memory: the service feedback the customer writes (content and the
 * booking it is about), refused when the content is blank.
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

    @Override
    public void register(StubServer s) {
        s.on("POST", "/rentcar/users/feedbacks", req -> feedback(req.json()));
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
