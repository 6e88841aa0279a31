/*
 * Retrofit service for temporary logistics orders: fetch cancel reasons, create an order from a
 * request DTO, read one by id, and cancel one by id. Each call is a suspend function, so it must
 * run inside a coroutine, and a failed call surfaces as a thrown exception.
 */
package logistics.remote.api

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import com.kakao.logistics.data.source.remote.model.temporder.CancelReasonsDto
import com.kakao.logistics.data.source.remote.model.temporder.TempOrderRequestDto
import com.kakao.logistics.data.source.remote.model.temporder.TempOrderResponseDto

interface TempOrderApi {
    @GET("/logistics/temp_orders/cancel_reasons")
    suspend fun getCancelReasons(): CancelReasonsDto

    @POST("/logistics/temp_orders")
    suspend fun createOrder(@Body orderRequestDto: TempOrderRequestDto): TempOrderResponseDto

    @GET("/logistics/temp_orders/{id}")
    suspend fun getOrder(@Path("id") id: String): TempOrderResponseDto

    /**
     * The cancel reason travels as the cancel_reason query parameter rather than a body, and the
     * response is the same order DTO as the read call.
     */
    @DELETE("/logistics/temp_orders/{id}")
    suspend fun cancelOrder(
        @Path("id") id: String,
        @Query("cancel_reason") cancelReason: String
    ): TempOrderResponseDto
}
