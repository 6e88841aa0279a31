package navigator

import android.app.Activity
import app.api6.AppNavigator
import com.kakao.splyt.vertical.SplytPlugin

/**
 * Moves between the older ride-abroad screens and the host app.
 */
object Navigator {

    /**
     * Closes [activity] and asks the host for the ride-abroad main (call) screen, starting from
     * the given origin; the coordinates go as the "origin_lat"/"origin_lng" extras (null when
     * unknown).
     */
    fun startSplytMainActivity(activity: Activity, navigationApi: AppNavigator, originLat: Double?, originLng: Double?) {
        navigationApi.callRequest(
            SplytPlugin.PRODUCT_CODE,
            mapOf("origin_lat" to originLat, "origin_lng" to originLng)
        )
        activity.finish()
    }
}

/**
 * Closes this screen and asks the host for the ride-abroad main screen, starting from the given
 * origin when known.
 */
fun Activity.startSplytMainActivity(navigationApi: AppNavigator, originLat: Double? = null, originLng: Double? = null) =
    Navigator.startSplytMainActivity(this, navigationApi, originLat, originLng)
