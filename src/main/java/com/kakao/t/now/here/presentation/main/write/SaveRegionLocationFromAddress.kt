/*
 * Turns an address search result into a region location. It asks the main view model for the
 * matching region code, builds LocationData keyed by the address, and stores it as the selected
 * location.
 */
package com.kakao.t.now.here.presentation.main.write

import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchResultItem
import java.util.concurrent.CancellationException

internal suspend fun saveRegionLocationFromAddress(
    activity: NowHereWriteFeedActivity,
    item: SearchResultItem,
    logTree: timber.log.Timber.Forest
) {
    try {
        val hereCode = activity.mainViewModel.getHCodesByLocationAwait(
            item.location,
            (item as SearchResult.Address).hCode
        )
        activity.writeViewModel.setSelectedLocation(
            NowHereWriteFeedActivity.LocationData(
                locationType = NowHereWriteFeedActivity.LocationType.REGION,
                id = item.address,
                name = item.title,
                address = item.address,
                hCode = hereCode.code
            )
        )
    } catch (e: CancellationException) {
        // Let coroutine cancellation propagate
        throw e
    } catch (e: Throwable) {
        logTree.w(e)
    }
}
