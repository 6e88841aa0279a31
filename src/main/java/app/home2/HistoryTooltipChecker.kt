/*
 * Reads the showHistoryTooltip flag from the local cache as a single call.
 */
package app.home2

import app.prefs.LocalCache

class HistoryTooltipChecker(private val localCache: LocalCache) {

  operator fun invoke(): Boolean = localCache.showHistoryTooltip
}
