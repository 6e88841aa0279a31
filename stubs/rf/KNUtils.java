// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package rf;

import java.util.Locale;

/** Formatting helpers of the navigation SDK. */
public final class KNUtils {
    /** The SDK's screens that are open, in the order they came up. */
    public static final java.util.ArrayList<android.app.Activity> actList = new java.util.ArrayList<>();

    private KNUtils() {
    }

    /** A distance in metres as shown in the guide: "850m" below 1 km, "1.2km" from 1 km, "12km" from 10 km. */
    public static String KNToDistStr(int distMeter) {
        if (distMeter < 1000) {
            return distMeter + "m";
        }
        if (distMeter < 10000) {
            return String.format(Locale.US, "%.1fkm", distMeter / 1000.0);
        }
        return (distMeter / 1000) + "km";
    }

    /** A cost in won with thousands separators, e.g. "12,300원". */
    public static String KNToCostStr(int cost) {
        return String.format(Locale.KOREA, "%,d원", cost);
    }

    /** A duration in seconds as hours and minutes, e.g. "1시간 5분" or "12분". */
    public static String KNToTimeStr(int seconds) {
        int minutes = (seconds + 59) / 60;
        int hours = minutes / 60;
        minutes %= 60;
        return hours > 0 ? hours + "시간 " + minutes + "분" : minutes + "분";
    }

    public static boolean getIsUpperLollipop() {
        return i.f.a.NaviUtil.getIsUpperLollipop();
    }

    public static int getScreenOrientation(android.content.Context context) {
        return i.f.a.NaviUtil.getScreenOrientation(context);
    }

    /** Whether the voice guidance uses the default sound set (follows the device language). */
    public static boolean isDefaultSnd() {
        return NaviSdkContext.getInstance().getKNConfiguration().defaultSound;
    }

    /** The SDK's folder in the app's files, ending with a slash. */
    public static String KNGetSDKDefaultDirPath() {
        return i.f.a.NaviUtil.KNGetAppDefaultDirPath();
    }

    /** Status bar colour over a dimmed map (half-black). */
    public static final int KN_STATUS_BAR_DIMMED = 0x80000000;

    /** The display's rotation (Surface.ROTATION_*). */
    public static int getDisplayRotation(android.content.Context context) {
        android.view.WindowManager wm = (android.view.WindowManager) context.getSystemService(android.content.Context.WINDOW_SERVICE);
        return wm == null ? android.view.Surface.ROTATION_0 : wm.getDefaultDisplay().getRotation();
    }

    /** The navigation gateway's URL of an API (the gateway is not served here: see DataRequester). */
    public static String KNGetURlForGWServer(String api) {
        return "/" + api;
    }
}
