/*
 * Turns deep links whose host is "bustago" into one intent that opens the product web view. The
 * link's "detail" query value is used first, otherwise "setPath", and it is URL-decoded before
 * becoming the route query.
 */
package db

import android.content.Context
import android.content.Intent
import app.deeplink4.DeepLinkHandler
import app.links.DeepLink
import app.navigation.Navigation
import app.navigation.Route.ProductRoute
import java.net.URLDecoder

internal class BustagoDeepLinkHandler(
  private val context: Context,
) : DeepLinkHandler {
  override fun canHandle(deepLink: DeepLink) = deepLink.host == "bustago"

  override fun handle(deepLink: DeepLink): Array<Intent>? {
    // "detail" takes precedence over "setPath"
    val encodedSetPath = deepLink.query["detail"]
      ?: deepLink.query["setPath"]
    val setPath = encodedSetPath
      ?.let { try { URLDecoder.decode(it, "utf-8") } catch (e: IllegalArgumentException) { it } }
    val intent = Navigation.getUserAwareWebViewIntent(
      context = context,
      webViewUrlType = ProductRoute(
        productCode = "BUSTAGO",
        query = setPath,
        hasToolbar = false,
      ),
    )

    return arrayOf(intent)
  }

  companion object
}
