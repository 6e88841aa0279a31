/*
 * Sends deep links to the home screen, as one intent built from the link.
 */
package app.services

import android.content.Context
import android.content.Intent
import app.links.DeepLink
import com.kakao.splyt.presentation.home.HomeActivity

class DeepLinkHandler(private val context: Context): app.deeplink4.DeepLinkHandler {
    companion object {
    }

    /**
     * Only the host is checked, so any scheme or path with this host is accepted.
     */
    override fun canHandle(deepLink: DeepLink): Boolean {
        return deepLink.host == "splyt"
    }

    override fun handle(deepLink: DeepLink): Array<Intent> {
        return arrayOf(HomeActivity.getIntent(context, deepLink))
    }
}
