package com.kakao.japantaxi.presentation.history.list

import com.kakao.japantaxi.domain.model.booking.BookingHistory

/**
 * What the history list asks of its screen: the adapter reports row actions and list changes
 * through it.
 */
interface HistoryView {
    fun deleteItem(item: BookingHistory?)
    fun gotoHistoryDetail(item: BookingHistory?)
    fun loadMoreItems(lastBookingId: Long?)
    fun onItemUpdated()
}
