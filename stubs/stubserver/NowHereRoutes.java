/*
 * Stand-in for the local community feed's server (poi-opentalk): the member's community profile
 * with its preferences (which notifications it gets, the region level it reads) and the users it
 * blocked. State lives in memory, one profile a signed-in member (by the Authorization header),
 * created at the first read; a PATCH changes only the values it sends and answers the profile as
 * it then stands.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NowHereRoutes implements Routes {

    private static final class Member {
        final String userId;
        final String createdAt = ZonedDateTime.now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
        String updatedAt;
        boolean activity = true;
        boolean like = true;
        boolean flag = true;
        int regionLookupLevel = 1;
        final List<String> blocked = new ArrayList<>();

        Member(String userId) {
            this.userId = userId;
        }
    }

    private final Map<String, Member> members = new LinkedHashMap<>();

    @Override
    public void register(StubServer s) {
        s.on("GET", "/poi-opentalk/v1/users/me", req -> me(member(req.header("Authorization"))));
        s.on("PATCH", "/poi-opentalk/v1/users/me", req -> update(member(req.header("Authorization")), req.json()));
    }

    private synchronized Member member(String authorization) {
        String key = authorization == null ? "" : authorization;
        return members.computeIfAbsent(key, k -> new Member("nh-" + (members.size() + 1)));
    }

    private synchronized Object update(Member m, JsonElement body) {
        JsonObject o = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        for (String id : strings(o.get("add_blocked_user_ids"))) if (!m.blocked.contains(id)) m.blocked.add(id);
        m.blocked.removeAll(strings(o.get("remove_blocked_user_ids")));
        if (o.has("preference") && o.get("preference").isJsonObject()) {
            JsonObject p = o.getAsJsonObject("preference");
            if (p.has("region_lookup_level")) m.regionLookupLevel = p.get("region_lookup_level").getAsInt();
            if (p.has("notification_settings") && p.get("notification_settings").isJsonObject()) {
                JsonObject n = p.getAsJsonObject("notification_settings");
                if (n.has("activity")) m.activity = n.get("activity").getAsBoolean();
                if (n.has("like")) m.like = n.get("like").getAsBoolean();
                if (n.has("flag")) m.flag = n.get("flag").getAsBoolean();
            }
        }
        m.updatedAt = ZonedDateTime.now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
        return me(m);
    }

    private static List<String> strings(JsonElement e) {
        List<String> list = new ArrayList<>();
        if (e instanceof JsonArray) for (JsonElement x : (JsonArray) e) list.add(x.getAsString());
        return list;
    }

    private static Map<String, Object> profile(String userId) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("name", "Neighbour " + userId);
        p.put("picture_thumbnail_url", "");
        p.put("picture_url", "");
        return p;
    }

    private synchronized Map<String, Object> me(Member m) {
        Map<String, Object> settings = new LinkedHashMap<>();
        settings.put("activity", m.activity);
        settings.put("flag", m.flag);
        settings.put("like", m.like);
        List<Object> blocked = new ArrayList<>();
        for (String id : m.blocked) blocked.add(Map.of("profile", profile(id), "user_id", id));
        Map<String, Object> me = new LinkedHashMap<>();
        me.put("blocked_users", blocked);
        me.put("created_at", m.createdAt);
        me.put("preference", Map.of("notification_settings", settings, "region_lookup_level", m.regionLookupLevel));
        me.put("profile", profile(m.userId));
        me.put("user_id", m.userId);
        if (m.updatedAt != null) me.put("updated_at", m.updatedAt);
        return me;
    }
}
