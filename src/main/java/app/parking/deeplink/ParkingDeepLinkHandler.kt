/*
 * Claims deep links whose host is "parking" and rebuilds each one as a Uri from its scheme, host,
 * path and query pairs, handing that string to a single bridge-activity intent.
 */
package app.parking.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.deeplink4.DeepLinkHandler
import app.links.DeepLink
import com.kakao.parking.bridge.ParkingBridgeActivity
import timber.log.Timber

class ParkingDeepLinkHandler(private val context: Context) : DeepLinkHandler {
    override fun canHandle(deepLink: DeepLink): Boolean = deepLink.host == "parking"

    override fun handle(deepLink: DeepLink): Array<Intent> {
        Timber.i("deepLink: ${deepLink}")

        val uri = Uri.Builder()
            .scheme(deepLink.scheme)
            .authority(deepLink.host)
            .path(deepLink.path)
            .apply {
                // appendQueryParameter encodes each key and value, so query pairs need not arrive
                // pre-encoded.
                deepLink.query.forEach { (k, v) ->
                    appendQueryParameter(k, v)
                }
            }
            .build()

        return arrayOf(
            ParkingBridgeActivity.createDeeplinkIntent(context, uri.toString()),
        )
    }
}
