package com.kakao.navi.data.remote

import com.kakao.navi.data.remote.model.TransactionResponse
import io.reactivex.Single
import retrofit2.http.POST
import retrofit2.http.Path

/** The navigation service's gateway calls. */
interface ApiService {
    /** Closes a business trip's transaction once its guidance has ended. */
    @POST("navi/v1/transactions/{trans_id}/close")
    fun closeTransaction(@Path("trans_id") transId: String): Single<TransactionResponse>
}
