/*
 * Stand-in for the servers the app's start talks to: the auth server (signin / token, reached
 * through the setting app.auth.url) and the gateway's user, agreement and start-up config
 * endpoints. Accounts come from the login SDK stand-in: its access token names the account
 * ("account-<name>"); the first sign-in of an account opens a member record for it. State lives in
 * memory: members, the auth tokens handed out and the members who left or were woken. The setting
 * stubserver.suspended (accounts, comma separated) names the members the operator suspended: the
 * gateway answers their calls with code 4030.
 */
package stubserver;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class StartRoutes implements Routes {

    private static final String ACCOUNT_TOKEN_PREFIX = "account-";
    private static final long ACCESS_TOKEN_SECONDS = 3600;
    private static final long REFRESH_TOKEN_SECONDS = 60L * 24 * 3600;
    private static final String SUSPENDED_SETTING = "stubserver.suspended";

    /** A member of the service, opened at the first sign-in of an account. */
    private static final class Member {
        final long id;
        final String account;
        final ZonedDateTime createdAt = ZonedDateTime.now();
        String state = "NORMAL";
        String countryCode = "82";
        String phone;

        Member(long id, String account) {
            this.id = id;
            this.account = account;
            this.phone = String.format("010%08d", id);
        }
    }

    private final Map<String, Member> membersByAccount = new LinkedHashMap<>();
    private final Map<String, Member> accessTokens = new LinkedHashMap<>();
    private final Map<String, Member> refreshTokens = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    @Override
    public void register(StubServer s) {
        // Auth server
        s.on("POST", "/signin", req -> signin(req.header("Authorization")));
        s.on("POST", "/token", req -> refresh(req.header("Authorization")));
        // Gateway: the login call sends "Authorization: tauth <token>", other calls X-TAUTH-ACCESS-TOKEN.
        s.on("GET", "/users/me", req -> {
            Member m = caller(req);
            if (m == null) return error(401, 4010, "login required");
            return suspended(m) ? error(403, 4030, "The account " + m.account + " is suspended.") : user(m);
        });
        s.on("PUT", "/users/me/awake", req -> {
            Member m = caller(req);
            if (m == null) return error(401, 4010, "login required");
            synchronized (this) {
                m.state = "NORMAL";
            }
            return user(m);
        });
        // Sign-up and phone change take the SMS code SignupRoutes sent to the number.
        s.on("POST", "/users/join/oauth/kakao", req -> join(req.form("access_token"), req.form("country_code"),
                req.form("phone"), req.form("verification_sms_code")));
        s.on("PUT", "/users/me/phone", req -> {
            Member m = caller(req);
            if (m == null) return error(401, 4010, "login required");
            return changePhone(m, req.form("country_code"), req.form("phone"), req.form("verification_code"));
        });
        s.on("GET", "/agreements", req -> agreements(caller(req)));
        s.on("GET", "/config/v2/startup", req -> startup());
        s.on("GET", "/config/v3/startup/lazy", req -> {
            Map<String, Object> lazy = new LinkedHashMap<>();
            lazy.put("theme_top_tab_lottie", null);
            lazy.put("theme_bottom_navbar_icons", new ArrayList<>());
            return lazy;
        });
        s.on("GET", "/versions/latest", req -> {
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("name", "6.24.1");
            v.put("build", 1931);
            return v;
        });
    }

    /** The members signed in so far, by account. */
    public synchronized List<String> accounts() {
        return new ArrayList<>(membersByAccount.keySet());
    }

    private synchronized Object signin(String authorization) {
        // "<app> <provider> <provider access token>"
        String[] parts = authorization == null ? new String[0] : authorization.trim().split(" ");
        if (parts.length != 3 || !parts[2].startsWith(ACCOUNT_TOKEN_PREFIX)) {
            return error(401, 4010, "unknown provider token");
        }
        String account = parts[2].substring(ACCOUNT_TOKEN_PREFIX.length());
        Member m = membersByAccount.get(account);
        if (m == null) {
            m = new Member(ids.incrementAndGet(), account);
            membersByAccount.put(account, m);
        }
        return issue(m, parts[1]);
    }

    /** Whether the operator suspended the member (the setting is read at each call). */
    private static boolean suspended(Member m) {
        return Arrays.asList(System.getProperty(SUSPENDED_SETTING, "").split(",")).contains(m.account);
    }

    private synchronized Object join(String accessToken, String countryCode, String phone, String code) {
        if (accessToken == null || !accessToken.startsWith(ACCOUNT_TOKEN_PREFIX)) {
            return error(401, 4010, "unknown provider token");
        }
        if (!SignupRoutes.verify(countryCode, phone, code)) return error(400, 4011, "wrong verification code");
        String account = accessToken.substring(ACCOUNT_TOKEN_PREFIX.length());
        Member m = membersByAccount.computeIfAbsent(account, a -> new Member(ids.incrementAndGet(), a));
        m.countryCode = countryCode;
        m.phone = phone;
        return user(m);
    }

    private synchronized Object changePhone(Member m, String countryCode, String phone, String code) {
        if (!SignupRoutes.verify(countryCode, phone, code)) return error(400, 4011, "wrong verification code");
        m.countryCode = countryCode;
        m.phone = phone;
        return user(m);
    }

    private synchronized Object refresh(String authorization) {
        String token = authorization == null ? "" : authorization.replaceFirst("^tauth ", "");
        Member m = refreshTokens.remove(token);
        return m == null ? error(401, 4010, "unknown refresh token") : issue(m, "tauth");
    }

    private Map<String, Object> issue(Member m, String provider) {
        String access = "at-" + m.id + "-" + ids.incrementAndGet();
        String refresh = "rt-" + m.id + "-" + ids.incrementAndGet();
        accessTokens.put(access, m);
        refreshTokens.put(refresh, m);
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("access_token", access);
        token.put("refresh_token", refresh);
        token.put("access_token_claim", claim(m, provider, now + ACCESS_TOKEN_SECONDS, "access"));
        token.put("refresh_token_claim", claim(m, provider, now + REFRESH_TOKEN_SECONDS, "refresh"));
        return token;
    }

    private static Map<String, Object> claim(Member m, String provider, long exp, String purpose) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("provider", provider);
        c.put("user_id", m.id);
        c.put("exp", exp);
        c.put("purpose", purpose);
        return c;
    }

    private synchronized Member caller(StubServer.Request req) {
        String token = req.header("X-TAUTH-ACCESS-TOKEN");
        String authorization = req.header("Authorization");
        if (token == null && authorization != null && authorization.startsWith("tauth ")) {
            token = authorization.substring("tauth ".length());
        }
        return token == null ? null : accessTokens.get(token);
    }

    private synchronized Map<String, Object> user(Member m) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("id", String.valueOf(m.id));
        u.put("name", m.account);
        u.put("email", m.account + "@example.com");
        u.put("country_code", m.countryCode);
        u.put("phone", m.phone);
        u.put("device_identity", "device-" + m.id);
        u.put("state", m.state);
        u.put("created_at", m.createdAt.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        u.put("locale", "ko_KR");
        u.put("profile_image", null);
        u.put("thumbnail_image", null);
        u.put("loyalty", null);
        u.put("uid", "uid-" + m.id);
        u.put("tuser_name", m.account);
        return u;
    }

    /** The service terms; a signed-in member has agreed to them when the account was opened. */
    private List<Map<String, Object>> agreements(Member m) {
        List<Map<String, Object>> list = new ArrayList<>();
        String[][] terms = {{"service", "Terms of service"}, {"privacy", "Privacy policy"}, {"location", "Location terms"}};
        for (String[] t : terms) {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("code", t[0]);
            a.put("title", t[1]);
            a.put("url", null);
            a.put("required", true);
            a.put("agreed", m != null);
            a.put("agreed_at", m == null ? null : m.createdAt.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
            list.add(a);
        }
        return list;
    }

    private static Map<String, Object> startup() {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("event_banners", new ArrayList<>());
        c.put("notices", new ArrayList<>());
        c.put("home_title", new ArrayList<>());
        c.put("biz_event_banners", new ArrayList<>());
        c.put("biz_notices", new ArrayList<>());
        c.put("global_service_countries", List.of("VN")); // the countries where rides abroad (splyt) run
        c.put("splashes", new ArrayList<>());
        return c;
    }

    private static StubServer.Reply error(int status, int code, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        return new StubServer.Reply(status, body);
    }
}
