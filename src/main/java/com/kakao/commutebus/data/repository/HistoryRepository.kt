/*
 * Adds schedulers to the two commute bus history calls and passes each argument through unchanged,
 * so callers can set LiveData in their callbacks. No request goes out until the returned Single is
 * subscribed.
 */
package com.kakao.commutebus.data.repository

import com.kakao.commutebus.data.api.HistoryService
import com.kakao.commutebus.data.model.PaymentHistory
import com.kakao.commutebus.data.model.PaymentHistoryDetail
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The history calls, made on the io scheduler and answered on the main thread. */
class HistoryRepository(private val service: HistoryService) {

    fun getHistories(lastOrderId: String?): Single<List<PaymentHistory>> =
        service.getHistories(lastOrderId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    fun getHistoryDetail(orderId: String): Single<PaymentHistoryDetail> =
        service.getHistoryDetail(orderId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
