/*
 * Joins the waiting queue with a bare POST, and expires a queue by passing its queue string as a
 * query parameter of a DELETE.
 */
package app.jalleto.api

import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Query

import com.kakao.mdrt.data.model.remote.JoinQueueResponseDto

import okhttp3.ResponseBody

interface WaitingQueueService {

    @DELETE("v1/mdrt/waiting-queue/expire")
    suspend fun expireQueue(
        @Query("queue") queue: String
    ): ResponseBody

    @POST("v1/mdrt/waiting-queue/join")
    suspend fun joinQueue(): JoinQueueResponseDto
}
