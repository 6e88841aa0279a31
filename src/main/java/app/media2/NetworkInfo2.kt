package app.media2

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import app.prefs.LocalCache

/** The device's network: whether it is online and which country its mobile network is in. */
class NetworkInfo2(
    private val context: Context,
    private val cache: LocalCache,
) {
    val isConnected: Boolean
        get() {
            val manager = context.getSystemService(ConnectivityManager::class.java) ?: return false
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }

    /** The mobile network's country (ISO 3166 alpha-2, lower case), kept as the last one seen; null without one. */
    fun getCountryIso(): String? {
        val iso = context.getSystemService(TelephonyManager::class.java)?.networkCountryIso
        if (!iso.isNullOrEmpty()) cache.lastNetworkCountryIso = iso
        return iso?.takeIf { it.isNotEmpty() }
    }
}
