/*
 * Turns deep links with the host "global_rentcar" into one intent that opens the GLOBAL_RENTCAR
 * product web view without a toolbar. The handler takes the path from the link's query,
 * URL-decodes it and passes it as the route's query.
 */
package app.push.handler2

import android.content.Context
import android.content.Intent
import app.deeplink4.DeepLinkHandler
import app.links.DeepLink
import app.navigation.Navigation
import app.navigation.Route
import java.net.URLDecoder

class GlobalRentcarDeepLinkHandler(
    private val context: Context
) : DeepLinkHandler {
    override fun canHandle(deepLink: DeepLink): Boolean {
        return deepLink.host == "global_rentcar"
    }

    override fun handle(deepLink: DeepLink): Array<Intent> {
        // "detail" wins when both parameters are present; if neither is present, the path stays
        // null and the route gets no query.
        val encodedPath = (deepLink.query["detail"] ?: deepLink.query["setPath"])
        // URLDecoder throws IllegalArgumentException on malformed percent escapes; the raw value is used then.
        val path = encodedPath?.let { try { URLDecoder.decode(it, "utf-8") } catch (e: IllegalArgumentException) { it } }

        return arrayOf(
            Navigation.getUserAwareWebViewIntent(
                context,
                Route.ProductRoute(
                    productCode = "GLOBAL_RENTCAR",
                    query = path,
                    hasToolbar = false
                )
            )
        )
    }

    companion object
}
