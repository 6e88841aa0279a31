/*
 * Reads the user's BizOne accounts and disconnects them; the nullable Unit lets a bodiless reply
 * resolve to null.
 */
package app.api.user

import retrofit2.http.DELETE
import retrofit2.http.GET
import com.kakao.t.data.model.remote.BizOneAccountDto

interface BizOneAccountApi {
    @GET("biz_one/accounts")
    suspend fun accounts(): BizOneAccountDto

    @DELETE("biz_one/accounts/disconnect")
    suspend fun disconnect(): Unit?
}
