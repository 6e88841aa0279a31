/*
 * Declares a Retrofit suspend POST that sends a UserAgreementRequest as the request body and
 * declares no return value.
 */
package app.api

import retrofit2.http.Body
import retrofit2.http.POST
import user.agreement.dto.UserAgreementRequest

interface UserAgreementService {
    @POST("/api/v1/user-agreements")
    suspend fun updateUserAgreements(@Body params: UserAgreementRequest)
}
