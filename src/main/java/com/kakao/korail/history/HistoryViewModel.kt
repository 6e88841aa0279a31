/*
 * Loads the booking history a page at a time, turns each booking into a HistoryViewItem and
 * publishes the list along with flags for the progress, empty and list views. A call to
 * fetchHistory without an id replaces the list with the first page, and a call with the last shown
 * id appends the next page. Deleting a booking drops it from the list once the server call
 * succeeds. Every subscription goes into one CompositeDisposable, which is cleared in onCleared.
 */
package com.kakao.korail.history

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.subscribeApi
import com.kakao.korail.remote.dto.HistoryDto
import com.kakao.korail.api.KorailServices
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import app.ui.util.toKoreanWonString
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The train booking history list: pages of bookings from the gateway and a booking's removal from
 * the list.
 */
class HistoryViewModel(application: Application) : AndroidViewModel(application) {

    private val repository by lazy { HistoryRepository(KorailServices.historyService) }

    private val disposables = CompositeDisposable()

    /** The id the last page was asked after, so binding the last row again asks no second time. */
    private var nextPageAfter: String? = null

    /**
     * Set to false when a page comes back empty, which stops any further paging; a fetch without
     * an id still runs.
     */
    private var hasMore = true

    private val items = MutableLiveData<List<HistoryViewItem>?>()
    private val progressVisible = MutableLiveData(false)
    private val emptyVisible = MutableLiveData(false)
    private val listVisible = MutableLiveData(false)

    fun getHistoryViewItemList(): LiveData<List<HistoryViewItem>?> = items
    fun isProgressDialogVisible(): LiveData<Boolean> = progressVisible
    fun isEmptyHistoryViewVisible(): LiveData<Boolean> = emptyVisible
    fun isHistoryListViewVisible(): LiveData<Boolean> = listVisible

    fun fetchHistory(lastBookingId: String? = null) {
        // Say the adapter binds the last row "B7" twice: the first call records "B7" and makes the
        // request, and the second returns here. A null id always passes.
        if (lastBookingId != null && (!hasMore || lastBookingId == nextPageAfter)) return
        nextPageAfter = lastBookingId
        repository.getHistories(lastBookingId)
            .doOnSubscribe { progressVisible.value = true }
            .doFinally { progressVisible.value = false }
            .subscribeApi {
                success { page ->
                    hasMore = page.isNotEmpty()
                    // The first page replaces the list, and later pages are appended to the rows
                    // already shown.
                    val shown = if (lastBookingId == null) emptyList() else items.value.orEmpty()
                    show(shown + page.map { it.toViewItem() })
                }
            }
            .addTo(disposables)
    }

    fun deleteHistory(item: HistoryViewItem) {
        repository.deleteHistory(item.bookingId)
            .subscribeApi {
                // The list is not loaded again: the row is removed locally, and only after the
                // server confirms the delete.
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
