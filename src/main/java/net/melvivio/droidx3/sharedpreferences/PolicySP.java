/*
 * Keeps policy values in a private SharedPreferences file and reads them back. Building an
 * instance starts a background thread that writes a default policy set once. setPolicySP routes
 * each write by a type selector key. The expiry checks combine a match flag refreshed from the
 * service callback with the update result or with a per-package stored flag. Each public method
 * that touches prefs first calls the synchronized initPrefsAndCheckWritable, which opens prefs
 * lazily.
 */
package net.melvivio.droidx3.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

import net.melvivio.droidx3.common.DXLog;
import net.melvivio.droidx3.common.GlobalValues;
import net.melvivio.droidx3.common.Util;
import net.melvivio.droidx3.moduleinterface.ServiceCallbackController;
import net.melvivio.droidx3.provide.Const;

public class PolicySP {
    private static final String boolKey = Const.decodeString("");
    private static final String stringKey = Util.unscramble("");
    private static final String intKey = Const.decodeString("");
    private static final String prefsFileName = Util.unscramble("");
    private static final String engineUpdateKey = Const.decodeString("");
    private static final String defaultStringKey = Util.unscramble("");
    /**
     * Null until the first initPrefsAndCheckWritable call.
     */
    private SharedPreferences prefs = null;
    private SharedPreferences.Editor editor = null;
    /**
     * Starts false, so expiry checks report expired until the callback reports a match.
     */
    private boolean policyMatched = false;
    private Context context;
    public PolicySP(Context context) {
        super();
        this.context = context;
        // Defaults are written on a separate thread so the constructor does not wait on disk I/O.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PolicySP.initDefaults(PolicySP.this);
            }
        }).start();
    }
    /**
     * Synchronized so the constructor's thread and callers open prefs only once. Writability comes
     * from a file under getFilesDir(): canWrite() is false if it is missing, and any Throwable
     * also gives false. Only writeDefaultPolicy uses the result.
     */
    private synchronized boolean initPrefsAndCheckWritable() {
        boolean sharedPreferencesIsWritable = true;
        if (prefs == null) {
            prefs = context.getSharedPreferences(Util.unscramble(""), Context.MODE_PRIVATE);
        }
        try {
            File f = new File(context.getFilesDir(), Const.decodeString(""));
            sharedPreferencesIsWritable = f.canWrite();
        } catch (Throwable ignore) {
            sharedPreferencesIsWritable = false;
        }
        return sharedPreferencesIsWritable;
    }
    public boolean getPolicyEngineUpdate() {
        initPrefsAndCheckWritable();
        // Returns false when the flag was never stored.
        return prefs.getBoolean(Const.decodeString(""), false);
    }
    public boolean getPolicyExpired() {
        if (ServiceCallbackController.getServiceCallback() != null) {
            // The callback gets the previous flag and returns the new one.
            policyMatched = ServiceCallbackController.getServiceCallback().onPolicySPGetPolicyExpiredPackageMachedValue(context, policyMatched);
        }
        // Update result 4 forces expired whatever the match flag says. Example: with no callback
        // and a result other than 4, policyMatched stays false and this returns true.
        if (GlobalValues.getUpdateResult() == 4)
            return true;
        return !policyMatched;
    }
    /**
     * The first key picks the type for key2: string, int, boolean, or a boolean under a prefixed
     * key. An unrecognised key stores nothing, though apply() still runs.
     */
    public void setPolicySP(String key, String key2, String value) {
        initPrefsAndCheckWritable();
        if (editor != null)
            editor = null;
        editor = prefs.edit();
        int ii = 0;
        // Switches on the hash, then equals() confirms the key, since different strings can share
        // a hash; a failed match gives -1.
        switch (key.hashCode()) {
            case -891985903: {
                if (key.equals(Util.unscramble(""))) {
                    ii = 0;
                    break;
                }
                ii = -1;
                break;
            }
            case 104431: {
                if (key.equals(Const.decodeString(""))) {
                    ii = 1;
                    break;
                }
                ii = -1;
                break;
            }
            case 64711720: {
                if (key.equals(Util.unscramble(""))) {
                    ii = 2;
                    break;
                }
                ii = -1;
                break;
            }
            case 166757441: {
                if (key.equals(Const.decodeString(""))) {
                    ii = 3;
                    break;
                }
                ii = -1;
                break;
            }
            default: {
                ii = -1;
            }
        }
        switch (ii) {
            case 0: {
                editor.putString(key2, value);
                break;
            }
            case 1: {
                // parseInt throws NumberFormatException on non-numeric text before apply(), so
                // nothing is saved.
                editor.putInt(key2, Integer.parseInt(value));
                break;
            }
            case 2: {
                // parseBoolean gives true only for "true", ignoring case; any other text,
                // including null, stores false.
                editor.putBoolean(key2, Boolean.parseBoolean(value));
                break;
            }
            case 3: {
                // The stored key is built the same way as the lookup in getPolicyExpired(String).
                editor.putBoolean(new StringBuilder().insert(0, Util.unscramble("")).append(key2).toString(), Boolean.parseBoolean(value));
                break;
            }
            default:
                break;
        }
        // apply() writes to disk asynchronously; the in-memory prefs update at once.
        editor.apply();
    }
    /**
     * A package counts as expired if its own flag is set or the policy is unmatched; unlike the
     * no-argument version, the update result is not checked.
     */
    public boolean getPolicyExpired(String packageName) {
        if (ServiceCallbackController.getServiceCallback() != null) {
            policyMatched = ServiceCallbackController.getServiceCallback().onPolicySPGetPolicyExpiredPackageMachedValue(context, policyMatched);
        }
        initPrefsAndCheckWritable();
        return prefs.getBoolean(new StringBuilder().insert(0, Util.unscramble("")).append(packageName).toString(), false) ||
                !policyMatched;
    }
    private String readStoredString() {
        // Falls back to a fixed default when the key is absent.
        return prefs.getString(Util.unscramble(""), Const.decodeString(""));
    }
    private void writeDefaultPolicy() {
        boolean writable = initPrefsAndCheckWritable();
        DXLog.LOGT(Const.decodeString(""), Util.unscramble(""));
        // Defaults are written only if the file is writable and the stored string still equals its
        // fallback, meaning it was never set or holds that same value.
        if (writable && Const.decodeString("").equals(readStoredString())) {
            editor = prefs.edit();
            editor.putInt(Util.unscramble(""), 0);
            editor.putString(Const.decodeString(""), Util.unscramble(""));
            editor.putBoolean(Const.decodeString(""), true);
            // commit() writes synchronously, which is acceptable here because this runs on the
            // constructor's background thread.
            editor.commit();
        }
    }
    /**
     * Static entry point used by the constructor's thread.
     */
    public static void initDefaults(PolicySP policySP) {
        policySP.writeDefaultPolicy();
    }
}
