/*
 * Gets a token, then posts three integers and a string as query parameters; the verify path's
 * leading slash resolves from the host root, not the base URL path.
 */
package app.api.user

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import com.kakao.t.data.model.remote.KamosToken

interface KamosApi {
    @GET("safety/kamos/token")
    suspend fun getKamosToken(): KamosToken?

    @POST("/safety/kamos/verify")
    suspend fun postKamos(
        @Query("dat_o") datO: Int,
        @Query("rky_m") rkyM: Int,
        @Query("iki_b") ikiB: Int,
        @Query("ext") ext: String
    ): Unit?
}
