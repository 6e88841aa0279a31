/*
 * Requests the travel home components from the API and returns the result unchanged.
 */
package app.facade

import app.api.user.TravelHomeApi
import com.kakao.t.data.model.remote.TravelHomeComponentsDto

class TravelHomeRepository(private val travelHomeService: TravelHomeApi) {
    suspend fun getComponents(): TravelHomeComponentsDto = travelHomeService.getComponents()
}
