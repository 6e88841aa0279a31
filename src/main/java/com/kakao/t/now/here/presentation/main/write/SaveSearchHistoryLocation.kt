/*
 * Turns a search-history entry into the post's selected location. Place entries become POI
 * locations keyed by their id. Every other type becomes a region location keyed by address, with a
 * region code looked up through the main view model.
 */
package com.kakao.t.now.here.presentation.main.write

import com.kakao.t.library.core.model.SearchResultItem
import com.kakao.t.library.searchhistory.SearchHistoryData
import java.util.concurrent.CancellationException

internal suspend fun saveSearchHistoryLocation(
    item: SearchResultItem,
    activity: NowHereWriteFeedActivity,
    logTree: timber.log.Timber.Forest,
) {
    try {
        // A non-history item fails this cast; like a failed lookup, it is only logged, and no
        // location is set.
        with(item as SearchHistoryData) {
            val locationData = when (type) {
                SearchHistoryData.Type.PLACE -> {
                    // Place entries skip the code lookup and pass no hCode.
                    NowHereWriteFeedActivity.LocationData(
                        locationType = NowHereWriteFeedActivity.LocationType.POI,
                        id = id,
                        name = item.title,
                        address = address
                    )
                }

                else -> {
                    // This suspends until the lookup returns, and a thrown error skips
                    // setSelectedLocation below.
                    val hereCode = activity.mainViewModel.getHCodesByLocationAwait(item.location, item.hCode)
                    NowHereWriteFeedActivity.LocationData(
                        locationType = NowHereWriteFeedActivity.LocationType.REGION,
                        id = address,
                        name = item.title,
                        address = address,
                        hCode = hereCode.code
                    )
                }
            }
            activity.writeViewModel.setSelectedLocation(locationData)
        }
    } catch (e: CancellationException) {
        // Let coroutine cancellation propagate
        throw e
    } catch (e: Throwable) {
        logTree.w(e)
    }
}
