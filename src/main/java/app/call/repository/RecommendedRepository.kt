/*
 * Adapts the recommended-place data source: reads are converted to domain models through mapper
 * extensions, while setting changes and deletions are passed through unchanged.
 */
package app.call.repository

import app.consignment.RecommendedPlaceRepository
import com.kakao.consignment.domain.model.api.RecommendedPlace
import com.kakao.consignment.domain.model.mapper.toRecommendedPlace
import com.kakao.consignment.domain.model.mapper.toRecommendedSettings
import com.kakao.t.library.core.model.SearchTarget

class RecommendedRepository(
    private val recommendedDataSource: RecommendedPlaceRepository,
) {

    suspend fun getRecommendedSettings() = recommendedDataSource.getRecommendedSettings().toRecommendedSettings()

    /**
     * Latitude and longitude may be null and are forwarded as given; each returned item is mapped
     * separately.
     */
    suspend fun getRecommendedPlaces(type: String, lat: Double?, lng: Double?) =
        recommendedDataSource.getRecommendedPlaces(type, lat, lng).map { it.toRecommendedPlace() }

    suspend fun changeRecommendedSettings(target: SearchTarget, isEnable: Boolean) {
        recommendedDataSource.changeRecommendedSettings(target, isEnable)
    }

    /**
     * Calls the data source's destination-specific deletion, passing recommendType along with the
     * list.
     */
    suspend fun deleteRecommendedPlaces(recommendType: String, list: List<RecommendedPlace>) {
        recommendedDataSource.deleteRecommendedDestinationPlaces(recommendType, list)
    }
}
