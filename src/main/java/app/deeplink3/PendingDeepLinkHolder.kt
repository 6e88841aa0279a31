/*
 * Holds at most one deep link. set overwrites it, peek reads it without clearing, and consume
 * returns it and clears it.
 */
package app.deeplink3

import app.links.DeepLink

class PendingDeepLinkHolder {
    private var pendingDeepLink: DeepLink? = null

    fun peek(): DeepLink? = pendingDeepLink

    fun set(deepLink: DeepLink) {
        pendingDeepLink = deepLink
    }

    fun consume(): DeepLink? {
        val deepLink = pendingDeepLink

        pendingDeepLink = null

        return deepLink
    }
}
