package com.kakao.taxi.vertical

import android.content.Intent
import app.deeplink4.DeepLinkHandler
import app.links.DeepLink
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.ui.home.TaxiHomeActivity

/**
 * Black's deep links: the "black" host (legacy call links with taxi_kind=black migrate to it).
 * The paths are those of the taxi links; the home opens in the BLACK category.
 */
class DeepLinkHandlerImpl : DeepLinkHandler {
    override fun canHandle(deepLink: DeepLink): Boolean {
        return deepLink.host == "black"
    }

    override fun handle(deepLink: DeepLink): Array<Intent> {
        val intents = TaxiPlugin.deepLinkHandler.handle(deepLink)
        intents.forEach { it.putExtra(TaxiHomeActivity.KEY_CATEGORY_TYPE, "BLACK") }
        return intents
    }
}
