/*
 * Loads commute bus bookings page by page through HistoryRepository and publishes the rows and the
 * visibility of the progress, empty and list views as LiveData. A call without an id starts the
 * list over, and a call with the last shown order id appends the next page. nextPageAfter, hasMore
 * and listGeneration keep repeated or outdated responses from changing the list. Pending requests
 * are disposed when the view model is cleared.
 */
package com.kakao.commutebus.presentation.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.subscribeApi
import com.kakao.commutebus.data.model.PaymentHistory
import com.kakao.commutebus.data.repository.HistoryRepository
import com.kakao.commutebus.data.api.HistoryServiceProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The commute bus booking history list: pages of bookings from the gateway.
 */
class HistoryViewModel : ViewModel() {

    private val repository by lazy { HistoryRepository(HistoryServiceProvider.getHistoryService()) }

    private val disposables = CompositeDisposable()

    /** The id the last page was asked after, so binding the last row again asks no second time. */
    private var nextPageAfter: String? = null

    private var hasMore = true

    /** Counts first-page loads, so a page asked before the latest one is not shown after it. */
    private var listGeneration = 0

    private val items = MutableLiveData<List<HistoryViewItem>?>()
    private val progressVisible = MutableLiveData(false)
    private val emptyVisible = MutableLiveData(false)
    private val listVisible = MutableLiveData(false)

    val historyViewItemList: LiveData<List<HistoryViewItem>?> = items
    val isProgressDialogVisible: LiveData<Boolean> = progressVisible
    val isEmptyHistoryViewVisible: LiveData<Boolean> = emptyVisible
    val isHistoryListViewVisible: LiveData<Boolean> = listVisible

    fun fetchHistory(lastBookingId: String? = null) {
        // First-page calls always run. A next-page call stops once an empty page has come back, or
        // when it names the id already asked for, as when the last row is bound again.
        if (lastBookingId != null && (!hasMore || lastBookingId == nextPageAfter)) return
        nextPageAfter = lastBookingId
        if (lastBookingId == null) listGeneration++
        val requestGeneration = listGeneration
        // A failed request forgets its id unless a newer one replaced it, so binding the last row
        // again retries that page.
        repository.getHistories(lastBookingId)
            .doOnSubscribe { progressVisible.value = true }
            .doOnError { if (nextPageAfter == lastBookingId) nextPageAfter = null }
            .doFinally { progressVisible.value = false }
            .subscribeApi {
                // Responses from before the latest first-page load are dropped: at generation 2, a
                // reply tagged 1 does nothing. An empty page sets hasMore to false.
                success { page ->
                    if (requestGeneration != listGeneration) return@success
                    hasMore = page.isNotEmpty()
                    // The first page replaces the rows, and later pages are appended to what is
                    // shown.
                    val shown = if (lastBookingId == null) emptyList() else items.value.orEmpty()
                    show(shown + page.map { it.toViewItem() })
                }
            }
            .addTo(disposables)
    }

    private fun show(list: List<HistoryViewItem>) {
        items.value = list
        emptyVisible.value = list.isEmpty()
        listVisible.value = list.isNotEmpty()
    }

    override fun onCleared() {
        disposables.clear()
    }

    private fun PaymentHistory.toViewItem(): HistoryViewItem {
        // Same patterns as the detail screen: the server's local date-time, shown as a date.
        val date = departureAt?.let { runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(it) }.getOrNull() }
        return HistoryViewItem(
            bookingId = orderId,
            date = date?.let { SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(it) } ?: "",
            summaryInfo = summaryInfo.map { it.field to it.value },
            paymentMethod = paymentInfo.cardName,
            fare = paymentInfo.amount,
            isPaymentCancelled = paymentInfo.status == "CANCELLED",
        )
    }
}
