/*
 * Stand-in for the gateway's account endpoints the account screens call: the terms a service or
 * screen asks for, the user's consents (agreement records shown at a settings page, agree,
 * withdraw), the user's business profile (joining by invitation code, details, work e-mail,
 * manager verification, leaving),
 * the promotion pages and the membership grade (grade, points history, the badges the uses and points earn).
 * State lives in memory: which codes the user agreed to and when, the running promotions and the
 * grade points the user earned;
 * every answer is built from it.
 */
package stubserver;

import java.time.ZoneId;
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

    /** Terms a service asks its users to agree to (code, title, required), by product code or screen. */
    private static final Map<String, String[][]> TERMS = Map.of(
            "BIKE", new String[][]{{"BIKE_SERVICE", "Bike terms of service", "true"},
                    {"BIKE_LOCATION", "Bike location terms", "true"}, {"BIKE_MARKETING", "Bike news and benefits", "false"}},
            "BUSINESS", new String[][]{{"BIZ_SERVICE", "Business profile terms", "true"},
                    {"BIZ_PRIVACY", "Business privacy policy", "true"}},
            "FAVORITE_PLACE", new String[][]{{"FAVORITE_PLACE_LOCATION", "Location terms for saved places", "true"}},
            "TAXI_SAFERETURNHOME_SAVE", new String[][]{{"TAXI_SAFERETURN_CONTACT", "Sharing rides with contacts", "true"}},
            "AD_PRIVACY", new String[][]{{"AD_PRIVACY", "Ad privacy terms", "true"}},
            "METROCALLBUS_CARDREGISTER", new String[][]{{"METROCALLBUS_CARD", "Transport card terms", "true"}},
            "METROCALLBUS_RESERVATION", new String[][]{{"METROCALLBUS_RESERVATION", "Call bus reservation terms", "true"},
                    {"METROCALLBUS_REFUND", "Call bus cancellation and refund policy", "true"}});

    /** Agreed codes with the time of agreement. */
    private final Map<String, ZonedDateTime> agreed = new LinkedHashMap<>();

    /** The user's business profile: a manager of a company paying by corporate card, not verified yet. */
    private String bizStatus = "CREATED";
    private boolean bizManagerVerified = false;
    private String bizEmail = "manager@t-logistics.example";

    /**
     * The company's business groups as its administrator set them up on the business site (not in this app; tests
     * play it): id -> {name, budget left or null (no budget), verticals, use reasons asked when a ride is charged
     * to the group (empty: none asked)}.
     */
    private static final Map<String, Object[]> BIZ_GROUPS = new LinkedHashMap<>();

    public static synchronized void addBizGroup(String id, String name, Long budgetLeft, List<String> verticals, List<String> useReasons) {
        BIZ_GROUPS.put(id, new Object[]{name, budgetLeft, verticals, useReasons});
    }

    public static synchronized void removeBizGroups() {
        BIZ_GROUPS.clear();
    }

    /** The membership grades (id, code, name, lowest score), lowest first; a grade runs up to the next one's score. */
    private static final Object[][] GRADES = {{1, "WELCOME", "Welcome", 0}, {2, "SILVER", "Silver", 100}, {3, "GOLD", "Gold", 500}};

    /** Badges that come with a theme (id, code, type, name, points needed, icon pack, theme name); earned with the points. */
    private static final Object[][] THEME_BADGES = {
            {11, "SILVER_MEMBER", "PREMIUM", "Silver member", 100, "HELLO_RYAN", "Hello Ryan"},
            {12, "GOLD_MEMBER", "PREMIUM", "Gold member", 500, "LIFE_OF_CHUNSIK", "Life of Chunsik"}};

    /** Badges earned by using a service (id, code, name, what the points entry says, uses needed, action title). */
    private static final Object[][] NORMAL_BADGES = {
            {21, "FIRST_RIDE", "First ride", "Taxi ride", 1, "Take a taxi"},
            {22, "BIKE_LOVER", "Bike lover", "Bike ride", 5, "Ride a bike"},
            {23, "TAXI_REGULAR", "Taxi regular", "Taxi ride", 10, "Take a taxi"}};

    /** The user's grade points as earned (description, points, when), oldest first; the grade follows their sum. */
    private final List<Object[]> gradeScores = new ArrayList<>();

    /** Running promotions: id -> title, and whether the page shows its own title. */
    private final Map<String, Object[]> promotions = new LinkedHashMap<>();

    public AccountRoutes() {
        promotions.put("spring-ride", new Object[]{"Spring ride event", false});
        promotions.put("bike-week", new Object[]{"Bike week", true});
        gradeScores.add(new Object[]{"Taxi ride", 60, ZonedDateTime.now().minusDays(9)});
        gradeScores.add(new Object[]{"Bike ride", 50, ZonedDateTime.now().minusDays(2)});
    }

    @Override
    public void register(StubServer s) {
        // The member's cars are registered on the my-vehicles web page (outside the app): a new member has none, so
        // the list, and the recalls of its cars, are empty.
        s.on("GET", "/users/me/v2/cars", req -> new ArrayList<>());
        s.on("GET", "/users/me/recalls", req -> new ArrayList<>());
        s.on("GET", "/users/me/agreement_records", req -> records(req.query("showing_at")));
        s.on("GET", "/users/me/agreements", req -> terms(req.query("product_code")));
        s.on("GET", "/users/me/agreements/showing_at", req -> terms(req.query("showing_at")));
        s.on("PUT", "/users/me/v2/agreements", req -> agree(req.form("code[]")));
        s.on("DELETE", "/users/me/v2/agreements/{code}", req -> withdraw(req.param("code")));
        s.on("GET", "/biz/profile/detail", req -> bizProfile());
        s.on("PUT", "/biz/profile", req -> bizEmail(req.query("email")));
        // A group's use reasons: picked from the administrator's list.
        s.on("GET", "/biz/use_reason/{group_id}", req -> {
            synchronized (AccountRoutes.class) {
                Object[] g = BIZ_GROUPS.get(req.param("group_id"));
                if (g == null) return new StubServer.Reply(404, Map.of("code", 4040, "message", "no such group"));
                List<?> reasons = (List<?>) g[3];
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("is_required", !reasons.isEmpty());
                o.put("reason_type", "selection");
                o.put("description1", "Why is this ride for " + g[0] + "?");
                o.put("options1", String.join(",", reasons.stream().map(String::valueOf).toList()));
                o.put("description2", null);
                return o;
            }
        });
        s.on("GET", "/biz/registration/need", req -> Map.of("need_to_register_business_registration_certificate", false));
        s.on("POST", "/biz/connect", req -> bizConnect(req.form("invitation_code")));
        s.on("POST", "/biz/connect/manager", req -> bizVerifyManager());
        s.on("DELETE", "/biz/connect", req -> bizDisconnect());
        // The company-wide account (BizOne) is not joined: its lookup fails.
        s.on("GET", "/biz_one/accounts", req -> new StubServer.Reply(404, Map.of("code", 4040, "message", "no biz one account")));
        s.on("GET", "/loyalty/users/grade", req -> grade());
        s.on("GET", "/loyalty/users/grade/histories", req -> Map.of("grade_histories", gradeHistories()));
        s.on("GET", "/loyalty/users/badges/themes", req -> Map.of("badges", themeBadges()));
        s.on("GET", "/loyalty/users/badges", req -> Map.of("badges", badges("http://" + req.header("Host"))));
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

    /** The terms of a product or screen the user has not agreed to yet. */
    private synchronized List<Map<String, Object>> terms(String key) {
        List<Map<String, Object>> answer = new ArrayList<>();
        for (String[] t : TERMS.getOrDefault(key == null ? "" : key, new String[0][])) {
            if (agreed.containsKey(t[0])) continue;
            Map<String, Object> term = new LinkedHashMap<>();
            term.put("code", t[0]);
            term.put("title", t[1]);
            term.put("url", null);
            term.put("required", Boolean.parseBoolean(t[2]));
            term.put("agreed", false);
            term.put("agreed_at", null);
            answer.add(term);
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

    private synchronized Map<String, Object> bizProfile() {
        boolean member = !bizStatus.equals("GUEST");
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("status", bizStatus);
        if (member) {
            Map<String, Object> corp = new LinkedHashMap<>();
            corp.put("id", "corp-1");
            corp.put("full_name", "T Logistics Co.");
            corp.put("status", "NORMAL");
            corp.put("pay_type", "CORPORATE_CARD");
            corp.put("pay_point", false);
            corp.put("num_of_registered_card", 0);
            corp.put("has_parent", false);
            corp.put("pay_type_detail", "Corporate card");
            profile.put("corporation", corp);
        }
        List<Map<String, Object>> groups = new ArrayList<>();
        java.util.Set<String> callable = new java.util.LinkedHashSet<>();
        synchronized (AccountRoutes.class) {
            if (member) BIZ_GROUPS.forEach((id, g) -> {
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("id", id);
                group.put("name", g[0]);
                group.put("status", "ENABLED");
                group.put("corporation_ext_id", "corp-1");
                group.put("is_unpaid", false);
                group.put("verticals", g[2]);
                group.put("items", new ArrayList<>());
                group.put("is_required_use_code", !((List<?>) g[3]).isEmpty());
                group.put("has_budget", g[1] != null);
                group.put("balance", g[1] == null ? 0L : g[1]);
                group.put("use_code_description", null);
                groups.add(group);
                for (Object v : (List<?>) g[2]) callable.add((String) v);
            });
        }
        profile.put("groups", groups);
        profile.put("callable_vertical_codes", new ArrayList<>(callable));
        profile.put("user_type", member ? "GENERAL" : "SIMPLE");
        profile.put("account_type", member ? "MANAGER" : "SIMPLE");
        profile.put("connected", member && bizManagerVerified);
        profile.put("email", member ? bizEmail : null);
        return profile;
    }

    private synchronized Object bizEmail(String email) {
        if (bizStatus.equals("GUEST")) return new StubServer.Reply(400, Map.of("code", 4000, "message", "no business profile"));
        bizEmail = email;
        return Map.of("email", email);
    }

    private synchronized Object bizVerifyManager() {
        if (bizStatus.equals("GUEST")) return new StubServer.Reply(400, Map.of("code", 4000, "message", "no business profile"));
        bizManagerVerified = true;
        bizStatus = "CONNECTED";
        return null;
    }

    /** The code the company's administrator hands its members on the business site, to join with. */
    public static final String BIZ_INVITATION_CODE = "TLOGIS";

    private synchronized Object bizConnect(String invitationCode) {
        if (!BIZ_INVITATION_CODE.equals(invitationCode)) {
            return new StubServer.Reply(400, Map.of("code", 4001, "message", "The invitation code is not valid."));
        }
        bizStatus = "CREATED";
        return null;
    }

    private synchronized Object bizDisconnect() {
        bizStatus = "GUEST";
        bizManagerVerified = false;
        return null;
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

    private static int gradeIndex(int score) {
        int g = 0;
        while (g + 1 < GRADES.length && score >= (int) GRADES[g + 1][3]) g++;
        return g;
    }

    private static Map<String, Object> gradeOf(int g) {
        Map<String, Object> grade = new LinkedHashMap<>();
        grade.put("grade_id", GRADES[g][0]);
        grade.put("grade_code", GRADES[g][1]);
        grade.put("grade_name", GRADES[g][2]);
        grade.put("lowest_grade", g == 0);
        grade.put("highest_grade", g == GRADES.length - 1);
        grade.put("order_seq", g + 1);
        grade.put("score_from", GRADES[g][3]);
        if (g + 1 < GRADES.length) grade.put("score_to", (int) GRADES[g + 1][3] - 1);
        return grade;
    }

    /** The user's grade from the points earned, with the grade before the last points and what the next grade needs. */
    private synchronized Map<String, Object> grade() {
        int score = 0;
        for (Object[] s : gradeScores) score += (int) s[1];
        int last = gradeScores.isEmpty() ? 0 : (int) gradeScores.get(gradeScores.size() - 1)[1];
        int g = gradeIndex(score), previous = gradeIndex(score - last);
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("grade_score", score);
        state.put("grade", gradeOf(g));
        if (previous != g) state.put("previous_grade", gradeOf(previous));
        state.put("grade_guide_message", g + 1 < GRADES.length
                ? ((int) GRADES[g + 1][3] - score) + " points to " + GRADES[g + 1][2] : "Highest grade");
        return state;
    }

    /** The points earned, newest first. */
    private synchronized List<Map<String, Object>> gradeHistories() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = gradeScores.size() - 1; i >= 0; i--) {
            Object[] s = gradeScores.get(i);
            Map<String, Object> h = new LinkedHashMap<>();
            h.put("history_id", i + 1);
            h.put("history_description", s[0]);
            h.put("score", s[1]);
            h.put("created_at", ((ZonedDateTime) s[2]).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
            out.add(h);
        }
        return out;
    }

    /**
     * All badges with whether the user has them: a service badge counts the user's uses of the service (its points
     * entries) against the uses it needs, a theme badge the points against its score.
     */
    private synchronized List<Map<String, Object>> badges(String host) {
        List<Map<String, Object>> out = new ArrayList<>();
        int score = 0;
        for (Object[] s : gradeScores) score += (int) s[1];
        for (Object[] b : NORMAL_BADGES) {
            int uses = 0;
            for (Object[] s : gradeScores) if (s[0].equals(b[3])) uses++;
            int needed = (int) b[4];
            Map<String, Object> badge = badge((int) b[0], (String) b[1], "NORMAL", (String) b[2], uses >= needed,
                    b[5] + " " + needed + (needed == 1 ? " time" : " times"), host);
            Map<String, Object> action = new LinkedHashMap<>();
            action.put("action_code", b[1] + "_USE");
            action.put("action_id", (int) b[0] * 10);
            action.put("badge_id", b[0]);
            action.put("count", needed);
            action.put("perform_count", uses >= needed ? 1 : 0);
            action.put("product_type", ((String) b[3]).split(" ")[0].toUpperCase());
            action.put("progress", Math.min(uses, needed));
            action.put("progress_rate", Math.min(uses, needed) / (double) needed);
            action.put("title", b[5]);
            action.put("type", "USE_COUNT");
            badge.put("actions", List.of(action));
            out.add(badge);
        }
        for (Object[] b : THEME_BADGES) {
            out.add(badge((int) b[0], (String) b[1], (String) b[2], (String) b[3], score >= (int) b[4],
                    "Reach " + b[4] + " points", host));
        }
        return out;
    }

    private static Map<String, Object> badge(int id, String code, String type, String name, boolean acquired,
                                             String description, String host) {
        Map<String, Object> badge = new LinkedHashMap<>();
        badge.put("badge_id", id);
        badge.put("badge_code", code);
        badge.put("badge_type", type);
        badge.put("badge_name", name);
        badge.put("acquisition", acquired);
        badge.put("description", description);
        badge.put("icon_image_url", host + "/loyalty/badges/" + code + ".png");
        badge.put("lottie_animation_url", host + "/loyalty/badges/" + code + ".json");
        return badge;
    }

    /** The theme badges the user has earned: each from the points entry that first reached its score. */
    private synchronized List<Map<String, Object>> themeBadges() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object[] b : THEME_BADGES) {
            int score = 0;
            for (Object[] s : gradeScores) {
                score += (int) s[1];
                if (score < (int) b[4]) continue;
                Map<String, Object> badge = new LinkedHashMap<>();
                badge.put("badge_id", b[0]);
                badge.put("badge_code", b[1]);
                badge.put("badge_type", b[2]);
                badge.put("badge_name", b[3]);
                badge.put("acquisition", true);
                badge.put("acquisition_from", ((ZonedDateTime) s[2]).withZoneSameInstant(ZoneId.systemDefault())
                        .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
                badge.put("description", "Reach " + b[4] + " points");
                badge.put("icon_pack_code", b[5]);
                badge.put("theme_name", b[6]);
                out.add(badge);
                break;
            }
        }
        return out;
    }
}
