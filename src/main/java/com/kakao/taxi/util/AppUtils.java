package com.kakao.taxi.util;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.kakao.taxi.R;
import com.kakao.taxi.common.base.BaseApplication;
import com.kakao.taxi.common.util.ToastUtil;

/**
 * Version names and store pages of apps.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * Compares dotted version names part by part as numbers ("5.1.10" is newer than "5.1.4"); a
     * missing part counts as 0 and a part that is no number as 0. Negative, 0 or positive as
     * first is older, the same or newer.
     */
    /** The installed app's version name; "" when it cannot be read. */
    public static String getAppVersionName() {
        try {
            return BaseApplication.context.getPackageManager()
                    .getPackageInfo(BaseApplication.context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** Whether the installed version is at least the latest the server names (true when it names none). */
    public static boolean isLatestAppVersion() {
        String latest = com.kakao.taxi.model.BannerManager.INSTANCE.getLatestAppVersion();
        return latest == null || compareVersionNames(getAppVersionName(), latest) >= 0;
    }

    public static int compareVersionNames(String first, String second) {
        String[] a = first == null ? new String[0] : first.split("\\.");
        String[] b = second == null ? new String[0] : second.split("\\.");
        int length = Math.max(a.length, b.length);
        for (int i = 0; i < length; i++) {
            int x = i < a.length ? parsePart(a[i]) : 0;
            int y = i < b.length ? parsePart(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parsePart(String part) {
        StringBuilder digits = new StringBuilder();
        for (char c : part.toCharArray()) {
            if (!Character.isDigit(c)) {
                break;
            }
            digits.append(c);
        }
        try {
            return digits.length() == 0 ? 0 : Integer.parseInt(digits.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Opens the store page of the package; when no store app is there a toast names the app.
     */
    public static void showAppMarketDetail(String appName, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            BaseApplication.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.toast(String.format(BaseApplication.context.getString(R.string.common_error_fail_open_market2), appName));
        }
    }
}
