package jaldato.deeplink

import android.content.Context
import android.content.Intent
import app.deeplink4.DeepLinkHandler
import app.links.DeepLink
import app.navigation.Navigation
import app.navigation.Route.ProductRoute
import java.net.URLDecoder

/**
 * Handles kakaot://jaldato links (SchemeBuilder's Shuttle.getScheme builds them with setPath):
 * opens the JALDATO product web view at the decoded path.
 */
class JaldaToDeepLinkRouter(private val context: Context) : DeepLinkHandler {
    override fun canHandle(deepLink: DeepLink): Boolean {
        return deepLink.host == "jaldato"
    }

    override fun handle(deepLink: DeepLink): Array<Intent>? {
        val path = deepLink.query["setPath"]?.let { try { URLDecoder.decode(it, "utf-8") } catch (e: IllegalArgumentException) { it } }
        return arrayOf(Navigation.getUserAwareWebViewIntent(context, ProductRoute("JALDATO", path)))
    }
}
