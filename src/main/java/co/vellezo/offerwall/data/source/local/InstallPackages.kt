package co.vellezo.offerwall.data.source.local

import android.content.Context
import org.json.JSONObject

/**
 * Packages the user went to install by taking part in an ad, each with the ad id and the click
 * key the install postback sends. Kept in the SDK's own preferences file, so a postback can
 * still be sent after the app restarts.
 */
object InstallPackages {
    private const val PREFS_FILENAME = "co.vellezo.offerwall.install_packages"

    private fun prefs(context: Context) =
        context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)

    /** The stored package names, or null when none is stored. */
    fun getPackages(context: Context): List<String>? =
        prefs(context).all.keys.toList().takeIf { it.isNotEmpty() }

    fun insertPackageInfo(context: Context, adId: Int, packageName: String?, clickKey: String) {
        if (packageName.isNullOrBlank()) return
        val info = JSONObject()
            .put("ad_id", adId)
            .put("click_key", clickKey)
        prefs(context).edit().putString(packageName, info.toString()).apply()
    }

    /** The click key stored for the package, or null when none is. */
    fun getClickKey(context: Context, packageName: String): String? {
        val info = prefs(context).getString(packageName, null) ?: return null
        return try {
            JSONObject(info).optString("click_key").takeIf { it.isNotEmpty() }
        } catch (e: Exception) {
            null
        }
    }

    fun deletePackageInfo(context: Context, packageName: String) {
        prefs(context).edit().remove(packageName).apply()
    }
}
