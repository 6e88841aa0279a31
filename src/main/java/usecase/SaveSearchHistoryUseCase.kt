/*
 * Records a selected place in the shared search history so it can be offered again in later
 * searches.
 */
package usecase

import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.t.library.searchhistory.SearchHistoryRepository

class SaveSearchHistoryUseCase(
    private val searchHistoryRepository: SearchHistoryRepository
) {
    suspend operator fun invoke(
        target: SearchTarget,
        id: String,
        location: Location,
        title: String,
        subtitle: String?
    ) {
        // Stamps the entry with the current wall-clock time in milliseconds as its selection time;
        // product and type are fixed, so every entry saved here is a RENTCAR PLACE record.
        val me = SearchHistoryData(
            product = "RENTCAR",
            target = target,
            id = id,
            selectedAt = System.currentTimeMillis(),
            type = SearchHistoryData.Type.PLACE,
            location = location,
            title = title,
            subtitle = subtitle
        )
        searchHistoryRepository.add(me)
    }
}
