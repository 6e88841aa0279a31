/*
 * Stores in the local cache whether the history tooltip should show.
 */
package app.home2

import app.prefs.LocalCache

class TooltipVisibilityUpdater(private val localCache: LocalCache) {
    operator fun invoke(isVisible: Boolean) {
        localCache.showHistoryTooltip = isVisible
    }
}
