/*
 * Looks up a roaming country for a coordinate, sent as the lat and lng query values.
 */
package app.api.user

import retrofit2.http.GET
import retrofit2.http.Query
import com.kakao.t.data.model.remote.RoamingCountry

interface RoamingCountryApi {
    @GET("roaming/country")
    suspend fun country(
        @Query("lat") latitude: Double,
        @Query("lng") longitude: Double
    ): RoamingCountry
}
