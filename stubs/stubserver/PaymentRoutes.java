/*
 * Stand-in for the billing back end (payment methods, PayPal/phone links, debts, PIN with the
 * secure keypad's RSA key exchange). Part of the stand-in server (StubServer); state in memory,
 * one user.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;

/**
 * Keeps one user's billing state in memory and answers the billing, identity, AML, licence, family
 * and PIN routes that register attaches. register also sets the static current instance, so the
 * static hooks tests call (recordUnpaid, refuseCard, linkCard and the rest) need it to have run
 * first. The keypad route hands out a random token per key plus the server's RSA public key, and
 * decodePin maps the pressed tokens back to digits for the PIN routes. Upload sizes recorded under
 * /uploads feed the licence and face checks, and a debt stays until it is collected with a known
 * card that is not refused.
 */
public class PaymentRoutes implements Routes {

    /** Registered methods by type ("card", "tcard", "global_card", "family_share", "phone", "paypal", "tpoint"). */
    final Map<String, List<Map<String, Object>>> methods = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> debts = new LinkedHashMap<>();
    /** Autopay card keys of the cards whose issuer refuses payments. */
    final java.util.Set<String> refusedCards = new java.util.HashSet<>();
    private int seq = 1;

    // PIN: the registered digits, failed attempts and the keypad sessions handed out
    String pin;
    boolean easyPay;
    int failedAttempts;
    static final int MAX_ATTEMPTS = 5;
    final Map<String, Map<String, String>> keypadSessions = new HashMap<>();
    final KeyPair serverKey;

    // driver licence: the upload names handed out, the files received, the registered licence
    final java.util.Set<String> issuedUploads = new java.util.HashSet<>();
    final java.util.Set<String> uploaded = new java.util.HashSet<>();
    /** The size of each file received (its upload's length). */
    final Map<String, Integer> uploadSizes = new HashMap<>();
    /** A picture smaller than this can't show a face to compare (a camera face picture is many times larger). */
    static final int MIN_FACE_PICTURE = 4096;
    Map<String, Object> licence;

    public PaymentRoutes() {
        for (String t : new String[]{"card", "tcard", "global_card", "family_share", "phone", "paypal", "tpoint"}) {
            methods.put(t, new ArrayList<>());
        }
        addMethod("card", card("KB Card", "1234"));
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            serverKey = g.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Map<String, Object> base(String name, String nickname) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("autopay_card_key", "key-" + (seq++));
        m.put("name", name);
        m.put("nickname", nickname);
        m.put("autopay_status", "ok");
        m.put("autopay_status_name", "OK");
        m.put("display_method_name_message", name);
        m.put("display_image_url", "");
        m.put("img_url", "");
        return m;
    }

    Map<String, Object> card(String corp, String last4) {
        Map<String, Object> m = base(corp + " " + last4, null);
        m.put("corp_display_name", corp);
        m.put("card_corp_name", corp);
        m.put("bin", "000000");
        m.put("method_type", "credit");
        m.put("user_type", "personal");
        m.put("bg_color", "#000000");
        return m;
    }

    private Map<String, Object> uploadUrl() {
        String name = "upload-" + (seq++) + ".jpg";
        issuedUploads.add(name);
        return Map.of("file_name", name,
                "upload_url", System.getProperty("app.gateway.url", "http://127.0.0.1:8080") + "/uploads/" + name);
    }

    /** Paid tips by "product/call": amount and the method key charged. */
    final Map<String, Map<String, Object>> tips = new LinkedHashMap<>();

    /** T point balance of the user (points are charged and spent elsewhere). */
    long tPointBalance;

    private static Map<String, Object> group(String title, int priority, String... methodTypes) {
        return Map.of("title", title, "priority", priority, "methods", List.of(methodTypes));
    }

    void addMethod(String type, Map<String, Object> m) {
        methods.get(type).add(m);
    }

    private Map<String, Object> container(String type) {
        List<Map<String, Object>> list = methods.get(type);
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("methods", list);
        c.put("status", !list.isEmpty() ? "ok" : type.equals("card") ? "pay_not_connected" : type + "_not_connected");
        c.put("description", null);
        return c;
    }

    private static String typeKey(String methodType) {
        // PaymentMethodType2 names as the app sends them -> containers
        switch (methodType.toUpperCase()) {
            case "CARD": return "card";
            case "TCARD": return "tcard";
            case "GLOBAL_CARD": return "global_card";
            case "FAMILY_SHARE": return "family_share";
            case "PHONE": return "phone";
            case "PAYPAL": return "paypal";
            case "TPOINT": return "tpoint";
            default: return null;
        }
    }

    private boolean remove(String type, String key) {
        List<Map<String, Object>> list = type == null ? null : methods.get(type);
        return list != null && list.removeIf(m -> key.equals(m.get("autopay_card_key")));
    }

    /** The instance the running server uses (the ride servers report unpaid fares to it). */
    private static PaymentRoutes current;

    /**
     * A ride server reports a fare the card on file could not pay: billing keeps it as the user's
     * debt for that call, to be paid later with another method.
     */
    public static synchronized String recordUnpaid(String product, String callId, long amount, String reason,
                                                   String origin, String destination) {
        PaymentRoutes r = current;
        String id = "debt-" + (r.seq++);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", id);
        d.put("user_id", "user");
        d.put("product_code", product);
        d.put("call_id", callId);
        d.put("pay_amount", amount);
        d.put("created_at", java.time.OffsetDateTime.now().toString());
        d.put("reason", reason);
        List<Map<String, Object>> cards = r.methods.get("card");
        d.put("card", cards.isEmpty() ? null : cards.get(0));
        d.put("payment_method_type", "card");
        Map<String, Object> call = new LinkedHashMap<>();
        call.put("origin_name", origin);
        call.put("destination_name", destination);
        d.put("call", call);
        d.put("payment_type", null);
        r.debts.put(id, d);
        return id;
    }

    // identity (real-name) verification done on the account web pages, and the device check by SMS
    String verifiedIdentity;
    String deviceAuthCode;
    boolean deviceAuthenticated;
    final List<String[]> receivedSms = new ArrayList<>();
    static final String DEVICE_AUTH_NUMBER = "15440000";

    // AML customer due diligence: the user's standing (CDD needed first), the account's home address,
    // the code lists the forms offer; business types marked high risk need the enhanced check (EDD).
    String amlStatus = "CDD";
    String amlEmail;
    static final java.util.Set<String> HIGH_RISK_BUSINESS = java.util.Set.of("JEWELRY", "PAWNSHOP");
    static final String[][] JOB_TYPES = {{"OFFICE_WORKER", "Office worker"}, {"SOLE_TRADER", "Sole trader"}, {"STUDENT", "Student"}, {"ETC", "Other"}};
    static final String[][] BUSINESS_TYPES = {{"RESTAURANT", "Restaurant"}, {"RETAIL", "Retail"}, {"JEWELRY", "Jewelry"}, {"PAWNSHOP", "Pawnshop"}, {"ETC", "Other"}};
    static final String[][] PURPOSES = {{"RIDE", "Paying for rides"}, {"ETC", "Other"}};
    static final String[][] FUND_SOURCES = {{"SALARY", "Salary"}, {"BUSINESS", "Business income"}, {"ETC", "Other"}};
    static final String[][] LICENSE_TYPES = {{"1_NORMAL", "Class 1 normal"}, {"2_NORMAL", "Class 2 normal"}};

    /** The card's issuer refuses (a card reported lost, over its limit) or accepts again the payments charged to it. */
    public static synchronized void refuseCard(String autopayCardKey, boolean refused) {
        if (refused) current.refusedCards.add(autopayCardKey);
        else current.refusedCards.remove(autopayCardKey);
    }

    /** The member moved the account to a new phone: that device is not authenticated yet. */
    public static synchronized void newDevice() {
        current.deviceAuthenticated = false;
    }

    /** The pay app links a card to the user's account (done in that app, outside this one); answers its key. */
    public static synchronized String linkCard(String corp, String last4) {
        Map<String, Object> c = current.card(corp, last4);
        current.addMethod("card", c);
        return (String) c.get("autopay_card_key");
    }

    /** The T card issuer links a T card to the user's account (on its own pages, outside this app); answers its key. */
    public static synchronized String linkTCard(String corp, String last4) {
        Map<String, Object> c = current.card(corp, last4);
        current.addMethod("tcard", c);
        return (String) c.get("autopay_card_key");
    }

    /**
     * On the T point pages (the point service's web pages, outside this app) the member registers a T point and
     * charges points to it (tests play it); 0 points: the T point is closed again.
     */
    public static synchronized void setTPoint(long points) {
        current.tPointBalance = points;
        current.methods.get("tpoint").clear();
        if (points == 0) return;
        Map<String, Object> m = current.base("T point", "T point");
        m.put("bank_name", "T Bank");
        m.put("bank_account", "000-000000");
        m.put("bank_status", "ok");
        m.put("primary_yn", "Y");
        current.addMethod("tpoint", m);
    }

    /** The carrier hands the server an SMS the user sent from the phone (to, text). */
    public static synchronized void receiveSms(String to, String text) {
        current.receivedSms.add(new String[]{to, text});
    }

    // family accounts: each family's name and PIN (set on the family page with the app's family keypad) and failed checks
    final Map<String, String[]> families = new LinkedHashMap<>();
    final Map<String, Integer> familyFailures = new HashMap<>();

    /** The family page (a web page, not here) creates a family with the PIN the app's family keypad handed it. */
    public static synchronized void createFamily(String id, String name, String familyPin) {
        current.families.put(id, new String[]{name, familyPin});
        current.familyFailures.remove(id);
    }

    /** The family's PIN as billing holds it. */
    public static synchronized String familyPin(String id) {
        String[] f = current.families.get(id);
        return f == null ? null : f[1];
    }

    private synchronized Map<String, Object> amlStatus() {
        String message = switch (amlStatus) {
            case "CDD" -> "Confirm your details to keep charging points";
            case "EDD" -> "Confirm your identity and the source of funds";
            default -> "Your details are confirmed";
        };
        return Map.of("aml_status_code", amlStatus, "aml_status_message", message);
    }

    private static List<Map<String, String>> codes(String[][] table) {
        List<Map<String, String>> out = new ArrayList<>();
        for (String[] c : table) out.add(Map.of("code", c[0], "desc", c[1]));
        return out;
    }

    private static boolean known(String[][] table, String code) {
        for (String[] c : table) if (c[0].equals(code)) return true;
        return false;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean blank(String v) {
        return v == null || v.isBlank();
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    @Override
    public void register(StubServer s) {
        current = this;
        // Identity verification page: a form for name, birth date and phone; sending it checks the
        // entries and sends the browser on to the app's success (hash of the identity) or fail URL.
        s.on("GET", "/account/identity/verification/init", req -> "<html><body><form method=\"post\" action=\"complete\">"
                + "<input type=\"hidden\" name=\"type\" value=\"" + html(String.valueOf(req.query("type"))) + "\">"
                + "<input type=\"hidden\" name=\"success\" value=\"" + html(String.valueOf(req.query("redirect_success_url"))) + "\">"
                + "<input type=\"hidden\" name=\"fail\" value=\"" + html(String.valueOf(req.query("redirect_fail_url"))) + "\">"
                + "<input name=\"name\"><input name=\"birth\"><input name=\"phone\"></form></body></html>");
        s.on("POST", "/account/identity/verification/complete", req -> {
            String name = req.form("name"), birth = req.form("birth"), phone = req.form("phone");
            String target;
            if (name == null || name.isBlank() || birth == null || !birth.matches("\\d{8}") || phone == null || !phone.matches("01\\d{8,9}")) {
                target = req.form("fail") + "?code=INVALID_INPUT&message=" + java.net.URLEncoder.encode("check the entries", java.nio.charset.StandardCharsets.UTF_8);
            } else {
                synchronized (this) {
                    verifiedIdentity = Integer.toHexString((name + birth + phone).hashCode());
                }
                target = req.form("success") + "?hashid=" + verifiedIdentity;
            }
            return "<html><head><script>location.replace(\"" + html(target) + "\");</script></head></html>";
        });

        // Device authentication: after identity verification the user sends a one-time text from
        // the phone; the check passes once that text has reached the server's number.
        s.on("GET", "/users/device-auth/state", req -> {
            synchronized (this) {
                String code = deviceAuthenticated ? "device_authenticated"
                        : verifiedIdentity == null ? "identity_not_verified" : "device_not_authenticated";
                return Map.of("code", code, "desc", code);
            }
        });
        s.on("GET", "/users/device-auth/message", req -> {
            synchronized (this) {
                deviceAuthCode = "T" + (100000 + new java.security.SecureRandom().nextInt(900000));
                return Map.of("sms_received_phone_number", DEVICE_AUTH_NUMBER,
                        "message", "[device check] " + deviceAuthCode);
            }
        });
        s.on("POST", "/users/device-auth/check-message", req -> {
            synchronized (this) {
                String code = deviceAuthCode;
                boolean received = code != null && receivedSms.stream()
                        .anyMatch(m -> m[0].equals(DEVICE_AUTH_NUMBER) && m[1].contains(code));
                if (!received) return SignupRoutes.error(400, 8020, "The device check text has not arrived");
                deviceAuthenticated = true;
                deviceAuthCode = null;
                return Map.of("id", "device-auth-1", "certified", true, "request_no", code,
                        "message", "Device verified", "result_code", "OK");
            }
        });
        s.on("GET", "/aml-tpoint-charge/status", req -> amlStatus());
        s.on("GET", "/aml-tpoint-charge/cdd", req -> {
            synchronized (this) {
                Map<String, Object> home = new LinkedHashMap<>();
                home.put("address", "Pangyo-ro 235, Seongnam");
                home.put("address_detail", "");
                home.put("zipcode", "13494");
                home.put("lat", 37.4019);
                home.put("lng", 127.1086);
                Map<String, Object> user = new HashMap<>();
                user.put("email", amlEmail);
                return Map.of("job_types", codes(JOB_TYPES), "business_types", codes(BUSINESS_TYPES), "user", user, "home_address", home);
            }
        });
        s.on("POST", "/aml-tpoint-charge/cdd", req -> {
            JsonObject f = req.json().getAsJsonObject();
            String job = str(f, "job_type"), business = str(f, "business_type"), email = str(f, "email");
            boolean valid = !blank(str(f, "address")) && !blank(str(f, "address_detail")) && !blank(str(f, "zipcode"))
                    && f.has("lat") && f.has("lng") && known(JOB_TYPES, job)
                    && (!"SOLE_TRADER".equals(job) || known(BUSINESS_TYPES, business))
                    && (!"ETC".equals(job) || !blank(str(f, "job_type_etc_description")))
                    && (!"ETC".equals(business) || !blank(str(f, "business_type_etc_description")))
                    && email != null && email.matches("[^@\\s]+@[^@\\s]+\\.[a-zA-Z]{2,}");
            if (!valid) return SignupRoutes.error(400, 2210400, "Check the entered information");
            synchronized (this) {
                amlEmail = email;
                amlStatus = "SOLE_TRADER".equals(job) && HIGH_RISK_BUSINESS.contains(business) ? "EDD" : "BYPASS";
                return amlStatus();
            }
        });
        s.on("GET", "/aml-tpoint-charge/edd", req -> Map.of("transaction_purpose_types", codes(PURPOSES),
                "capital_source_types", codes(FUND_SOURCES), "driver_license_types", codes(LICENSE_TYPES)));
        for (String card : new String[]{"resident-registration-card", "driver-license-card"}) {
            s.on("POST", "/aml-tpoint-charge/edd/" + card, req -> {
                JsonObject f = req.json().getAsJsonObject();
                String ssn = str(f, "resident_registration_number");
                boolean valid = ssn != null && ssn.matches("\\d{13}") && !blank(str(f, "name")) && !blank(str(f, "file_name"))
                        && known(PURPOSES, str(f, "transaction_purpose_type")) && known(FUND_SOURCES, str(f, "capital_source_type"))
                        && (card.startsWith("resident") ? !blank(str(f, "issued_date"))
                            : !blank(str(f, "driver_license_number")) && known(LICENSE_TYPES, str(f, "driver_license_type")));
                if (!valid) return SignupRoutes.error(400, 2210400, "Check the entered information");
                synchronized (this) {
                    if (!"EDD".equals(amlStatus)) return SignupRoutes.error(400, 1915400, "No enhanced check is pending");
                    amlStatus = "BYPASS";
                    return amlStatus();
                }
            });
        }
        // A coupon code typed in the payment sheet: no promotion has issued a code on this machine, so the gateway
        // knows none and refuses each as it refuses an unknown code (the gateway's error body: code and message).
        s.on("POST", "/billing/v1/coupons/accountType/KAKAOT/users/user/give", req ->
                new StubServer.Reply(400, Map.of("code", 6001, "message", "This coupon code is not valid.")));
        // The user's ride coupons: only taxi rides have any (the taxi server keeps them), listed to the taxi screens'
        // own request, which names its service and asks for the coupons calls hold too; every other list is empty.
        s.on("GET", "/billing/v1/coupons/accountType/KAKAOT/users/user", req -> req.query("include_reserved_status") == null
                ? List.of() : TaxiRoutes.coupons(req.query("service_type"), req.query("amount"), Boolean.parseBoolean(req.query("include_reserved_status"))));
        s.on("GET", "/billing/v1/payments/methods", req -> {
            String raw = req.query("method_type[]");
            List<String> wanted = new ArrayList<>();
            if (raw != null && !raw.isEmpty()) {
                for (String t : raw.split(",")) if (typeKey(t) != null) wanted.add(typeKey(t));
            }
            Map<String, Object> out = new LinkedHashMap<>();
            List<String> priority = new ArrayList<>();
            for (String t : methods.keySet()) {
                if (!wanted.isEmpty() && !wanted.contains(t)) continue;
                out.put(t, container(t));
            }
            for (String t : new String[]{"TPOINT", "TCARD", "CARD", "FAMILY_SHARE", "PHONE", "PAYPAL", "GLOBAL_CARD"}) {
                if (out.containsKey(typeKey(t))) priority.add(typeKey(t));
            }
            out.put("limited_point_rate", 1.0);
            out.put("priority", priority);
            return out;
        });
        s.on("POST", "/billing/v2/payments/methods/accountType/KAKAOT/users/user/nickname", req -> {
            JsonObject b = req.json().getAsJsonObject();
            String type = typeKey(b.get("payment_method_type").getAsString());
            for (Map<String, Object> m : methods.getOrDefault(type, Collections.emptyList())) {
                if (m.get("autopay_card_key").equals(b.get("autopay_card_key").getAsString())) {
                    m.put("nickname", b.get("nickname").getAsString());
                    return null;
                }
            }
            return new StubServer.Reply(404, Map.of("message", "no such payment method"));
        });
        s.on("DELETE", "/billing/v2/payments/methods/accountType/KAKAOT/users/user/close", req -> {
            JsonObject b = req.json().getAsJsonObject();
            boolean removed = remove(typeKey(b.get("payment_method_type").getAsString()), b.get("autopay_card_key").getAsString());
            return removed ? null : new StubServer.Reply(404, Map.of("message", "no such payment method"));
        });
        s.on("POST", "/billing/v1/global/card/accountType/KAKAOT/users/user/register/request", req -> {
            String id = UUID.randomUUID().toString();
            return Map.of("init_url", System.getProperty("app.gateway.url", "http://127.0.0.1:8080")
                    + "/billing/v1/global/card/form/" + id + "?returnType=" + req.form("returnType"), "request_id", id);
        });
        s.on("POST", "/billing/v1/global/card/accountType/KAKAOT/users/user/unregister", req ->
                remove("global_card", req.form("autopayCardKey")) ? null
                        : new StubServer.Reply(404, Map.of("message", "no such card")));
        s.on("POST", "/billing/v1/phones/auth/accountType/KAKAOT/users/user", req -> {
            // The carrier page; opening .../complete links the phone (see below)
            String id = UUID.randomUUID().toString();
            return Map.of("payment_uri", System.getProperty("app.gateway.url", "http://127.0.0.1:8080")
                    + "/billing/v1/phones/auth/" + id + "/complete");
        });
        s.on("GET", "/billing/v1/phones/auth/{id}/complete", req -> {
            if (methods.get("phone").isEmpty()) {
                Map<String, Object> m = base("Phone", "Phone");
                m.put("phone_number", "010-0000-0000");
                addMethod("phone", m);
            }
            // The carrier page then sends the browser to the billing page that ends the sign-up.
            return "<html><head><script>location.replace(\"" + System.getProperty("app.gateway.url", "http://127.0.0.1:8080")
                    + "/payments/phone/auth/success/finish\");</script></head></html>";
        });
        s.on("POST", "/billing/v1/phones/accountType/KAKAOT/users/user/close", req -> {
            methods.get("phone").clear();
            return null;
        });
        s.on("POST", "/billing/v1/paypal/auth/accountType/KAKAOT/users/user", req ->
                Map.of("client_token", "sandbox_" + UUID.randomUUID()));
        s.on("POST", "/billing/v1/paypal/auth/accountType/KAKAOT/users/user/approve", req -> {
            String nonce = req.form("nonce");
            if (nonce == null || nonce.isEmpty()) return new StubServer.Reply(400, Map.of("message", "no nonce"));
            methods.get("paypal").clear();
            Map<String, Object> m = base("PayPal", "PayPal");
            m.put("email", "paypal-" + nonce.hashCode() + "@example.com");
            addMethod("paypal", m);
            return null;
        });
        s.on("POST", "/billing/v1/paypal/accountType/KAKAOT/users/user/close", req -> {
            methods.get("paypal").clear();
            return null;
        });
        // --- payment setup sheet: method groups, notices, pay link state, T point ---
        s.on("GET", "/billing/v1/payments/methods/groups", req -> {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("tpoint_group", group("T point", 1, "tpoint"));
            out.put("tcard_group", group("T card", 2, "tcard"));
            out.put("kakaopay_group", group("Pay card", 3, "card"));
            out.put("family_share_group", group("Family share", 4, "family_share"));
            out.put("etc_group", group("Other methods", 5, "phone", "paypal", "global_card", "on_the_spot"));
            return out;
        });
        s.on("GET", "/billing/v2/payments/notices", req -> new ArrayList<>());
        // What each kind of method can pay for, and its cautions (the management screen's guide).
        s.on("GET", "/billing/v1/payments/methods/info_messages", req -> {
            Map<String, Object> out = new LinkedHashMap<>();
            String[][] services = {{"tpoint", "TAXI", "DRIVER", "BIKE"}, {"card", "TAXI", "DRIVER", "CONSIGNMENT", "BIKE", "PARKING"},
                    {"tcard", "TAXI"}, {"phone", "TAXI", "BIKE"}, {"paypal", "TAXI"}, {"global_card", "TAXI"}};
            for (String[] row : services) {
                out.put(row[0], Map.of("available_services", List.of(row).subList(1, row.length),
                        "cautions", List.of("Registered " + row[0] + " methods are charged when the service ends.")));
            }
            return out;
        });
        s.on("GET", "/billing/kakaopay/autopay/info/users/user", req -> {
            int cards = methods.get("card").size();
            return Map.of("show_fast_connected", cards == 0,
                    "info", Map.of("app_connected", cards > 0, "card_count", String.valueOf(cards), "pay_user", cards > 0));
        });
        s.on("GET", "/billing/v1/payments/tpoint/policies", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (String product : new String[]{"TAXI", "DRIVER", "CONSIGNMENT", "BIKE", "PARKING", "TIP", "DEBT"}) {
                out.add(Map.of("product_code", product, "use_status", "ENABLED", "payment_types", new ArrayList<>()));
            }
            return out;
        });
        s.on("GET", "/billing/v1/km_tpoint/users/user", req -> {
            boolean registered = !methods.get("tpoint").isEmpty();
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("product_code", req.query("product_code"));
            u.put("user_id", "user");
            u.put("user_status", registered ? "NORMAL" : "UNREGISTER");
            u.put("pay_status", registered ? "ON" : "OFF");
            u.put("min_amount", 100L);
            u.put("max_amount", 2000000L);
            u.put("unit_amount", 10L);
            u.put("payment_available_amount", tPointBalance);
            u.put("refund_available_amount", tPointBalance);
            u.put("charge_available_amount", 2000000L - tPointBalance);
            u.put("persistent_amount", tPointBalance);
            u.put("expirable_amount", 0L);
            u.put("total_available_amount", tPointBalance);
            u.put("auto_charge_unit_amount", 10000L);
            return u;
        });
        // --- driver tips: suggested amounts per call, one paid tip per call ---
        s.on("GET", "/billing/v1/tip/amount-list", req -> {
            List<Integer> amounts = new ArrayList<>();
            int base = "LARGE".equals(req.query("tip_type")) ? 2000 : 1000;
            for (int i = 1; i <= 4; i++) amounts.add(base * i);
            return amounts;
        });
        s.on("POST", "/billing/v1/tip/services/{product_code}/{ext_order_id}/pay", req -> {
            String key = req.param("product_code") + "/" + req.param("ext_order_id");
            // The gateway's error body (code and message), as the app's call adapter reads it; 6014 is the tip refusal
            // the tip screen tells apart.
            if (tips.containsKey(key)) return new StubServer.Reply(400, Map.of("code", 6014, "message", "tip already paid"));
            String type = typeKey(req.form("payment_method_type"));
            boolean known = type != null && methods.get(type).stream()
                    .anyMatch(m -> m.get("autopay_card_key").equals(req.form("autopay_card_key")));
            if (!known) return new StubServer.Reply(400, Map.of("message", "unknown payment method"));
            tips.put(key, Map.of("amount", Integer.parseInt(req.form("amount")), "autopay_card_key", req.form("autopay_card_key")));
            return null;
        });
        s.on("GET", "/billing/unpaids/accountType/{account_type}/users/user/unpaid_info", req -> {
            int count = debts.size();
            return Map.of("unpaid_count", count,
                    "unpaid_message", count == 0 ? "" : count + " unpaid",
                    "unpaid_code", count == 0 ? "NONE" : "UNPAID");
        });
        s.on("GET", "/payments/debts", req -> {
            String product = req.query("product_code");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> d : debts.values()) {
                if (product == null || product.equals(d.get("product_code"))) out.add(d);
            }
            return out;
        });
        s.on("POST", "/payments/debt/{id}/collect", req -> {
            Map<String, Object> d = debts.get(req.param("id"));
            if (d == null) return new StubServer.Reply(404, Map.of("message", "no such debt"));
            String type = typeKey(req.form("payment_method_type"));
            boolean known = type != null && methods.get(type).stream()
                    .anyMatch(m -> m.get("autopay_card_key").equals(req.form("autopay_card_key")));
            if (!known) return new StubServer.Reply(400, Map.of("message", "unknown payment method"));
            if (refusedCards.contains(req.form("autopay_card_key"))) {
                return new StubServer.Reply(400, Map.of("code", 6001, "message", "The card issuer refused the payment"));
            }
            debts.remove(req.param("id"));
            return null;
        });

        // --- driver licence / ID cards (images go to the upload URLs handed out here) ---
        s.on("GET", "/users/me/upload-url", req -> uploadUrl());
        s.on("GET", "/users/me/upload-urls", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = 0; i < Integer.parseInt(req.query("file_count")); i++) out.add(uploadUrl());
            return out;
        });
        s.on("POST", "/uploads/{name}", req -> {
            if (!issuedUploads.contains(req.param("name")) || req.body.isEmpty()) {
                return new StubServer.Reply(400, Map.of("code", 4000, "message", "unknown upload"));
            }
            uploaded.add(req.param("name"));
            uploadSizes.put(req.param("name"), req.body.length());
            return null;
        });
        s.on("POST", "/users/me/driver-license-card", req -> {
            JsonObject b = req.json().getAsJsonObject();
            String number = b.has("license_number") ? b.get("license_number").getAsString() : "";
            String name = b.has("name") ? b.get("name").getAsString() : "";
            String birthday = b.has("resident_registration_number_prefix") ? b.get("resident_registration_number_prefix").getAsString() : "";
            JsonElement face = b.get("face_img_file_name");
            String status;
            if (!number.replace("-", "").matches("\\d{12}")) status = "NOT_EXIST_NUMBER";
            else if (name.isBlank()) status = "NOT_MATCHED_NAME";
            else if (!birthday.matches("\\d{6}")) status = "NOT_MATCHED_BIRTHDAY";
            else if (face != null && !face.isJsonNull() && !uploaded.contains(face.getAsString())) status = "UNKNOWN";
            else status = "NORMAL";
            boolean valid = status.equals("NORMAL");
            List<String> types = new ArrayList<>();
            if (b.has("license_types")) b.getAsJsonArray("license_types").forEach(t -> types.add(t.getAsString()));
            if (valid) {
                licence = new LinkedHashMap<>();
                licence.put("product_code", b.has("product_code") ? b.get("product_code").getAsString() : null);
                licence.put("license_number", number);
                licence.put("license_types", types);
                licence.put("name", name);
                licence.put("resident_registration_number_prefix", birthday);
                licence.put("valid", true);
                licence.put("status", status);
                licence.put("face_img_file_url", face == null || face.isJsonNull() ? null : "/uploads/" + face.getAsString());
            }
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("valid", valid);
            o.put("status", status);
            o.put("valid_driver_license_types", valid ? types : List.of());
            o.put("error_message", valid ? null : "licence check failed: " + status);
            return o;
        });
        s.on("GET", "/users/me/driver-license-card", req ->
                licence == null ? new StubServer.Reply(404, Map.of("code", 4040, "message", "no driver licence")) : licence);
        s.on("GET", "/users/me/id-cards", req -> {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("driver_license_card", licence);
            return o;
        });
        // The camera's pictures are compared with the photo on the licence. No licence (4913) or a licence photo too
        // small to show a face (4912: the licence is to be registered again) ends the match; camera pictures too
        // small to show a face are refused for another try.
        s.on("POST", "/users/me/driver-license-card/face/compare", req -> {
            JsonObject b = req.json().getAsJsonObject();
            if (licence == null) return SignupRoutes.error(400, 4913, "There is no driver licence to compare the face with");
            Object photo = licence.get("face_img_file_url");
            if (photo == null || uploadSizes.getOrDefault(photo.toString().substring("/uploads/".length()), 0) < MIN_FACE_PICTURE) {
                return SignupRoutes.error(400, 4912, "The photo on the driver licence can't be used to compare faces");
            }
            List<String> pictures = new ArrayList<>();
            pictures.add(b.get("face_img_file_name").getAsString());
            for (JsonElement e : b.getAsJsonArray("live_img_file_names")) pictures.add(e.getAsString());
            for (String picture : pictures) {
                if (uploadSizes.getOrDefault(picture, 0) < MIN_FACE_PICTURE) {
                    return SignupRoutes.error(400, 4910, "No face could be read from the pictures. Please try again.");
                }
            }
            return Map.of("match_confidence", 0.9, "liveness_confidence", 1.0);
        });

        // --- PIN and the secure keypad ---
        s.on("GET", "/billing/keypad/users/user", req -> {
            // Each of the 12 positions gets a random token; the app encrypts the pressed tokens
            // with public_key and sends them back; the labels go out encrypted with label_pubkey.
            List<String> digits = new ArrayList<>();
            for (int i = 0; i < 10; i++) digits.add(String.valueOf(i));
            Collections.shuffle(digits);
            digits.add(9, "");      // blank key
            digits.add("DEL");      // delete key
            String session = UUID.randomUUID().toString();
            Map<String, String> tokens = new HashMap<>();
            JsonArray keys = new JsonArray();
            JsonArray labels = new JsonArray();
            String labelKey = req.query("label_pubkey");
            for (String d : digits) {
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, d);
                keys.add(token);
                if (labelKey != null) labels.add(encryptFor(labelKey, d));
            }
            keypadSessions.put(session, tokens);
            JsonObject o = new JsonObject();
            o.addProperty("session_key", session);
            o.add("keys", keys);
            o.add("labels", labelKey == null ? null : labels);
            o.addProperty("public_key", Base64.getEncoder().encodeToString(serverKey.getPublic().getEncoded()));
            return o.toString();
        });
        s.on("GET", "/billing/keypad/users/user/{session_key}/keys/image", req -> {
            if (!keypadSessions.containsKey(req.param("session_key"))) {
                return new StubServer.Reply(404, Map.of("message", "no keypad session"));
            }
            return new StubServer.Reply(200, keypadImage());
        });
        s.on("GET", "/billing/v1/password/accountType/KAKAOT/users/user", req -> {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("easy_pay", easyPay);
            o.put("failed_attempt_count", failedAttempts);
            o.put("total_attempt_count", MAX_ATTEMPTS);
            o.put("status", pin == null ? "NOT_USE" : failedAttempts >= MAX_ATTEMPTS ? "LOCKED" : "USE");
            o.put("exists", pin != null);
            o.put("integrated", true);
            return o;
        });
        s.on("GET", "/billing/v2/password/accountType/KAKAOT/users/user/pin/status", req -> {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("pin_status", pin == null ? "NOT_USE" : failedAttempts >= MAX_ATTEMPTS ? "LOCKED" : "USE");
            o.put("has_ci", true);
            o.put("easy_pay", easyPay);
            o.put("can_set_easy_pay", pin != null);
            return o;
        });
        s.on("POST", "/billing/v1/password/accountType/KAKAOT/users/user", req -> {
            JsonObject b = req.json().getAsJsonObject();
            String first = decodePin(b.getAsJsonObject("password"));
            String again = decodePin(b.getAsJsonObject("re_enter_password"));
            if (first == null || again == null) return new StubServer.Reply(400, Map.of("code", 6205, "message", "keypad session expired"));
            if (!first.equals(again)) return new StubServer.Reply(400, Map.of("code", 6204, "message", "PINs differ"));
            if (!first.matches("\\d{6}")) return new StubServer.Reply(400, Map.of("code", 6203, "message", "PIN must be 6 digits"));
            pin = first;
            failedAttempts = 0;
            return Map.of("result", "ok");
        });
        s.on("POST", "/billing/v1/password/accountType/KAKAOT/users/user/verifyFormat", req -> {
            String p = decodePin(req.json().getAsJsonObject().getAsJsonObject("password"));
            if (p == null || !p.matches("\\d{6}")) return new StubServer.Reply(400, Map.of("code", 6203, "message", "PIN must be 6 digits"));
            if (p.chars().distinct().count() == 1) return new StubServer.Reply(400, Map.of("code", 6203, "message", "PIN too simple"));
            return Map.of("result", "ok");
        });
        s.on("POST", "/billing/v1/password/accountType/KAKAOT/users/user/verify", req -> {
            JsonObject b = req.json().getAsJsonObject();
            String p = decodePin(b.getAsJsonObject("password"));
            boolean ok = pin != null && failedAttempts < MAX_ATTEMPTS && pin.equals(p);
            failedAttempts = ok ? 0 : failedAttempts + 1;
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("success", ok);
            o.put("failed_attempt_count", failedAttempts);
            o.put("total_attempt_count", MAX_ATTEMPTS);
            return o;
        });
        s.on("PUT", "/billing/v1/password/accountType/KAKAOT/users/user/properties", req -> {
            if (pin == null) return new StubServer.Reply(400, Map.of("message", "no PIN"));
            easyPay = req.json().getAsJsonObject().get("easy_pay").getAsBoolean();
            return Map.of("result", "ok");
        });
        // The family PIN: checked digit for digit, locked (7014) after MAX_ATTEMPTS failures; changed with the old PIN or
        // with the hash of a fresh identity verification.
        s.on("GET", "/family/{id}/pin/verify", req -> {
            synchronized (PaymentRoutes.this) {
                String[] f = families.get(req.param("id"));
                if (f == null) return SignupRoutes.error(404, 7010, "No such family");
                int failures = familyFailures.getOrDefault(req.param("id"), 0);
                if (failures >= MAX_ATTEMPTS) return SignupRoutes.error(400, 7014, "The family PIN is locked");
                if (f[1].equals(req.query("pin"))) {
                    familyFailures.remove(req.param("id"));
                    return Map.of("verified", true);
                }
                familyFailures.put(req.param("id"), ++failures);
                if (failures >= MAX_ATTEMPTS) return SignupRoutes.error(400, 7014, "The family PIN is locked");
                return SignupRoutes.error(400, 7013, "The family PIN does not match (" + failures + "/" + MAX_ATTEMPTS + ")");
            }
        });
        s.on("PATCH", "/family/{id}/pin", req -> {
            synchronized (PaymentRoutes.this) {
                String[] f = families.get(req.param("id"));
                if (f == null) return SignupRoutes.error(404, 7010, "No such family");
                JsonObject b = req.json().getAsJsonObject();
                String oldPin = b.has("old_pin") && !b.get("old_pin").isJsonNull() ? b.get("old_pin").getAsString() : null;
                String hash = b.has("hash_id") && !b.get("hash_id").isJsonNull() ? b.get("hash_id").getAsString() : null;
                boolean allowed = oldPin != null ? oldPin.equals(f[1]) : hash != null && hash.equals(verifiedIdentity);
                if (!allowed) return SignupRoutes.error(400, 7013, "The family PIN does not match");
                String next = b.get("pin").getAsString();
                if (!next.matches("\\d{4}")) return SignupRoutes.error(400, 7012, "The family PIN must be 4 digits");
                f[1] = next;
                familyFailures.remove(req.param("id"));
                Map<String, Object> member = new LinkedHashMap<>();
                member.put("id", 1);
                member.put("pin_state", "USE");
                member.put("sleeping", false);
                member.put("type", "OWNER");
                member.put("user_id", 1);
                member.put("user_state", "NORMAL");
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("family_members", List.of(member));
                o.put("id", Integer.parseInt(req.param("id")));
                o.put("name", f[0]);
                return o;
            }
        });
        s.on("DELETE", "/billing/v1/password/accountType/KAKAOT/users/user", req -> {
            pin = null;
            easyPay = false;
            failedAttempts = 0;
            return Map.of("result", "ok");
        });
    }

    /** Decrypts each pressed key with the server's private key and maps the tokens back to digits. */
    String decodePin(JsonObject info) {
        if (info == null) return null;
        Map<String, String> tokens = keypadSessions.get(info.get("session_key").getAsString());
        if (tokens == null) return null;
        StringBuilder sb = new StringBuilder();
        try {
            for (JsonElement k : info.getAsJsonArray("keys")) {
                Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                c.init(Cipher.DECRYPT_MODE, serverKey.getPrivate());
                String token = new String(c.doFinal(Base64.getDecoder().decode(k.getAsString())), "UTF-8");
                String d = tokens.get(token);
                if (d == null) return null;
                if (d.equals("DEL")) {
                    if (sb.length() > 0) sb.setLength(sb.length() - 1);
                } else {
                    sb.append(d);
                }
            }
        } catch (Exception e) {
            return null;
        }
        return sb.toString();
    }

    /** Encrypts a label with the app's key (X.509 or PKCS#1 RSAPublicKey, Base64). */
    static String encryptFor(String base64Key, String text) {
        try {
            byte[] der = Base64.getMimeDecoder().decode(base64Key.replace(" ", "+"));
            PublicKey key;
            try {
                key = KeyFactory.getInstance("RSA").generatePublic(new java.security.spec.X509EncodedKeySpec(der));
            } catch (Exception notX509) {
                BigInteger[] nE = readPkcs1(der);
                key = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(nE[0], nE[1]));
            }
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.ENCRYPT_MODE, key);
            return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalArgumentException("bad label_pubkey", e);
        }
    }

    /** SEQUENCE { INTEGER n, INTEGER e } */
    static BigInteger[] readPkcs1(byte[] der) {
        int[] pos = {0};
        readHeader(der, pos, 0x30);
        BigInteger n = readInt(der, pos);
        BigInteger e = readInt(der, pos);
        return new BigInteger[]{n, e};
    }

    private static int readHeader(byte[] der, int[] pos, int tag) {
        if ((der[pos[0]++] & 0xff) != tag) throw new IllegalArgumentException("DER tag");
        int len = der[pos[0]++] & 0xff;
        if (len > 0x80) {
            int n = len - 0x80;
            len = 0;
            for (int i = 0; i < n; i++) len = (len << 8) | (der[pos[0]++] & 0xff);
        }
        return len;
    }

    private static BigInteger readInt(byte[] der, int[] pos) {
        int len = readHeader(der, pos, 0x02);
        byte[] v = java.util.Arrays.copyOfRange(der, pos[0], pos[0] + len);
        pos[0] += len;
        return new BigInteger(v);
    }

    /** One 177x96 cell a key, side by side (the app cuts the strip into 12 keys). */
    static byte[] keypadImage() throws java.io.IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(12 * 177, 96, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
