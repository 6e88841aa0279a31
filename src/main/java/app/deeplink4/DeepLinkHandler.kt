/*
 * Contract for checking whether a deep link is supported and building its intents, possibly null.
 */
package app.deeplink4

import android.content.Intent
import app.links.DeepLink

interface DeepLinkHandler {
    fun canHandle(deepLink: DeepLink): Boolean
    fun handle(deepLink: DeepLink): Array<Intent>?
}
