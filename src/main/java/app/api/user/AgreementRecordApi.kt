/*
 * Lists policies with os=android fixed in the path, reads the user's agreement records and
 * optional agreements, and withdraws a single agreement by code through a DELETE.
 */
package app.api.user

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.DELETE
import retrofit2.http.Query
import com.kakao.t.data.model.remote.AgreementRecordDto
import com.kakao.t.library.user.data.model.remote.Agreement
import com.kakao.t.library.user.data.model.remote.AgreementInfo

interface AgreementRecordApi {
    @GET("polices?os=android")
    suspend fun policies(): List<Agreement>

    @GET("users/me/agreement_records")
    suspend fun getAgreementRecord(@Query("showing_at") showingAt: String): List<AgreementRecordDto>

    @GET("users/me/agreements/optional")
    suspend fun optionalUserAgreements(): List<Agreement>

    /**
     * Retrofit URL-encodes the code before placing it in the path.
     */
    @DELETE("users/me/v2/agreements/{code}")
    suspend fun withdraw(@Path("code") code: String): AgreementInfo
}
