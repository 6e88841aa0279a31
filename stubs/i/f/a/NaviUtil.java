// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package i.f.a;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Screen and text helpers of the guidance views. */
public final class NaviUtil {
    private NaviUtil() {
    }

    public static String KNToDistStr(int distMeter) {
        return rf.KNUtils.KNToDistStr(distMeter);
    }

    public static String KNToCostStr(int cost) {
        return rf.KNUtils.KNToCostStr(cost);
    }

    public static String KNToTimeStr(int minutesOrSeconds) {
        return rf.KNUtils.KNToTimeStr(minutesOrSeconds);
    }

    /** The SDK's folder in the app's files ("" before the app is up), ending with a slash. */
    public static String KNGetAppDefaultDirPath() {
        Context context = rf.NaviSdkContext.getInstance().getApplicationContext();
        return context == null ? "" : context.getFilesDir().getAbsolutePath() + "/";
    }

    public static boolean getIsUpperLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** 0 in portrait, 1 in landscape. */
    public static int getScreenOrientation(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Sets the guidance font on every text view under the view. */
    public static void setTypeFont(View view, Context context) {
        Typeface typeface = KNSdk.getInstance().getTFNotoSanCJKkrRegular();
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setTypeFont(group.getChildAt(i), context);
            }
        }
    }

    /** The address of a service of the navigation gateway (the gateway is not served here). */
    public static String KNGetURlForGWServer(String service) {
        return "/navi-gw/" + service;
    }
}
