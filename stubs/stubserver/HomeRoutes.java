/*
 * Stand-in for the gateway's home endpoints (service catalog of the Home screen): it keeps the
 * service categories and the user's agreements in memory and builds each answer from the tags the
 * app asks for (home tabs, the full list in sections, business categories).
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HomeRoutes implements Routes {

    /** id, code, name, landing type, tab codes (MYCAR, T_HOME, TRAVEL, BIZ), needs agreement. */
    private final List<Object[]> categories = new ArrayList<>();
    private final Set<String> agreed = new LinkedHashSet<>();

    public HomeRoutes() {
        add(1, "TAXI", "Taxi", "PRODUCTION", "T_HOME,TRAVEL,BIZ", false);
        add(2, "BLACK", "Black", "PRODUCTION", "T_HOME,BIZ", false);
        add(3, "DRIVER", "Designated driver", "PRODUCTION", "T_HOME,MYCAR", true);
        add(4, "PARKING", "Parking", "PRODUCTION", "T_HOME,MYCAR", false);
        add(5, "BIKE", "Bike", "PRODUCTION", "T_HOME", true);
        add(6, "RENTCAR", "Rent a car", "PRODUCTION", "TRAVEL", true);
        add(7, "LOGISTICS", "Quick delivery", "PRODUCTION", "T_HOME", false);
        add(8, "CONSIGNMENT", "Car consignment", "PRODUCTION", "MYCAR", false);
        add(9, "MDRT", "Call bus", "PRODUCTION", "T_HOME", false);
        add(11, "JAPAN_TAXI", "Japan taxi", "PRODUCTION", "TRAVEL", false);
        add(12, "SPLYT", "Rides abroad", "PRODUCTION", "TRAVEL", false);
        add(10, "KORAIL", "Train", "WEBVIEW", "T_HOME,TRAVEL", false);
    }

    private void add(int id, String code, String name, String landing, String tabs, boolean needsAgreement) {
        categories.add(new Object[]{id, code, name, landing, tabs, needsAgreement});
    }

    @Override
    public void register(StubServer s) {
        s.on("GET", "/catalogs/display/v2/tab_with_agreements", req -> container(req.query("tags")));
        s.on("GET", "/catalogs/v2/vertical_popups", req -> new ArrayList<>());
        // Home's suggestions from the member's earlier calls around a place: the stand-in keeps no call history
        // across services, so it has no prediction for the place asked.
        s.on("GET", "/calls/histories/recommendation", req -> historyRecommendation(req.query("lat"), req.query("lng")));
    }

    private Map<String, Object> historyRecommendation(String lat, String lng) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("service_name", "home_recommendation");
        body.put("model_version", "0");
        body.put("model_name_id", "history");
        body.put("model_name", "history");
        body.put("message", "no history near " + lat + "," + lng);
        body.put("deploy_env", "stub");
        body.put("predictions", new ArrayList<>());
        return body;
    }

    private synchronized Map<String, Object> container(String tags) {
        List<Map<String, Object>> tabs = new ArrayList<>();
        if (tags != null && tags.startsWith("BIZ")) {
            tabs.add(tab(100, "BIZ", "Business", inTab("BIZ"), null));
        } else if ("T_V3_ALL".equals(tags)) {
            List<Map<String, Object>> sections = new ArrayList<>();
            sections.add(section(201, "MOVE", "Move", inTab("T_HOME")));
            sections.add(section(202, "CAR", "My car", inTab("MYCAR")));
            sections.add(section(203, "TRAVEL", "Travel", inTab("TRAVEL")));
            tabs.add(tab(200, "ALL", "All", new ArrayList<>(), sections));
        } else {
            tabs.add(tab(101, "MYCAR", "My car", inTab("MYCAR"), null));
            tabs.add(tab(102, "T_HOME", "Home", inTab("T_HOME"), null));
            List<Map<String, Object>> travel = new ArrayList<>();
            travel.add(section(301, "TRAVEL", "Travel", inTab("TRAVEL")));
            tabs.add(tab(103, "TRAVEL", "Travel", new ArrayList<>(), travel));
        }
        List<Map<String, Object>> agreement = new ArrayList<>();
        for (Object[] c : categories) {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("code", c[1]);
            a.put("agreed", !(Boolean) c[5] || agreed.contains((String) c[1]));
            agreement.add(a);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("tabs", tabs);
        body.put("agreement", agreement);
        return body;
    }

    private List<Map<String, Object>> inTab(String tab) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] c : categories) {
            if (!("," + c[4] + ",").contains("," + tab + ",")) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", c[0]);
            m.put("code", c[1]);
            m.put("name", c[2]);
            m.put("display_category_name", c[2]);
            m.put("landing_type", c[3]);
            if ("WEBVIEW".equals(c[3])) {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("title", c[2]);
                info.put("url", "https://example.invalid/" + ((String) c[1]).toLowerCase());
                m.put("landing_type_info", info);
            }
            m.put("image", "");
            m.put("agreed", !(Boolean) c[5] || agreed.contains((String) c[1]));
            m.put("profile_type", "BIZ".equals(tab) ? "BUSINESS" : "PERSONAL");
            m.put("max_order_count", 1);
            list.add(m);
        }
        return list;
    }

    private static Map<String, Object> tab(int id, String code, String name,
                                           List<Map<String, Object>> categories, List<Map<String, Object>> sections) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("code", code);
        m.put("name", name);
        m.put("categories", categories);
        if (sections != null) m.put("sections", sections);
        m.put("revision", 1);
        return m;
    }

    private static Map<String, Object> section(int id, String code, String title, List<Map<String, Object>> categories) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("code", code);
        m.put("title", title);
        m.put("categories", categories);
        return m;
    }
}
