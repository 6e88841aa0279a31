package com.kakao.navi.data.remote

import com.kakao.navi.data.remote.model.History
import com.kakao.navi.data.remote.model.TransactionResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The navigation service's gateway calls. */
interface ApiService {
    /** Closes a business trip's transaction once its guidance has ended. */
    @POST("navi/v1/transactions/{trans_id}/close")
    fun closeTransaction(@Path("trans_id") transId: String): Single<TransactionResponse>

    /** One page (from 1) of the user's past guided trips; an empty page ends the list. */
    @GET("navi/v1/transactions")
    fun getHistories(@Query("page") page: Int): Single<List<History>>
}
