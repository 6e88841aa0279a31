/*
 * Retrofit endpoints for the user's cards: list, count, detail, register, delete, and card
 * companies by type. All are suspend calls, so Retrofit raises a non-2xx reply as an exception
 * instead of returning it.
 */
package app.jalleto.api

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

import com.kakao.mdrt.data.model.remote.CardCompanyListDto
import com.kakao.mdrt.data.model.remote.CardCountDto
import com.kakao.mdrt.data.model.remote.CardDetailDto
import com.kakao.mdrt.data.model.remote.CardDto
import com.kakao.mdrt.data.model.remote.CardListDto
import com.kakao.mdrt.data.model.remote.CardRegisterRequestDto

import okhttp3.ResponseBody

interface CardService {

    @GET("v1/mdrt/card")
    suspend fun card(): CardListDto

    @GET("v1/mdrt/card/company/{type}")
    suspend fun company(
        @Path("type") type: String
    ): CardCompanyListDto

    @GET("v1/mdrt/card/count")
    suspend fun count(): CardCountDto

    /**
     * The reply is kept as a raw ResponseBody with no parsed model, and the argument named type
     * fills the {cardId} segment.
     */
    @DELETE("v1/mdrt/card/{cardId}")
    suspend fun delete(
        @Path("cardId") type: String
    ): ResponseBody

    @GET("v1/mdrt/card/detail/{cardId}")
    suspend fun detail(
        @Path("cardId") type: String
    ): CardDetailDto

    @POST("v1/mdrt/card")
    suspend fun register(
        @Body cardRegisterRequestDto: CardRegisterRequestDto
    ): CardDto
}
