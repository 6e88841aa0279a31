/*
 * Contract for checking whether a URL is handled and building the intents to open it.
 */
package deeplink2

import android.content.Context
import android.content.Intent
import app.config.ServerUrls

interface DeepLinkHandler {
    val stage: ServerUrls

    fun canHandleUrl(context: Context, url: String): Boolean
    suspend fun getIntents(context: Context, url: String, withParent: Boolean = true): Array<Intent>
}
