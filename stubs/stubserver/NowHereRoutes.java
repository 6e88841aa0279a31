/*
 * Stand-in for the local community feed's server (poi-opentalk): the member's community profile
 * with its preferences (which notifications it gets, the region level it reads) and the users it
 * blocked; the feed's categories, the region (h-code) a position lies in, and the posts written in
 * a region. State lives in memory, one profile a signed-in member (by the Authorization header),
 * created at the first read; a PATCH changes only the values it sends and answers the profile as
 * it then stands. A region is a cell of 0.01 degrees (its code from the cell); a post belongs to
 * the region it was written in and is listed newest first, by category (ALL lists every one).
 * A post's replies are kept with it (its reply_count follows them); they are read newest first,
 * a page at a time, the cursor naming the last reply of the page before. A reply's own replies
 * (nested replies) are kept and read the same way under the reply. The member's counts of
 * posts and replies, and the lists of them, are computed from what the member wrote. A keyword search lists the posts
 * whose text holds the keyword (any case); the safety check flags a text that holds one of the
 * stand-in's forbidden words and masks them. A photo goes up in two steps: an upload address handed
 * out for one file, then the multipart post of its "file" part to that address, answered with the
 * photo's path; a post or reply names its photos by those paths. A reply's writer may change its text or delete it
 * (it stays listed, marked deleted by its writer).
 * Its local search and a place by code answer from the place stand-in's list (SearchRoutes).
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
        s.on("GET", "/poi-opentalk/v1/feeds/categories", req -> List.of(category("ALL", "전체"), category("DAILY", "일상"), category("QUESTION", "질문")));
        s.on("GET", "/poi-opentalk/v1/regions/hcode/focus", req -> region(req.query("hcode"), req.query("lat"), req.query("lng")));
        s.on("POST", "/poi-opentalk/v1/feeds", req -> post(member(req.header("Authorization")), req.json().getAsJsonObject()));
        s.on("GET", "/poi-opentalk/v1/feeds", req -> feeds(req.query("query"), req.query("hcode"), req.query("poi_code"), req.query("category_id"), req.query("paging_date")));
        s.on("POST", "/poi-opentalk/v1/safety", req -> safety(req.json().getAsJsonObject().get("text").getAsString()));
        s.on("GET", "/poi-opentalk/v1/users/me/posts/count", req -> counts(member(req.header("Authorization"))));
        s.on("GET", "/poi-opentalk/v1/users/me/posts", req -> myPosts(member(req.header("Authorization")), req.query("post_type"), req.query("cursor"), req.query("limit")));
        s.on("GET", "/poi-opentalk/v1/feeds/{id}", req -> feed(req.param("id")));
        s.on("DELETE", "/poi-opentalk/v1/feeds/{id}", req -> deleteFeed(member(req.header("Authorization")), req.param("id")));
        s.on("GET", "/poi-opentalk/v1/feeds/{id}/replies", req -> replies(req.param("id"), req.query("cursor"), req.query("limit")));
        s.on("POST", "/poi-opentalk/v1/feeds/{id}/replies", req -> reply(member(req.header("Authorization")), req.param("id"), req.json().getAsJsonObject()));
        s.on("GET", "/poi-opentalk/v1/replies/{id}", req -> replyItem(req.param("id"), "true".equals(req.query("include_replies"))));
        s.on("GET", "/poi-opentalk/v1/replies/{id}/replies", req -> replies(req.param("id"), req.query("cursor"), req.query("limit")));
        s.on("POST", "/poi-opentalk/v1/replies/{id}/replies", req -> nestedReply(member(req.header("Authorization")), req.param("id"), req.json().getAsJsonObject()));
        s.on("PUT", "/poi-opentalk/v1/replies/{id}", req -> updateReply(member(req.header("Authorization")), req.param("id"), req.json().getAsJsonObject()));
        s.on("DELETE", "/poi-opentalk/v1/replies/{id}", req -> deleteReply(member(req.header("Authorization")), req.param("id")));
        s.on("GET", "/poi-opentalk/v1/files/upload", req -> uploadAddress());
        s.on("POST", "/poi-opentalk/v1/files/upload/{token}", req -> upload(req.param("token"), req.body));
    }

    private static NowHereRoutes current;

    {
        current = this;
    }

    // Upload addresses handed out (token -> null until the file arrives), then the photo's path -> its upload's length.
    private final Map<String, String> uploadTokens = new LinkedHashMap<>();
    private final Map<String, Integer> photos = new LinkedHashMap<>();

    private synchronized Object uploadAddress() {
        String token = "up-" + (uploadTokens.size() + 1);
        uploadTokens.put(token, null);
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("expires_at", ZonedDateTime.now().plusMinutes(10).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        dto.put("method", "POST");
        dto.put("url", System.getProperty("app.gateway.url", "http://127.0.0.1:8080") + "/poi-opentalk/v1/files/upload/" + token);
        return dto;
    }

    // One address takes one file: the multipart body's "file" part.
    private synchronized Object upload(String token, String body) {
        if (!uploadTokens.containsKey(token) || uploadTokens.get(token) != null) {
            return new StubServer.Reply(404, Map.of("code", 95020, "message", "no such upload address"));
        }
        if (!body.contains("name=\"file\"")) return new StubServer.Reply(400, Map.of("message", "no file part"));
        String path = "/now-here/photos/" + token + ".jpg";
        uploadTokens.put(token, path);
        photos.put(path, body.length());
        String url = System.getProperty("app.gateway.url", "http://127.0.0.1:8080") + path;
        return Map.of("result", 200, "url", Map.of("image", url, "original", url, "download", url, "path", path));
    }

    /** The length of the upload a photo path names (null: no photo went up under it). */
    public static synchronized Integer uploadedLength(String path) {
        synchronized (current) {
            return current.photos.get(path);
        }
    }

    private synchronized Object updateReply(Member m, String id, JsonObject body) {
        Map<String, Object> r = findReply(id);
        if (r == null) return new StubServer.Reply(404, Map.of("code", 95020, "message", "no such reply"));
        if (!m.userId.equals(r.get("user_id"))) return new StubServer.Reply(403, Map.of("message", "not the reply's writer"));
        r.put("text", body.get("text").getAsString());
        return r;
    }

    // The writer's reply stays in its list, marked deleted by its writer.
    private synchronized Object deleteReply(Member m, String id) {
        Map<String, Object> r = findReply(id);
        if (r == null) return new StubServer.Reply(404, Map.of("code", 95020, "message", "no such reply"));
        if (!m.userId.equals(r.get("user_id"))) return new StubServer.Reply(403, Map.of("message", "not the reply's writer"));
        r.put("status", "USER_DELETED");
        r.put("deleted_at", ZonedDateTime.now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        return r;
    }

    private static final class Post {
        final Map<String, Object> dto;
        final String region;
        final String category;
        final String poi;

        Post(Map<String, Object> dto, String region, String category, String poi) {
            this.dto = dto;
            this.region = region;
            this.category = category;
            this.poi = poi;
        }
    }

    private final List<Post> posts = new ArrayList<>();
    // Each post's (or reply's) replies, oldest first, by the post's (or reply's) id.
    private final Map<String, List<Map<String, Object>>> repliesOf = new LinkedHashMap<>();

    private synchronized Post find(String id) {
        for (Post p : posts) if (p.dto.get("id").equals(id)) return p;
        return null;
    }

    private synchronized Object feed(String id) {
        Post p = find(id);
        if (p == null) return new StubServer.Reply(404, Map.of("code", 95020, "message", "no such post"));
        return p.dto;
    }

    // Only its writer deletes a post; it leaves the feed (a read after answers 95020).
    private synchronized Object deleteFeed(Member m, String id) {
        Post p = find(id);
        if (p == null) return new StubServer.Reply(404, Map.of("code", 95020, "message", "no such post"));
        if (!m.userId.equals(p.dto.get("user_id"))) return new StubServer.Reply(403, Map.of("message", "not the post's writer"));
        posts.remove(p);
        return Map.of("id", id);
    }

    private synchronized Object replies(String feedId, String cursor, String limit) {
        List<Map<String, Object>> all = repliesOf.getOrDefault(feedId, List.of());
        int size = limit == null || limit.isEmpty() ? 30 : Integer.parseInt(limit);
        // Newest first; a cursor starts the page after the reply it names.
        int end = all.size();
        if (cursor != null && !cursor.isEmpty()) {
            end = 0;
            for (int i = 0; i < all.size(); i++) if (all.get(i).get("id").equals(cursor)) end = i;
        }
        int start = Math.max(0, end - size);
        List<Object> items = new ArrayList<>();
        for (int i = end - 1; i >= start; i--) items.add(all.get(i));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("items", items);
        page.put("next_cursor", start > 0 ? all.get(start).get("id") : null);
        page.put("remaining_total", start);
        page.put("total", all.size());
        return page;
    }

    private synchronized Map<String, Object> findReply(String id) {
        for (List<Map<String, Object>> list : repliesOf.values()) for (Map<String, Object> r : list) if (r.get("id").equals(id)) return r;
        return null;
    }

    // One reply; with include_replies, its nested replies' first page too.
    private synchronized Object replyItem(String id, boolean includeReplies) {
        Map<String, Object> r = findReply(id);
        if (r == null) return new StubServer.Reply(404, Map.of("code", 95020, "message", "no such reply"));
        Map<String, Object> dto = new LinkedHashMap<>(r);
        if (includeReplies) dto.put("replies", replies(id, null, null));
        return dto;
    }

    private synchronized Object reply(Member m, String feedId, JsonObject body) {
        Post p = find(feedId);
        if (p == null) return new StubServer.Reply(404, Map.of("code", 95020, "message", "no such post"));
        return addReply(m, p, p.dto, body);
    }

    private synchronized Object nestedReply(Member m, String replyId, JsonObject body) {
        Map<String, Object> parent = findReply(replyId);
        Post p = parent == null ? null : find((String) parent.get("feed_id"));
        if (p == null) return new StubServer.Reply(404, Map.of("code", 95020, "message", "no such reply"));
        Map<String, Object> dto = addReply(m, p, parent, body);
        dto.put("parent_reply_id", replyId);
        return dto;
    }

    // A reply under the post p or under one of its replies (parent); the parent's reply_count follows.
    private Map<String, Object> addReply(Member m, Post p, Map<String, Object> parent, JsonObject body) {
        String parentId = (String) parent.get("id");
        List<Map<String, Object>> list = repliesOf.computeIfAbsent(parentId, k -> new ArrayList<>());
        Map<String, Object> dto = new LinkedHashMap<>(parent);
        dto.put("id", parentId + "-reply-" + (list.size() + 1));
        dto.put("type", "REPLY");
        dto.put("feed_id", p.dto.get("id"));
        dto.put("category_id", null);
        dto.put("created_at", ZonedDateTime.now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        dto.put("created_at_unix_micro", System.currentTimeMillis() * 1000 + list.size());
        dto.put("like_count", 0);
        dto.put("reply_count", 0);
        dto.put("share_count", 0);
        dto.put("view_count", 0);
        dto.put("parent_feed_author", m.userId.equals(p.dto.get("user_id")));
        dto.put("picture_thumbnail_urls", strings(body.get("picture_paths")));
        dto.put("picture_urls", strings(body.get("picture_paths")));
        dto.put("text", body.get("text").getAsString());
        dto.put("user", Map.of("profile", profile(m.userId), "user_id", m.userId));
        dto.put("user_id", m.userId);
        list.add(dto);
        parent.put("reply_count", list.size());
        return dto;
    }

    private synchronized Object counts(Member m) {
        long feeds = 0, replies = 0;
        for (Post p : posts) if (m.userId.equals(p.dto.get("user_id"))) feeds++;
        for (List<Map<String, Object>> list : repliesOf.values()) {
            for (Map<String, Object> r : list) if (m.userId.equals(r.get("user_id"))) replies++;
        }
        return Map.of("bookmarked_count", 0, "feeds_count", feeds, "replies_count", replies);
    }

    // What the member wrote (FEED: posts, REPLY: replies and nested replies), newest first, a page at a time
    // after the item the cursor names; the stand-in keeps no bookmarks, so BOOKMARKED lists none.
    private synchronized Object myPosts(Member m, String type, String cursor, String limit) {
        List<Map<String, Object>> mine = new ArrayList<>();
        if ("FEED".equals(type)) {
            for (Post p : posts) if (m.userId.equals(p.dto.get("user_id"))) mine.add(p.dto);
        } else if ("REPLY".equals(type)) {
            for (List<Map<String, Object>> list : repliesOf.values()) {
                for (Map<String, Object> r : list) if (m.userId.equals(r.get("user_id"))) mine.add(r);
            }
            mine.sort((a, b) -> Long.compare((Long) b.get("created_at_unix_micro"), (Long) a.get("created_at_unix_micro")));
        }
        int size = limit == null || limit.isEmpty() ? 30 : Integer.parseInt(limit);
        int start = 0;
        if (cursor != null && !cursor.isEmpty()) {
            for (int i = 0; i < mine.size(); i++) if (mine.get(i).get("id").equals(cursor)) start = i + 1;
        }
        int end = Math.min(mine.size(), start + size);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("items", new ArrayList<Object>(mine.subList(start, end)));
        page.put("next_cursor", end < mine.size() ? mine.get(end - 1).get("id") : "");
        page.put("remaining_total", mine.size() - end);
        page.put("total", mine.size());
        return page;
    }

    private static Map<String, Object> category(String id, String label) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("img_url", "");
        c.put("bg_img_url", "");
        c.put("off_img_url", "");
        c.put("category_id", id);
        c.put("label", label);
        return c;
    }

    // The region a position lies in: the 0.01-degree cell, unless the request names the region.
    private static String regionCode(String hcode, double lat, double lng) {
        if (hcode != null && !hcode.isEmpty()) return hcode;
        return String.format(java.util.Locale.ROOT, "%05d%05d", Math.round(lat * 100), Math.round(lng * 100));
    }

    private static Map<String, Object> region(String hcode, String lat, String lng) {
        double la = lat == null ? 0 : Double.parseDouble(lat);
        double ln = lng == null ? 0 : Double.parseDouble(lng);
        String code = regionCode(hcode, la, ln);
        String name = "Area " + code;
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", code);
        r.put("code1", code.substring(0, Math.min(2, code.length())));
        r.put("code2", code.substring(0, Math.min(5, code.length())));
        r.put("code3", code);
        r.put("depth", 3);
        r.put("full_name", name);
        r.put("short_name1", name);
        r.put("short_name2", name);
        r.put("lat", la);
        r.put("lng", ln);
        r.put("name", name);
        r.put("name0", "");
        r.put("name1", name);
        r.put("name2", name);
        r.put("name3", name);
        // The cell's outline (x = longitude, y = latitude).
        double south = Math.floor(la * 100) / 100, west = Math.floor(ln * 100) / 100;
        List<Object> ring = new ArrayList<>();
        for (double[] p : new double[][]{{west, south}, {west + 0.01, south}, {west + 0.01, south + 0.01}, {west, south + 0.01}, {west, south}}) {
            ring.add(Map.of("x", p[0], "y", p[1]));
        }
        r.put("shape", List.of(Map.of("exterior", ring, "interior", List.of())));
        r.put("in_use_count", 0);
        r.put("restriction", false);
        return r;
    }

    /** A place of the place search's list (id, name, lat, lng, road, jibun, ...) with the region (cell) it lies in. */
    static Map<String, Object> poi(Object[] p) {
        Map<String, Object> region = region(null, String.valueOf(p[2]), String.valueOf(p[3]));
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("code", p[0]);
        dto.put("name", p[1]);
        dto.put("lat", p[2]);
        dto.put("lng", p[3]);
        dto.put("address_road", p[4]);
        dto.put("address_legacy", p[5]);
        dto.put("region", Map.of("code", region.get("code"), "lat", p[2], "lng", p[3], "name", region.get("name")));
        dto.put("poi_code_changed", false);
        return dto;
    }

    private synchronized Object post(Member m, JsonObject body) {
        double lat = body.has("lat") && !body.get("lat").isJsonNull() ? body.get("lat").getAsDouble() : 0;
        double lng = body.has("lng") && !body.get("lng").isJsonNull() ? body.get("lng").getAsDouble() : 0;
        String hcode = body.has("hcode") && !body.get("hcode").isJsonNull() ? body.get("hcode").getAsString() : null;
        String code = regionCode(hcode, lat, lng);
        String now = ZonedDateTime.now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
        Map<String, Object> location = new LinkedHashMap<>();
        location.put("all_region_codes", List.of(code));
        location.put("lat", lat);
        location.put("lng", lng);
        location.put("region_code", code);
        location.put("region_name", "Area " + code);
        location.put("region_full_name", "Area " + code);
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("id", "post-" + (posts.size() + 1));
        dto.put("type", "FEED");
        dto.put("activity", Map.of("location", location, "status_display_name", ""));
        dto.put("category_id", body.get("category_id").getAsString());
        dto.put("created_at", now);
        dto.put("created_at_unix_micro", System.currentTimeMillis() * 1000 + posts.size());
        dto.put("deleted_by_admin", false);
        dto.put("flag_count", 0);
        dto.put("like_count", 0);
        dto.put("picture_thumbnail_urls", strings(body.get("picture_paths")));
        dto.put("picture_urls", strings(body.get("picture_paths")));
        dto.put("reply_count", 0);
        dto.put("share_count", 0);
        dto.put("text", body.get("text").getAsString());
        dto.put("user", Map.of("profile", profile(m.userId), "user_id", m.userId));
        dto.put("user_id", m.userId);
        dto.put("view_count", 0);
        dto.put("status", "NORMAL");
        String poi = body.has("poi_code") && !body.get("poi_code").isJsonNull() ? body.get("poi_code").getAsString() : null;
        posts.add(0, new Post(dto, code, (String) dto.get("category_id"), poi));
        return dto;
    }

    // paging_date is the creation time (micro-seconds) of the last post the app holds: the next page starts after it.
    private synchronized Object feeds(String query, String hcode, String poiCode, String categoryId, String pagingDate) {
        long before = pagingDate == null || pagingDate.isEmpty() ? Long.MAX_VALUE : Long.parseLong(pagingDate);
        List<Object> list = new ArrayList<>();
        for (Post p : posts) {
            if ((Long) p.dto.get("created_at_unix_micro") >= before) continue;
            if (hcode != null && !hcode.isEmpty() && !hcode.equals(p.region)) continue;
            if (categoryId != null && !categoryId.isEmpty() && !"ALL".equals(categoryId) && !categoryId.equals(p.category)) continue;
            if (poiCode != null && !poiCode.isEmpty() && !poiCode.equals(p.poi)) continue;
            if (query != null && !((String) p.dto.get("text")).toLowerCase(java.util.Locale.ROOT).contains(query.toLowerCase(java.util.Locale.ROOT))) continue;
            list.add(p.dto);
        }
        return list;
    }

    private static final List<String> FORBIDDEN = List.of("도박", "마약");

    private static Map<String, Object> safety(String text) {
        String masked = text;
        for (String word : FORBIDDEN) masked = masked.replace(word, "*".repeat(word.length()));
        return Map.of("matched", !masked.equals(text), "mask_text", masked);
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
