package notification

import android.content.Context
import android.content.Intent
import app.deeplink4.DeepLinkHandler
import app.links.DeepLink
import app.navigation.Navigation
import app.navigation.Route
import java.net.URLDecoder

class LeisureDeepLinkHandler(private val context: Context) : DeepLinkHandler {
    /**
     * Only links whose host is exactly "leisure" are routed here.
     */
    override fun canHandle(deepLink: DeepLink): Boolean = deepLink.host == "leisure"

    override fun handle(deepLink: DeepLink): Array<Intent>? = run {
        // "detail" wins over "setPath". If neither is present the path stays null, and a present
        // value is URL-decoded as UTF-8 before use, or kept raw where its escapes are malformed.
        val detail = (deepLink.query["detail"] ?: deepLink.query["setPath"])
            ?.let { try { URLDecoder.decode(it as String, "utf-8") } catch (e: IllegalArgumentException) { it as String } }
        arrayOf(
            Navigation.getUserAwareWebViewIntent(
                context = context,
                webViewUrlType = Route.ProductRoute(
                    productCode = "LEISURE",
                    query = detail,
                )
            )
        )
    }

    companion object
}
