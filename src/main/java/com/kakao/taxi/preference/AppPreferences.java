package com.kakao.taxi.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.VolleyError;
import com.kakao.taxi.common.base.BaseApplication;
import com.kakao.taxi.common.network.ApiResponse;
import com.kakao.taxi.dispatch.ApiCallback;
import com.kakao.taxi.dispatch.LockPasswordRequest;
import com.kakao.taxi.model.Passenger;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's stored settings and signed-in passenger, kept in one SharedPreferences file.
 */
public class AppPreferences {

    private static final String NAME = "taxi_app_preferences";
    private static final String KEY_PASSENGER = "passenger";
    private static final String KEY_NEW_USER = "is_new_user";
    private static final String KEY_SHOW_OTHER_APP = "show_other_app";
    private static final String KEY_REGISTER_FIRST_TIME = "register_first_time";
    private static final String KEY_REFERRER = "referrer";
    private static final String KEY_FAKE_CARD = "fake_card_enabled";
    private static final String KEY_PIN_LOCKED = "pin_locked";
    private static final String KEY_MESSAGE_GUIDE = "did_show_message_guide";
    private static final String KEY_MAP_CLICK_GUIDE = "did_show_map_click_guide";
    private static final String KEY_USE_CARD_BY_TAXI_TYPE = "use_card_by_taxi_type";
    private static final String KEY_LAST_NOTICE_CHECK_TIME = "last_notice_check_time";
    private static final String KEY_LAST_DEST_REGION = "last_dest_region";
    private static final String KEY_AUTH_TOKEN = "auth_token";
    private static final String KEY_BLACK_GUIDE_SHOWN = "black_guide_shown";
    private static final String KEY_BLACK_GUIDE_COACH_SHOWN = "black_guide_coach_shown";
    private static final String KEY_EVENT_POPUP_PREVENT_URLS = "event_popup_prevent_urls";
    private static final String KEY_PIN_FAIL_COUNT = "pin_fail_count";
    /**
     * Misses after which the PIN is over its limit.
     */
    public static final int PIN_FAIL_LIMIT = 5;

    private static AppPreferences instance;

    private final SharedPreferences preferences;
    private Passenger passenger;

    private AppPreferences(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
    }

    public static synchronized AppPreferences getInstance() {
        if (instance == null) {
            init(BaseApplication.context);
        }
        return instance;
    }

    /**
     * Never null: with no stored passenger an empty one is returned.
     */
    public Passenger getPassenger() {
        if (passenger == null) {
            String json = preferences.getString(KEY_PASSENGER, null);
            Passenger stored = null;
            if (json != null) {
                try {
                    stored = Passenger.createFromJson(new JSONObject(json));
                } catch (JSONException e) {
                    stored = null;
                }
            }
            passenger = stored != null ? stored : new Passenger();
        }
        return passenger;
    }

    public void setPassenger(Passenger newPassenger) {
        passenger = newPassenger;
        if (newPassenger == null) {
            preferences.edit().remove(KEY_PASSENGER).apply();
        } else {
            preferences.edit().putString(KEY_PASSENGER, newPassenger.toJson().toString()).apply();
        }
    }

    public boolean isNewUser() {
        return preferences.getBoolean(KEY_NEW_USER, true);
    }

    public void setIsNewUser(boolean newUser) {
        preferences.edit().putBoolean(KEY_NEW_USER, newUser).apply();
    }

    public void setShowOtherApp(boolean show) {
        preferences.edit().putBoolean(KEY_SHOW_OTHER_APP, show).apply();
    }

    public void setRegisterFirstTime(boolean firstTime) {
        preferences.edit().putBoolean(KEY_REGISTER_FIRST_TIME, firstTime).apply();
    }

    public String getReferrer() {
        return preferences.getString(KEY_REFERRER, null);
    }

    public void clearReferrer() {
        preferences.edit().remove(KEY_REFERRER).apply();
    }

    public boolean getFakeCardEnabled() {
        return preferences.getBoolean(KEY_FAKE_CARD, false);
    }

    public void clear() {
        passenger = null;
        preferences.edit().clear().apply();
    }

    public boolean isPinLocked() {
        return preferences.getBoolean(KEY_PIN_LOCKED, false);
    }

    public void setPinLocked(boolean locked) {
        preferences.edit().putBoolean(KEY_PIN_LOCKED, locked).apply();
    }

    public int getPinFailCount() {
        return preferences.getInt(KEY_PIN_FAIL_COUNT, 0);
    }

    public void increasePinFailCount() {
        preferences.edit().putInt(KEY_PIN_FAIL_COUNT, getPinFailCount() + 1).apply();
    }

    public void clearPinFailCount() {
        preferences.edit().remove(KEY_PIN_FAIL_COUNT).apply();
    }

    public boolean isPinFailOver() {
        return getPinFailCount() >= PIN_FAIL_LIMIT;
    }

    /**
     * Sets the PIN on the server; once it answers OK the lock is on.
     */
    public void setLockPW(String password, ApiCallback callback) {
        changeLockPW(null, password, callback);
    }

    /**
     * Changes the PIN on the server; a null new PIN removes it. Once the server answers OK the
     * lock is on when a new PIN was given, off otherwise.
     */
    public void changeLockPW(String oldPassword, final String newPassword, final ApiCallback callback) {
        LockPasswordRequest.change(oldPassword, newPassword).execute(new ApiCallback() {
            @Override
            public void onResponseOK(ApiResponse response) {
                setPinLocked(newPassword != null);
                callback.onResponseOK(response);
            }

            @Override
            public boolean onResponseFail(ApiResponse response) {
                return callback.onResponseFail(response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onErrorResponse(error);
            }
        });
    }

    /**
     * Asks the server whether the PIN is right; the answer holds "verification".
     */
    public void verifyLockPW(String password, ApiCallback callback) {
        LockPasswordRequest.verify(password).execute(callback);
    }

    /** The home screen's map guide is shown until setDidShowMapClickGuide. */
    public boolean shouldShowMapClickGuide() {
        return !preferences.getBoolean(KEY_MAP_CLICK_GUIDE, false);
    }

    public void setDidShowMapClickGuide() {
        preferences.edit().putBoolean(KEY_MAP_CLICK_GUIDE, true).apply();
    }

    /** Whether the passenger pays by card in the taxi (the home screen's option); true at first. */
    public boolean getUseCardByTaxiType() {
        return preferences.getBoolean(KEY_USE_CARD_BY_TAXI_TYPE, true);
    }

    public void setUseCardByTaxiType(boolean useCard) {
        preferences.edit().putBoolean(KEY_USE_CARD_BY_TAXI_TYPE, useCard).apply();
    }

    /** When the notices were last opened (ms), 0 when never. */
    public long getLastNoticeCheckTime() {
        return preferences.getLong(KEY_LAST_NOTICE_CHECK_TIME, 0L);
    }

    public void setLastNoticeCheckTimeAsNow() {
        preferences.edit().putLong(KEY_LAST_NOTICE_CHECK_TIME, System.currentTimeMillis()).apply();
    }

    /** The destination region the return-taxi option was last chosen for; null when none. */
    public String getLastDestRegion() {
        return preferences.getString(KEY_LAST_DEST_REGION, null);
    }

    public void setLastDestRegion(String region) {
        preferences.edit().putString(KEY_LAST_DEST_REGION, region).apply();
    }

    public boolean didShowMessageGuide() {
        return preferences.getBoolean(KEY_MESSAGE_GUIDE, false);
    }

    public void setDidShowMessageGuide(boolean shown) {
        preferences.edit().putBoolean(KEY_MESSAGE_GUIDE, shown).apply();
    }

    public void setReferrer(String referrer) {
        preferences.edit().putString(KEY_REFERRER, referrer).apply();
    }

    public String getAuthToken() {
        return preferences.getString(KEY_AUTH_TOKEN, null);
    }

    /**
     * A null token removes it.
     */
    public void setAuthToken(String token) {
        if (token == null) {
            preferences.edit().remove(KEY_AUTH_TOKEN).apply();
        } else {
            preferences.edit().putString(KEY_AUTH_TOKEN, token).apply();
        }
    }

    /**
     * The event page at this URL is not to pop up again.
     */
    public void putEventPopupPreventUrl(String url) {
        Set<String> urls = new HashSet<String>(preferences.getStringSet(KEY_EVENT_POPUP_PREVENT_URLS, new HashSet<String>()));
        urls.add(url);
        preferences.edit().putStringSet(KEY_EVENT_POPUP_PREVENT_URLS, urls).apply();
    }

    public boolean isEventPopupPrevented(String url) {
        return preferences.getStringSet(KEY_EVENT_POPUP_PREVENT_URLS, new HashSet<String>()).contains(url);
    }

    /**
     * The premium-taxi guide is shown until it has been closed once.
     */
    public boolean sholdShowBlackGuide() {
        return !preferences.getBoolean(KEY_BLACK_GUIDE_SHOWN, false);
    }

    public void setBlackGuideShown() {
        preferences.edit().putBoolean(KEY_BLACK_GUIDE_SHOWN, true).apply();
    }

    /**
     * The swipe hint over the guide is shown once.
     */
    public boolean sholdShowBlackGuideCoach() {
        return !preferences.getBoolean(KEY_BLACK_GUIDE_COACH_SHOWN, false);
    }

    public void setBlackGuideCoachShown() {
        preferences.edit().putBoolean(KEY_BLACK_GUIDE_COACH_SHOWN, true).apply();
    }

    /** The call whose report by its driver is still to be shown (-1 = none). */
    public void setReportedCallId(long callId) {
        preferences.edit().putLong("reported_call_id", callId).apply();
    }

    public long getReportedCallId() {
        return preferences.getLong("reported_call_id", -1L);
    }

    /** The call whose driver is still to be rated (-1 = none). */
    public void setRatingDriverCallId(long callId) {
        preferences.edit().putLong("rating_driver_call_id", callId).apply();
    }

    public long getRatingDriverCallId() {
        return preferences.getLong("rating_driver_call_id", -1L);
    }

    /** True when the user closed the waiting screen's banner for the call. */
    public boolean getBanner(long callId) {
        return preferences.getLong("closed_banner_call_id", -1L) == callId;
    }

    public void closeBanner(long callId) {
        preferences.edit().putLong("closed_banner_call_id", callId).apply();
    }

    /** The advertising id, null until one is known. */
    public String getADID() {
        return preferences.getString("adid", null);
    }

    public boolean isLimitAdTracking() {
        return preferences.getBoolean("limit_ad_tracking", false);
    }

    /** True once the store-review dialog has been shown. */
    public boolean getMarketDialog() {
        return preferences.getBoolean("market_dialog_shown", false);
    }

    public void setMarketDialog(boolean shown) {
        preferences.edit().putBoolean("market_dialog_shown", shown).apply();
    }
}
