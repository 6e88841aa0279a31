/*
 * Stand-in for the gateway's advertising endpoint the offerwall calls: the signed-in member's id
 * encoded for the offerwall (an opaque id, one a signed-in member by its token, kept in memory). A
 * call without the member's token is refused.
 */
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class OfferwallRoutes implements Routes {

    private final Map<String, String> encodedIds = new LinkedHashMap<>();

    @Override
    public void register(StubServer s) {
        s.on("GET", "/advertising/encode", req -> encode(req.header("X-TAUTH-ACCESS-TOKEN") != null
                ? req.header("X-TAUTH-ACCESS-TOKEN") : req.header("Authorization")));
    }

    private synchronized Object encode(String token) {
        if (token == null) return new StubServer.Reply(401, Map.of("code", 4010, "message", "login required"));
        return Map.of("encoded_id", encodedIds.computeIfAbsent(token, t -> UUID.randomUUID().toString().replace("-", "")));
    }
}
