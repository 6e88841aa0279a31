/*
 * Turns deep links with the host vehicle_deal into one product webview screen for the VEHICLE_DEAL
 * product, passing the link's setPath query value through as the webview query.
 */
package app.pelsalio

import android.content.Context
import app.deeplink4.DeepLinkHandler
import app.identity.DismissAction
import app.links.DeepLink
import app.navigation.Navigation
import app.navigation.ProductWebviewArgs

class PelsaLioDeepLinkHandler(
    private val context: Context,
) : DeepLinkHandler {

    /**
     * Only the exact host string vehicle_deal is accepted, and every other host yields false.
     */
    override fun canHandle(deepLink: DeepLink) = when (deepLink.host) {
        "vehicle_deal" -> true
        else -> false
    }

    override fun handle(deepLink: DeepLink) = arrayOf(
        Navigation.productWebview(
            context,
            ProductWebviewArgs(
                productCode = PRODUCT_WEBVIEW_TITLE_ID_VEHICLE_DEAL,
                query = deepLink.query[QUERY_KEY_SET_PATH] as String?,
                null,
                toolbarStatus = DismissAction.GONE,
            ),
            null,
        ),
    )

    companion object {
        private const val QUERY_KEY_SET_PATH = "setPath"

        private const val PRODUCT_WEBVIEW_TITLE_ID_VEHICLE_DEAL = "VEHICLE_DEAL"
    }
}
