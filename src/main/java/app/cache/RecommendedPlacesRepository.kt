/*
 * Fetches recommended origin and destination places near a coordinate and deletes recommended
 * destinations through the shared CallRepository. Deletion serializes each RecommendPlace to a
 * JSONObject and wraps the list under one key as the request body.
 */
package app.cache

import app.api2.CallRepository
import favorite.RecommendPlace
import com.kakao.t.library.core.model.SearchTarget
import org.json.JSONObject

class RecommendedPlacesRepository {

    suspend fun deleteRecommendedDestinationPlaces(list: List<RecommendPlace>) {
        val map = HashMap<String, ArrayList<JSONObject>>()
        // An empty list still sends the key, with an empty array.
        map["recommend_places"] = getRecommendArrayBody(list)
        CallRepository.getInstance().deleteRecommendedDestinationPlaces(
            SearchTarget.Destination.getName(),
            map
        )
    }

    fun getRecommendArrayBody(list: List<RecommendPlace>): java.util.ArrayList<JSONObject> {
        val arrayBody = ArrayList<JSONObject>()
        for (place in list) {
            arrayBody.add(place.placeToJson())
        }
        return arrayBody
    }

    private fun RecommendPlace.placeToJson(): JSONObject {
        return JSONObject().apply {
            // place_id is left out when the place has none, while lat, lng and name are always
            // written.
            placeId?.let { this.put("place_id", it) }
            put("lat", location.lat)
            put("lng", location.lng)
            put("name", title)
        }
    }

    /**
     * Unlike the origin lookup, these coordinates may be null.
     */
    suspend fun getRecommendedDestinationPlaces(lat: Double?, lng: Double?) =
        CallRepository.getInstance()
            .getRecommendedDestinationPlaces(lat = lat, lng = lng)

    suspend fun getRecommendedOriginPlaces(lat: Double, lng: Double) =
        CallRepository.getInstance()
            .getRecommendedOriginPlaces(lat = lat, lng = lng)


}
