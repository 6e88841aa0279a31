/*
 * Wraps each HistoryService call so the request runs on the io scheduler and its value, completion
 * or error arrives on the Android main thread. Nothing is sent until the returned Single or
 * Completable is subscribed, and each subscription sends its own request.
 */
package com.kakao.snack.core.repository

import com.kakao.snack.core.network.HistoryService
import com.kakao.snack.data.dto.HistoryDetailDto
import com.kakao.snack.data.dto.HistoryDto
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The history calls, made on the io scheduler and answered on the main thread. */
class HistoryRepository(private val service: HistoryService) {

    /**
     * A null lastOrderId asks for the first page; passing the last shown order's id asks for the
     * page after it.
     */
    fun getHistories(lastOrderId: String?): Single<List<HistoryDto>> =
        service.getHistories(lastOrderId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    fun getHistoryDetail(verticalOrderId: String): Single<HistoryDetailDto> =
        service.getHistoryDetail(verticalOrderId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    fun deleteHistory(orderId: String): Completable =
        service.deleteHistory(orderId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    fun updateUseCode(orderId: String, useCode: String): Completable =
        service.updateUseCode(orderId, useCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
