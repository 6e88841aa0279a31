package com.kakao.snack

import android.content.Context
import android.content.Intent
import app.deeplink4.DeepLinkHandler
import app.links.DeepLink
import app.navigation.Navigation
import app.navigation.Route.ProductRoute
import java.net.URLDecoder

/**
 * A snack link opens the product's web view, at the page its "detail" query names (URL-decoded).
 */
class SnackDeepLinkHandler(private val context: Context) : DeepLinkHandler {

    override fun canHandle(deepLink: DeepLink): Boolean = deepLink.host == "snack"

    override fun handle(deepLink: DeepLink): Array<Intent>? {
        val path = deepLink.query["detail"]?.let { try { URLDecoder.decode(it, "utf-8") } catch (e: IllegalArgumentException) { it } }
        return arrayOf(Navigation.getUserAwareWebViewIntent(context, ProductRoute(SnackPlugin.PRODUCT_CODE, query = path)))
    }
}
