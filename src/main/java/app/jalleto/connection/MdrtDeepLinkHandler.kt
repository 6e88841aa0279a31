/*
 * Routes deep links whose host matches MDRT, ignoring case, to the main activity, carrying the
 * link's path and query as a navigation destination.
 */
package app.jalleto.connection

import android.content.Context
import android.content.Intent
import app.deeplink4.DeepLinkHandler
import app.links.DeepLink
import com.kakao.mdrt.presentation.main.MainActivity
import com.kakao.mdrt.presentation.main.MainDestination

class MdrtDeepLinkHandler(private val context: Context) : DeepLinkHandler {

    override fun canHandle(deepLink: DeepLink): Boolean {
        return deepLink.host.equals("MDRT", true)
    }

    /**
     * Always returns a one-element array holding the main activity intent.
     */
    override fun handle(deepLink: DeepLink): Array<Intent> {
        return arrayOf(
            MainActivity.getIntent(
                context = context,
                navigation = MainDestination.DeepLinkDestination(
                    path = deepLink.path,
                    query = deepLink.query,
                ),
            )
        )
    }
}
