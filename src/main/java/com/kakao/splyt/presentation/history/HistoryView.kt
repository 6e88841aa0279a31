package com.kakao.splyt.presentation.history

import com.kakao.splyt.domain.model.BookingHistory

/**
 * What the older splyt history list asks of its screen: the adapter reports row actions and list
 * changes through it.
 */
interface HistoryView {
    fun deleteItem(item: BookingHistory?)
    fun gotoHistoryDetail(item: BookingHistory?)
    fun loadMoreItems(lastBookingId: Long?)
    fun onItemUpdated()
}
