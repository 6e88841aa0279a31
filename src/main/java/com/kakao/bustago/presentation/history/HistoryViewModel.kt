/*
 * Loads bus bookings page by page through HistoryRepository and publishes the rows and the
 * visibility of the progress, empty and list views as LiveData. A fetch with no id starts the list
 * over, and a fetch with the last shown id appends the next page. deleteHistory removes a booking
 * on the server and then from the shown rows.
 */
package com.kakao.bustago.presentation.history

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.subscribeApi
import com.kakao.bustago.data.dto.HistoryDto
import com.kakao.bustago.domain.repository.HistoryRepository
import com.kakao.bustago.domain.service.HistoryServiceProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import app.ui.util.toKoreanWonString
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The bus booking history list: pages of bookings from the gateway and a booking's removal from
 * the list.
 */
class HistoryViewModel(application: Application) : AndroidViewModel(application) {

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
        // First-page calls always run. A next-page call returns here once an empty page has come
        // back, or when it repeats the pending id, as when both binds of the same last row pass
        // "B9".
        if (lastBookingId != null && (!hasMore || lastBookingId == nextPageAfter)) return
        nextPageAfter = lastBookingId
        if (lastBookingId == null) listGeneration++
        val requestGeneration = listGeneration
        // On error, the remembered id is cleared if no newer request replaced it, so binding the
        // last row again retries that page.
        repository.getHistories(lastBookingId)
            .doOnSubscribe { progressVisible.value = true }
            .doFinally { progressVisible.value = false }
            .doOnError { if (nextPageAfter == lastBookingId) nextPageAfter = null }
            .subscribeApi {
                // Replies tagged with an older generation, such as a next page asked for before a
                // refresh, are dropped. An empty page sets hasMore to false, which stops later
                // next-page calls.
                success { page ->
                    if (requestGeneration != listGeneration) return@success
                    hasMore = page.isNotEmpty()
                    // A first page replaces the rows; any later page is appended to them.
                    val shown = if (lastBookingId == null) emptyList() else items.value.orEmpty()
                    show(shown + page.map { it.toViewItem() })
                }
            }
            .addTo(disposables)
    }

    fun deleteHistory(item: HistoryViewItem) {
        repository.deleteHistory(item.bookingId)
            .subscribeApi {
                // Filters the rows shown when the delete finishes, so pages loaded meanwhile are
                // kept. Removing the only row brings up the empty view.
                success { show(items.value.orEmpty().filter { it.bookingId != item.bookingId }) }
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

    private fun HistoryDto.toViewItem(): HistoryViewItem {
        // Same patterns as the detail screen: the server's local date-time, shown as a date.
        val date = runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(departureDt) }.getOrNull()
        return HistoryViewItem(
            bookingId = bookingId,
            date = date?.let { SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(it) } ?: "",
            summaryInfo = summaryInfo.map { it.field to it.value },
            paymentMethod = paymentInfo.cardName,
            fare = paymentInfo.amount.toKoreanWonString(getApplication()).toString(),
            isPaymentCancelled = paymentInfo.status == "CANCELED",
        )
    }
}
