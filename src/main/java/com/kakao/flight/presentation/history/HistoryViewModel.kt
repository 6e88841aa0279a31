/*
 * Loads the flight booking history page by page and keeps, in LiveData, the list and the progress,
 * empty and list visibility for the screen. fetchHistory with no id loads the first page and
 * replaces the list. With the last shown bookingId it appends the next page, unless that page was
 * already asked for or an earlier page came back empty. deleteHistory removes a booking on the
 * gateway and then drops it from the shown list. show keeps the two visibility flags in step with
 * the list.
 */
package com.kakao.flight.presentation.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.subscribeApi
import com.kakao.flight.data.dto.HistoryDto
import com.kakao.flight.remote.repository.HistoryRepository
import com.kakao.flight.remote.service.ServiceLocator
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The flight booking history list: pages of bookings from the gateway and a booking's removal from
 * the list.
 */
class HistoryViewModel : ViewModel() {

    private val repository by lazy { HistoryRepository(ServiceLocator.historyService) }

    private val disposables = CompositeDisposable()

    /** The id the last page was asked after, so binding the last row again asks no second time. */
    private var nextPageAfter: String? = null

    /**
     * Cleared by an empty page; after that, calls with an id do nothing.
     */
    private var hasMore = true

    private val items = MutableLiveData<List<HistoryItem>>()
    private val progressVisible = MutableLiveData(false)
    private val emptyVisible = MutableLiveData(false)
    private val listVisible = MutableLiveData(false)

    val historyViewItemList: LiveData<List<HistoryItem>> = items
    val isProgressDialogVisible: LiveData<Boolean> = progressVisible
    val isEmptyHistoryViewVisible: LiveData<Boolean> = emptyVisible
    val isHistoryListViewVisible: LiveData<Boolean> = listVisible

    fun fetchHistory(lastBookingId: String? = null) {
        // Only next-page calls are guarded; a call with null always goes through and reloads the
        // first page.
        if (lastBookingId != null && (!hasMore || lastBookingId == nextPageAfter)) return
        nextPageAfter = lastBookingId
        // Progress shows from subscription until the request ends. On error, the remembered id is
        // dropped unless a newer request replaced it, so binding the same last row again can retry
        // that page.
        repository.getHistories(lastBookingId)
            .doOnSubscribe { progressVisible.value = true }
            .doFinally { progressVisible.value = false }
            .doOnError { if (nextPageAfter == lastBookingId) nextPageAfter = null }
            .subscribeApi {
                success { page ->
                    hasMore = page.isNotEmpty()
                    // A first page replaces the list; a next page is appended to what is shown.
                    val shown = if (lastBookingId == null) emptyList() else items.value.orEmpty()
                    show(shown + page.map { it.toViewItem() })
                }
            }
            .addTo(disposables)
    }

    fun deleteHistory(item: HistoryItem) {
        repository.deleteHistory(item.bookingId)
            .subscribeApi {
                success { show(items.value.orEmpty().filter { it.bookingId != item.bookingId }) }
            }
            .addTo(disposables)
    }

    private fun show(list: List<HistoryItem>) {
        items.value = list
        emptyVisible.value = list.isEmpty()
        listVisible.value = list.isNotEmpty()
    }

    override fun onCleared() {
        disposables.clear()
    }

    private fun HistoryDto.toViewItem(): HistoryItem {
        // Same patterns as the detail screen: the server's local date-time, shown as a date.
        val date = runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(departureDt) }.getOrNull()
        return HistoryItem(
            bookingId = bookingId,
            date = date?.let { SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(it) } ?: "",
            summaryInfo = summaryInfo.map { it.field to it.value },
            paymentMethod = paymentInfo.cardName,
            fare = paymentInfo.amount,
            isPaymentCancelled = paymentInfo.status == "CANCELED",
        )
    }
}
