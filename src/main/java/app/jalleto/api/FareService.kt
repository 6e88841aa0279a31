/*
 * A single suspend call that fetches fare data as a FareDto.
 */
package app.jalleto.api

import retrofit2.http.GET

import com.kakao.mdrt.data.model.remote.FareDto

interface FareService {

    @GET("v1/mdrt/fare")
    suspend fun fare(): FareDto
}
