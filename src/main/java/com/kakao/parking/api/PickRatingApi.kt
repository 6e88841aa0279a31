package com.kakao.parking.api

import com.google.gson.annotations.SerializedName
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/** Leaves a star rating, with an optional comment, on a finished pick of the older parking plugin. */
interface PickRatingApi {

    @POST("/parking/proxy/roadsterlin/v1/picks/{token}/rating")
    suspend fun rate(@Path("token") token: String, @Body request: PickRatingRequest)
}

data class PickRatingRequest(
    @SerializedName("score") val score: Int,
    @SerializedName("comment") val comment: String,
)
