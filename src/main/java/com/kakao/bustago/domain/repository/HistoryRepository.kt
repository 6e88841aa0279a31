/*
 * Each method passes its argument unchanged to the matching HistoryService call and only adds
 * schedulers, so callers can set LiveData values in their callbacks. No request is sent until the
 * returned Single or Completable is subscribed.
 */
package com.kakao.bustago.domain.repository

import com.kakao.bustago.data.dto.HistoryDetailDto
import com.kakao.bustago.data.dto.HistoryDto
import com.kakao.bustago.domain.service.HistoryService
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The history calls, made on the io scheduler and answered on the main thread. */
class HistoryRepository(private val service: HistoryService) {

    /**
     * A null lastBookingId asks for the first page.
     */
    fun getHistories(lastBookingId: String?): Single<List<HistoryDto>> =
        service.getHistories(lastBookingId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    fun getHistoryDetail(bookingId: String): Single<HistoryDetailDto> =
        service.getHistoryDetail(bookingId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    fun deleteHistory(bookingId: String): Completable =
        service.deleteHistory(bookingId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
