package com.kakao.shuttle

import com.kakao.shuttle.api.ShuttleHistoryApi
import com.kakao.shuttle.model.HistoryDetail
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The history detail call, made on the io scheduler and answered on the main thread. */
class HistoryService(private val api: ShuttleHistoryApi) {

    fun getHistoryDetail(bookingId: String): Single<HistoryDetail> =
        api.getHistoryDetail(bookingId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
