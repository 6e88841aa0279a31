/*
 * Fetches the travel home screen's components in a single GET.
 */
package app.api.user

import retrofit2.http.GET
import com.kakao.t.data.model.remote.TravelHomeComponentsDto

interface TravelHomeApi {
    @GET("travel_home/components")
    suspend fun getComponents(): TravelHomeComponentsDto
}
