/*
 * Forwards recommended place and recommendation setting requests to the consignment API. It
 * converts places into JSON objects for the delete request.
 */
package app.consignment

import com.google.gson.JsonObject
import com.kakao.consignment.data.dto.api.RecommendedPlaceDto
import com.kakao.consignment.data.dto.api.RecommendedSettingsDto
import com.kakao.consignment.domain.model.api.RecommendedPlace
import com.kakao.t.library.core.model.SearchTarget
import consignment.api.ConsignApi

class RecommendedPlaceRepository(
    private val apiService: ConsignApi,
) {
    private fun List<RecommendedPlace>.toJsonPlaces(): List<JsonObject> = map { it.toJsonPlace() }

    /**
     * Writes place_id only when the place has one; lat, lng and name are always written.
     */
    private fun RecommendedPlace.toJsonPlace() =
        JsonObject().apply {
            this@toJsonPlace.placeId?.let { this.addProperty("place_id", it) }
            this.addProperty("lat", this@toJsonPlace.lat)
            this.addProperty("lng", this@toJsonPlace.lng)
            this.addProperty("name", this@toJsonPlace.name)
        }

    /**
     * Turns a single flag into the activate or deactivate endpoint, both keyed by the target's
     * name.
     */
    suspend fun changeRecommendedSettings(
        target: SearchTarget,
        isEnable: Boolean,
    ) {
        with(apiService) {
            if (isEnable) {
                activateRecommendedSetting(target.getName())
            } else {
                deactivateRecommendedSetting(target.getName())
            }
        }
    }

    suspend fun deleteRecommendedDestinationPlaces(
        recommendType: String,
        list: List<RecommendedPlace>,
    ) {
        // The request body is a map with one key, recommend_places, holding the converted places
        // in list order.
        val body =
            hashMapOf(
                "recommend_places" to ArrayList(list.toJsonPlaces())
            )
        apiService.deleteRecommendedPlaces(recommendType, body)
    }

    suspend fun getRecommendedPlaces(
        type: String,
        lat: Double?,
        lng: Double?
    ): List<RecommendedPlaceDto> = apiService.getRecommendedPlaces(type, lat, lng)

    suspend fun getRecommendedSettings(): RecommendedSettingsDto = apiService.getRecommendedSettings()
}
