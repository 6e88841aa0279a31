/*
 * Produces a device description made of an asynchronously obtained Firebase id and the device
 * model. It caches the latest description, logging an error whenever a different one replaces an
 * earlier cached value.
 */
package app.network.header

import android.os.Build
import app.home.promo.DeviceInfo
import app.media2.FirebaseIdentifiers
import app.prefs.LocalCache
import timber.log.Timber

class DeviceInfoProvider(private val localCache: LocalCache) {

    private var deviceName: String = ""
    /**
     * Spaces become underscores, so the model stays a single space-separated token.
     */
    private val deviceModel = Build.MODEL.replace(' ', '_')

    init {
        // The id arrives later through a callback, so deviceName starts empty, and a null id also
        // leaves it empty.
        FirebaseIdentifiers.getIdAsync { deviceName = it ?: "" }
    }

    fun generate(): String {
        // Both parts are non-null, so an empty id still contributes. Before the id arrives, the
        // result is " Pixel_7", with a leading space.
        val streamDescription = listOfNotNull(deviceName, deviceModel).joinToString(" ")

        val deviceInfo = localCache.lastDeviceInfo?.value
        // A changed description replaces the cached one; the error is logged only when an older
        // value existed, such as when the id arrives after an earlier call.
        if (deviceInfo != streamDescription) {
            if (deviceInfo != null) {
                Timber.e(IllegalStateException("Something's going wrong: '$deviceInfo' => '$streamDescription'"))
            }
            localCache.lastDeviceInfo = DeviceInfo(streamDescription)
        }

        return streamDescription
    }
}
