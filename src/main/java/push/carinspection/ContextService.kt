package push.carinspection

import android.content.Context
import android.content.Intent
import app.deeplink4.DeepLinkHandler
import app.links.DeepLink
import app.navigation.Navigation
import app.navigation.Route.ProductRoute
import java.net.URLDecoder

/**
 * Car inspection deep links: the page named by the detail (or setPath) query opens in the
 * product's web view.
 */
class ContextService(private val context: Context) : DeepLinkHandler {
    override fun canHandle(deepLink: DeepLink): Boolean {
        return deepLink.host == "carinspection"
    }

    override fun handle(deepLink: DeepLink): Array<Intent>? {
        val path = (deepLink.query["detail"] ?: deepLink.query["setPath"])?.let { try { URLDecoder.decode(it, "utf-8") } catch (e: IllegalArgumentException) { it } }
        return arrayOf(Navigation.getUserAwareWebViewIntent(context, ProductRoute("CAR_INSPECTION", path)))
    }
}
