package app.push12

import android.content.Context
import android.content.Intent
import app.deeplink.DeepLinkHandler
import app.links.DeepLink
import app.navigation.Navigation
import app.navigation.Route
import java.net.URLDecoder

class CommuteBusDeepLinkHandler(private val context: Context) : DeepLinkHandler {

    override fun canHandle(deepLink: DeepLink): Boolean {
        return deepLink.host == "commutebus"
    }

    override fun handle(deepLink: DeepLink): Array<Intent>? {
        return arrayOf(
            Navigation.getUserAwareWebViewIntent(
                context,
                Route.WebView(
                    "COMMUTEBUS",
                    deepLink.query["detail"]?.let { URLDecoder.decode(it, "utf-8") },
                    showToolbar = false,
                ),
            ),
        )
    }

    companion object
}
