/*
 * Sets a language cookie, taken from the current resource-language string, on each web view domain
 * configured for the given stage.
 */
package app.norlario

import android.content.Context
import android.webkit.CookieManager
import app.config.ServerUrls
import app.resources8.StringIds

fun setupCookies(context: Context, stage: ServerUrls) {
    val cookieManager = CookieManager.getInstance()
    val locale = context.getString(StringIds.t_current_resource_language)
    val cookieString = "language=$locale"
    stage.webViewCustomCookieDomain.forEach { domain ->
        cookieManager.setCookie(domain, cookieString)
    }
}
