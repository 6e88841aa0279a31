package env

import android.content.Context
import app.home.promotion.LinkUrlType2
import app.identity.DismissAction
import app.identity.IntentFactory
import app.navigation.Navigation
import deeplink2.DeepLinkHandler

/**
 * Opens the links screens are handed (banners, profile pages): web-browser links in the
 * browser, other links through the app's link router, and links no route handles in the in-app
 * web view.
 */
class AppEnvironment(private val linkRouter: DeepLinkHandler) {

    /** A null link type opens the link as an in-app link. */
    suspend fun openLanding(context: Context, url: String, linkUrlType: LinkUrlType2?) {
        openUrl(context, url, isExternal = linkUrlType == LinkUrlType2.WEBBROWSER)
    }

    /** The intents the link router resolves for url (empty when no route handles it). */
    suspend fun getIntents(context: Context, url: String, withParent: Boolean) =
        linkRouter.getIntents(context, url, withParent)

    suspend fun openUrl(context: Context, url: String, isExternal: Boolean) {
        if (isExternal) {
            context.startActivity(Navigation.openExternalBrowser(url))
            return
        }
        val intents = linkRouter.getIntents(context, url, false)
        if (intents.isEmpty()) {
            context.startActivity(IntentFactory.userawareWebview(context, toolbarStatus = DismissAction.CLOSE_BUTTON, url = url))
        } else {
            context.startActivities(intents)
        }
    }
}
