/*
 * Wraps two remote sources, one for recommended places and one for recommendation settings, and
 * maps each returned DTO into a domain model. Origin and destination lookups map their lists item
 * by item. A settings change is always followed by a fresh settings read, so callers get the
 * resulting state in a single call.
 */
package app.repository

import app.cache.RecommendedPlacesRepository
import app.cache.RecommendedSettingsRepository
import com.kakao.wheel.domain.model.api.RecommendedSettings
import com.kakao.wheel.domain.model.api.Where
import favorite.RecommendPlace
import mapper.toRecommendedPlace
import mapper.toRecommendedSettings

class RecommendedPlaceRepository(
    private val recommendedPlaceDataSource: RecommendedPlacesRepository,
    private val recommendedSettingsDataSource: RecommendedSettingsRepository,
) {
    suspend fun changeRecommendedSettings(where: Where, isEnable: Boolean): RecommendedSettings? {
        return recommendedSettingsDataSource.changeRecommendedSettings(
            where = where,
            isEnable = isEnable
        ).let {
            // The change call's own result is discarded. Settings are fetched again, so the caller
            // sees the source's state after the change rather than an echo of the request.
            getRecommendedSettings()
        }
    }

    suspend fun deleteRecommendedDestinationPlaces(recommendPlaces: List<RecommendPlace>) {
        // The domain places are handed to the data source as they are, with no mapping step.
        recommendedPlaceDataSource.deleteRecommendedDestinationPlaces(list = recommendPlaces)
    }

    /**
     * Here lat and lng may be null, unlike the origin lookup, and both are passed through as
     * given.
     */
    suspend fun getRecommendedDestinationPlaces(lat: Double?, lng: Double?): List<RecommendPlace> {
        return recommendedPlaceDataSource.getRecommendedDestinationPlaces(lat = lat, lng = lng)
            .map { it.toRecommendedPlace() }
    }

    suspend fun getRecommendedOriginPlaces(lat: Double, lng: Double): List<RecommendPlace> {
        return recommendedPlaceDataSource.getRecommendedOriginPlaces(lat = lat, lng = lng)
            .map { it.toRecommendedPlace() }
    }

    suspend fun getRecommendedSettings(): RecommendedSettings {
        return recommendedSettingsDataSource.getRecommendedSettings()
            .toRecommendedSettings()
    }
}
