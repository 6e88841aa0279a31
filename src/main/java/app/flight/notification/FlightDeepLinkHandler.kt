/*
 * Turns a deep link with host "flight" into one web-view intent for the FLIGHT product route. The
 * path comes from the detail query, or from setPath when detail is absent, and is URL-decoded
 * before routing.
 */
package app.flight.notification

import android.content.Context
import android.content.Intent
import app.deeplink4.DeepLinkHandler
import app.links.DeepLink
import app.navigation.Navigation
import app.navigation.Route
import java.net.URLDecoder

/**
 * 항공 화면 DeepLink
 *
 * detail 또는 setPath 쿼리로 전달된 인코딩된 URL을 웹뷰로 연다.
 */
class FlightDeepLinkHandler(private val context: Context): DeepLinkHandler {
    override fun canHandle(deepLink: DeepLink): Boolean {
        return deepLink.host == "flight"
    }

    override fun handle(deepLink: DeepLink): Array<Intent>? {
        val encodedPath = deepLink.query["detail"]
            ?: deepLink.query["setPath"]

        // If the value has a malformed escape, decode throws IllegalArgumentException and the raw
        // string is used instead; a missing path stays null.
        val path = encodedPath?.let { try { URLDecoder.decode(it, URL_ENCODE_UTF8) } catch (e: IllegalArgumentException) { it } }
        val intent = Navigation.getUserAwareWebViewIntent(context, Route.ProductRoute("FLIGHT", path))
        return arrayOf(intent)
    }

    companion object {
        private const val URL_ENCODE_UTF8 = "utf-8"
    }
}
