/*
 * Fetches from the server whether a forced app update applies.
 */
package app.jalleto.api

import com.kakao.mdrt.data.model.remote.ShouldUpdateDto

import retrofit2.http.GET

interface ForcedUpdateService {

    @GET("v1/mdrt/app/forced-update")
    suspend fun shouldUpdate(): ShouldUpdateDto
}
