/*
 * Declares a Retrofit suspending GET that puts binNo into the URL path and returns a
 * CardValidationDto.
 */
package billing.validation

import app.creditcard.CardValidationDto
import retrofit2.http.GET
import retrofit2.http.Path

interface CardValidationApi {
    @GET("/billing/v1/tcard/bin/{binNo}/validation")
    suspend fun validation(@Path("binNo") binNo: String): CardValidationDto
}
