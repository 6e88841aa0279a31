package com.kakao.shuttle

import com.kakao.shuttle.api.ShuttleHistoryApi
import com.kakao.shuttle.model.CouponItem
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The history list call, made on the io scheduler and answered on the main thread. */
class HistoryRepository(private val api: ShuttleHistoryApi) {

    fun getHistory(lastBookingId: String?): Single<List<CouponItem>> =
        api.getHistory(lastBookingId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
