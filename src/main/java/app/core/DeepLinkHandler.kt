package app.core

import android.content.Context
import android.content.Intent
import app.links.DeepLink
import com.kakao.galnemex.presentation.main.MainActivity

/**
 * Opens [MainActivity] for deep links whose host is "galnemex".
 */
class DeepLinkHandler(private val context: Context) : app.deeplink4.DeepLinkHandler {
    /**
     * The match is exact and case-sensitive, so "GALNEMEX" or a null host returns false.
     */
    override fun canHandle(deepLink: DeepLink): Boolean {
        val host = deepLink.host
        return host == "galnemex"
    }

    /**
     * Always a single intent, because every handled link goes to MainActivity.
     */
    override fun handle(deepLink: DeepLink): Array<Intent> {
        return arrayOf(MainActivity.getIntent(context, deepLink))
    }

    companion object
}
