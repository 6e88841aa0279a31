/*
 * Loads pages of the order history through HistoryRepository and keeps the shown list in LiveData,
 * along with progress, empty and list visibility flags. fetchHistory(null) starts over and
 * replaces the list; fetchHistory(id) appends the page after that id, as the adapter's last-row
 * callback asks. Updating a use reason or deleting an order edits the shown list once the
 * repository call succeeds. Each Rx subscription goes into one CompositeDisposable, which is
 * cleared with the view model.
 */
package com.kakao.snack.presentation.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.subscribeApi
import com.kakao.snack.data.dto.HistoryDto
import com.kakao.snack.di.SnackKoinComponent
import com.kakao.snack.core.repository.HistoryRepository
import com.kakao.t.core.common.util.toDateFormatForHistory
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import org.koin.core.component.inject
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The order history list: pages of orders from the gateway, an order's use reason and its removal
 * from the list.
 */
class HistoryViewModel : ViewModel(), SnackKoinComponent {

    private val repository: HistoryRepository by inject()

    private val disposables = CompositeDisposable()

    /** The id the last page was asked after, so binding the last row again asks no second time. */
    private var nextPageAfter: String? = null

    /**
     * Any page that comes back empty, the first included, sets this false. Only a later non-empty
     * page sets it true again, which a refresh can still fetch because the guard applies only to
     * non-null ids.
     */
    private var hasMore = true

    private val items = MutableLiveData<List<HistoryViewItem>?>()
    private val progressVisible = MutableLiveData(false)
    private val emptyVisible = MutableLiveData(false)
    private val listVisible = MutableLiveData(false)

    val historyViewItemList: LiveData<List<HistoryViewItem>?> = items
    val isProgressDialogVisible: LiveData<Boolean> = progressVisible
    val isEmptyHistoryViewVisible: LiveData<Boolean> = emptyVisible
    val isHistoryListViewVisible: LiveData<Boolean> = listVisible

    fun fetchHistory(lastBookingId: String? = null) {
        // A refresh (null) always goes through. A next-page request is dropped when no more pages
        // are expected or the same id was already asked for. For example, the last row bound twice
        // with id "42" asks once.
        if (lastBookingId != null && (!hasMore || lastBookingId == nextPageAfter)) return
        // Recorded before the request, so binds while it is in flight are skipped too. On error it
        // is cleared if it is still this request's id, so binding the last row again retries that
        // page.
        nextPageAfter = lastBookingId
        repository.getHistories(lastBookingId)
            .doOnSubscribe { progressVisible.value = true }
            .doFinally { progressVisible.value = false }
            .doOnError { if (nextPageAfter == lastBookingId) nextPageAfter = null }
            .subscribeApi {
                success { page ->
                    hasMore = page.isNotEmpty()
                    // A refresh drops the shown rows and a next page is appended to them. An empty
                    // next page adds nothing but still goes through show.
                    val shown = if (lastBookingId == null) emptyList() else items.value.orEmpty()
                    show(shown + page.map { it.toViewItem() })
                }
            }
            .addTo(disposables)
    }

    fun updateUseReason(item: HistoryViewItem, reason: String) {
        repository.updateUseCode(item.orderId, reason)
            .subscribeApi {
                success {
                    // Only the matching order gets the new reason; other rows stay the same
                    // objects, so the diff changes just that row.
                    show(items.value.orEmpty().map { if (it.orderId == item.orderId) it.copy(useReason = reason) else it })
                }
            }
            .addTo(disposables)
    }

    fun deleteHistory(item: HistoryViewItem) {
        repository.deleteHistory(item.orderId)
            .subscribeApi {
                // Removing the only remaining row leaves an empty list, which switches show to the
                // empty view.
                success { show(items.value.orEmpty().filter { it.orderId != item.orderId }) }
            }
            .addTo(disposables)
    }

    /**
     * The empty and list flags are always opposite and follow the list just set.
     */
    private fun show(list: List<HistoryViewItem>) {
        items.value = list
        emptyVisible.value = list.isEmpty()
        listVisible.value = list.isNotEmpty()
    }

    /**
     * Disposes pending requests so their callbacks no longer write to LiveData after the view
     * model is gone.
     */
    override fun onCleared() {
        disposables.clear()
    }

    private fun HistoryDto.toViewItem(): HistoryViewItem {
        // Any status other than exactly "CANCELED" counts as not cancelled.
        val cancelled = paymentInfo.status == "CANCELED"
        // As on the detail screen: a cancelled order shows when it was cancelled, the others their delivery date.
        val date = (if (cancelled) paymentInfo.transactedAt else departureDt)?.toDateFormatForHistory()
        // date is empty when the chosen timestamp is null or its conversion gives null. A null
        // tags list becomes empty, and tags without a name are dropped.
        return HistoryViewItem(
            orderId = orderId,
            verticalOrderId = verticalOrderId,
            date = date?.let { SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(it) } ?: "",
            summaryInfo = summaryInfo.map { it.field to it.value },
            paymentMethod = paymentInfo.cardName,
            cost = paymentInfo.amount,
            isPaymentCancelled = cancelled,
            isBiz = bizCall,
            tags = tags.orEmpty().mapNotNull { it.name },
            useReason = useCode,
        )
    }
}
