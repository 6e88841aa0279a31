/*
 * Records one search history entry for the parking product, stamped with the current wall-clock
 * time.
 */
package app.map8

import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.t.library.searchhistory.SearchHistoryRepository

class SearchHistoryRecorder(private val repository: SearchHistoryRepository) {
    suspend operator fun invoke(
        type: SearchHistoryData.Type,
        id: String,
        title: String,
        subTitle: String? = null,
        location: Location,
        target: SearchTarget = SearchTarget.Destination
    ) {
        // Target defaults to Destination and subtitle to null. Each call adds a new entry, and
        // whether repeated ids are merged is up to the repository.
        repository.add(
            searchHistoryData = SearchHistoryData(
                product = "PARKING",
                target = target,
                selectedAt = System.currentTimeMillis(),
                type = type,
                id = id,
                title = title,
                subtitle = subTitle,
                location = location,
            )
        )
    }
}
