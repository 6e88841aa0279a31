/*
 * Reads the signed-in user's agreements, filtered by an optional product code or by a showing_at
 * value, and submits agreement codes through a form-encoded PUT.
 */
package app.api.user

import retrofit2.http.FormUrlEncoded
import retrofit2.http.Field
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query
import com.kakao.t.library.user.data.model.remote.Agreement
import com.kakao.t.library.user.data.model.remote.AgreementInfoWithCode

interface AgreementApi {
    /**
     * Retrofit omits a null query value, so a null productCode sends no product_code filter.
     */
    @GET("users/me/agreements")
    suspend fun userAgreements(@Query("product_code") productCode: String?): List<Agreement>

    @GET("users/me/agreements/showing_at")
    suspend fun userAgreementsShowingAt(@Query("showing_at") showingAt: String): List<Agreement>

    /**
     * Each list entry becomes its own repeated code[] field; an empty list sends none.
     */
    @FormUrlEncoded
    @PUT("users/me/v2/agreements")
    suspend fun agree(@Field("code[]") codes: List<String>): List<AgreementInfoWithCode>
}
