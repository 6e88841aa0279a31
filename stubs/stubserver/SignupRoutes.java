/*
 * Stand-in for the gateway's SMS verification endpoints (sign-up and phone change): a code request
 * draws a four-digit code for the number and "sends" it, i.e. keeps the SMS text in an outbox the
 * tests read as the phone would; renew gives the pending code a new time limit. The member
 * endpoints that take a code (join, phone change: StartRoutes, where members live) check it here.
 * State lives in memory.
 */
package stubserver;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

public class SignupRoutes implements Routes {

    /** Seconds a code stays valid. */
    static final long CODE_SECONDS = 180;

    private static final SecureRandom RANDOM = new SecureRandom();
    /** Pending code and its deadline (ms) per "country code:phone". */
    private static final Map<String, Object[]> PENDING = new LinkedHashMap<>();
    /** Last SMS sent per "country code:phone". */
    private static final Map<String, String> OUTBOX = new LinkedHashMap<>();

    @Override
    public void register(StubServer s) {
        s.on("POST", "/sms/verification_code", req -> send(req.form("country_code"), req.form("phone"), false));
        s.on("POST", "/sms/verification_code/renew", req -> send(req.form("country_code"), req.form("phone"), true));
    }

    private static synchronized Object send(String countryCode, String phone, boolean renew) {
        if (countryCode == null || phone == null || !phone.matches("\\d{7,15}")) {
            return error(400, 4000, "invalid phone number");
        }
        String key = countryCode + ":" + phone;
        Object[] pending = PENDING.get(key);
        if (renew && pending == null) return error(400, 4000, "no verification code requested");
        String code = renew ? (String) pending[0] : String.format("%04d", RANDOM.nextInt(10000));
        PENDING.put(key, new Object[]{code, System.currentTimeMillis() + CODE_SECONDS * 1000});
        OUTBOX.put(key, "Your verification code is [" + code + "]");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("duration", CODE_SECONDS);
        return answer;
    }

    /** The last SMS the number received (what the phone would show), or null. */
    public static synchronized String lastMessage(String countryCode, String phone) {
        return OUTBOX.get(countryCode + ":" + phone);
    }

    /** Whether the code is the number's pending one and still valid; a valid code is used up. */
    static synchronized boolean verify(String countryCode, String phone, String code) {
        String key = countryCode + ":" + phone;
        Object[] pending = PENDING.get(key);
        if (pending == null || !pending[0].equals(code) || System.currentTimeMillis() > (Long) pending[1]) {
            return false;
        }
        PENDING.remove(key);
        return true;
    }

    static StubServer.Reply error(int status, int code, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        return new StubServer.Reply(status, body);
    }
}
