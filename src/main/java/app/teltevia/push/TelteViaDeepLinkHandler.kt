/*
 * Routes deep links whose host is exactly "teltevia" to a product web view for "CAR_FIX", using a
 * URL taken from the query.
 */
package app.teltevia.push

import android.content.Context
import android.content.Intent
import app.deeplink4.DeepLinkHandler
import app.links.DeepLink
import app.navigation.Navigation
import app.navigation.Route.ProductRoute
import java.net.URLDecoder

internal class TelteViaDeepLinkHandler(private val context: Context) : DeepLinkHandler {
    override fun canHandle(deepLink: DeepLink): Boolean {
        // The comparison is exact and case-sensitive, so "Teltevia" is not handled.
        return deepLink.host == "teltevia"
    }

    override fun handle(deepLink: DeepLink): Array<Intent>? {

        // "setPath" is used only when "detail" is absent
        val link =
            (deepLink.query["detail"]
                ?: deepLink.query["setPath"])?.let { try { URLDecoder.decode(it, "utf-8") } catch (e: IllegalArgumentException) { it } }

        return arrayOf(
            Navigation.getUserAwareWebViewIntent(
                context,
                ProductRoute("CAR_FIX", link),
            ),
        )
    }

    companion object
}
