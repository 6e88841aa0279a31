/*
 * Declares a Retrofit suspend GET that fetches a product code's unpaid calls as an untyped,
 * nullable list.
 */
package app.api

import retrofit2.http.GET
import retrofit2.http.Path

interface UnpaidCallService {
    @GET("/api/v1/calls/{product_code}/unpaid")
    suspend fun getUnpaid(@Path("product_code") productCode: String): List<Any>?
}
