/*
 * Adapts search history storage to the recent-pointable API. Each pointable becomes a search
 * history entry keyed by product code and the converted target value, and stored entries are
 * mapped back into pointables when read.
 */
package app.bridge

import app.searchhistory.SearchHistoryManager
import jalveza.RecentPointableStore as RecentPointableApi
import com.kakao.t.library.locationsearch.model.Pointable
import com.kakao.t.library.locationsearch.model.toTarget
import location.util.toPointable
import place.toSearchHistory

class RecentPointableStore(
    private val searchHistoryStorage: SearchHistoryManager
) : RecentPointableApi {
    override fun addRecentPointable(
        productCode: String,
        target: Pointable.Target,
        pointable: Pointable
    ) {
        val text = pointable.toSearchHistory(productCode, target.toTarget().value)
        searchHistoryStorage.add(text)
    }

    @Throws(InterruptedException::class)
    override fun getRecentPointables(productCode: String, target: Pointable.Target): List<Pointable> {
        return searchHistoryStorage.get(productCode, target.toTarget().value).map { it.toPointable() }
    }

    @Throws(InterruptedException::class)
    override fun removeRecentPointables(
        productCode: String,
        target: Pointable.Target,
        pointables: List<Pointable>
    ) {
        // Rebuilds entries with the same conversion as addRecentPointable, so removal matches
        // stored entries only if that conversion yields equal entries.
        val list = pointables.map { it.toSearchHistory(productCode, target.toTarget().value) }
        searchHistoryStorage.remove(list)
    }
}
