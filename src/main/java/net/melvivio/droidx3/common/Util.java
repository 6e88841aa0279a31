/*
 * Static helpers: unscramble XORs a string's characters with two alternating keys,
 * alertDialogBuilder prepares an AlertDialog.Builder whose button labels come from resources
 * looked up by decoded names, and isNetworkConnected reports whether the active network uses
 * Wi-Fi, cellular, Ethernet or VPN transport.
 */
package net.melvivio.droidx3.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import net.melvivio.droidx3.engine.RootingResult;

/**
 * 사용 용도 별 클래스
 * */

public class Util
{
    /**
     * Walks backwards from the last character, XORing it with 0x15 and the one before it with
     * 0x2e, and so on; for a length of 3, indices 2 and 0 use 0x15 and index 1 uses 0x2e. The
     * inner --j both steps the loop and ends odd lengths cleanly. A non-String argument throws
     * ClassCastException.
     */
    public static String unscramble(Object value)
    {
        String s = (String)value;

        char[] chars = new char[s.length()];
        for (int j = s.length()-1; j >= 0; j--) {
            chars[j] = (char)(s.charAt(j) ^ (char)0x15);
            if (--j < 0) break;
            chars[j] = (char)(s.charAt(j) ^ (char)0x2e);
        }
        return new String(chars);
    }

    /** 다이얼로그 생성 시 사용 */
    public static AlertDialog.Builder alertDialogBuilder(Context context, String title, String message, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener, boolean cancelable) {
        if (context == null)
            return null;

        // getIdentifier returns 0 for a missing resource, and getString(0) then throws
        // Resources.NotFoundException.
        int check_id = context.getResources().getIdentifier(DroidXState.decodeString(""), RootingResult.decodeString(""), context.getPackageName());
        String positive = context.getString(check_id);
        check_id = context.getResources().getIdentifier(DroidXState.decodeString(""), RootingResult.decodeString(""), context.getPackageName());
        String negative = context.getString(check_id);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if(title != null)
            builder.setTitle(title);
        if(message != null)
            builder.setMessage(message);
        // A button is added only when its listener is non-null, so passing null leaves that button
        // out.
        if(positiveListener != null)
            builder.setPositiveButton(positive, positiveListener);
        if(negativeListener != null)
            builder.setNegativeButton(negative, negativeListener);
        builder.setCancelable(cancelable);

        return builder;
    }

    /** 단말 네트워크 연결 여부 확인 시 사용 */
    public static boolean isNetworkConnected(Context appContext) {
        ConnectivityManager connectivityManager = ((ConnectivityManager)appContext.getApplicationContext().getSystemService(RootingResult.decodeString("")));

        // Null when there is no active default network, which counts as disconnected.
        Network activeNetworkInfo = connectivityManager.getActiveNetwork();
        if (activeNetworkInfo == null) return false;
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetworkInfo);

        if(capabilities != null) {
            return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
        }

        return false;
    }
}
