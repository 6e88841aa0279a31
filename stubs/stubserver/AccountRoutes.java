/*
 * Stand-in for the gateway's account endpoints the account screens call: the user's optional
 * consents (agreement records shown at a settings page, agree, withdraw) and the promotion pages.
 * State lives in memory: which codes the user agreed to and when, and the running promotions;
 * every answer is built from it.
 */
package stubserver;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AccountRoutes implements Routes {

    /** The consent codes each settings page shows, in display order. */
    private static final Map<String, List<String>> SHOWN_AT = Map.of(
            "KAKAOT_EVENT_NOTIFICATION_SETTINGS", List.of("EVENT_NOTI", "EVENT_USE", "TARGETED_ADVERTISING"));

    /** Agreed codes with the time of agreement. */
    private final Map<String, ZonedDateTime> agreed = new LinkedHashMap<>();

    /** Running promotions: id -> title, and whether the page shows its own title. */
    private final Map<String, Object[]> promotions = new LinkedHashMap<>();

    public AccountRoutes() {
        promotions.put("spring-ride", new Object[]{"Spring ride event", false});
        promotions.put("bike-week", new Object[]{"Bike week", true});
    }

    @Override
    public void register(StubServer s) {
        s.on("GET", "/users/me/agreement_records", req -> records(req.query("showing_at")));
        s.on("PUT", "/users/me/v2/agreements", req -> agree(req.form("code[]")));
        s.on("DELETE", "/users/me/v2/agreements/{code}", req -> withdraw(req.param("code")));
        s.on("GET", "/promotion/pages/{id}", req -> promotion(req.param("id"), "http://" + req.header("Host")));
    }

    private synchronized List<Map<String, Object>> records(String showingAt) {
        List<Map<String, Object>> answer = new ArrayList<>();
        for (String code : SHOWN_AT.getOrDefault(showingAt, List.of())) {
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("code", code);
            record.put("agreed", agreed.containsKey(code));
            record.put("state", agreed.containsKey(code) ? state(agreed.get(code)) : null);
            answer.add(record);
        }
        return answer;
    }

    private synchronized List<Map<String, Object>> agree(String codes) {
        List<Map<String, Object>> answer = new ArrayList<>();
        ZonedDateTime now = ZonedDateTime.now();
        for (String code : codes == null ? new String[0] : codes.split(",")) {
            agreed.put(code, now);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("code", code);
            item.put("state", state(now));
            answer.add(item);
        }
        return answer;
    }

    private synchronized Map<String, Object> withdraw(String code) {
        agreed.remove(code);
        return state(ZonedDateTime.now());
    }

    /** The page of a running promotion, on the web host of the gateway that was asked. */
    private Object promotion(String id, String gateway) {
        Object[] promotion = promotions.get(id);
        if (promotion == null) return new StubServer.Reply(404, Map.of("message", "no promotion " + id));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("id", id);
        page.put("title", promotion[0]);
        page.put("promotionUrl", gateway + "/service/promotion/" + id);
        page.put("useTitle", promotion[1]);
        return page;
    }

    private static Map<String, Object> state(ZonedDateTime at) {
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("at", at.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        state.put("v", 1);
        return state;
    }
}
