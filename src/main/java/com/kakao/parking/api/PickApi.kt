package com.kakao.parking.api

import com.kakao.parking.api.model.ActiveMultiPick
import com.kakao.parking.data.model.Pick
import com.kakao.parking.data.model.RecentPick
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The user's picks (parking reservations) of the older parking plugin: the history, newest first,
 * a page at a time, the active ones, and hiding one from it.
 */
interface PickApi {

    @GET("/parking/proxy/roadsterlin/v1/picks")
    suspend fun getPicks(
        @Query("size") size: Int,
        @Query("last_token") lastToken: String?,
    ): List<Pick>

    /** One pick by its token. */
    @GET("/parking/proxy/roadsterlin/v1/picks/{token}")
    suspend fun getPick(@Path("token") token: String): Pick

    /** The user's most recent pick and its in/out log; no body when there is none. */
    @GET("/parking/proxy/roadsterlin/v1/picks/recent")
    suspend fun getRecentPick(): Response<RecentPick>

    /** The ids of the user's active picks. */
    @GET("/parking/proxy/roadsterlin/v1/picks/active")
    suspend fun getActivePicks(): ActiveMultiPick

    @DELETE("/parking/proxy/roadsterlin/v1/picks/{token}")
    suspend fun hidePick(@Path("token") token: String)
}
