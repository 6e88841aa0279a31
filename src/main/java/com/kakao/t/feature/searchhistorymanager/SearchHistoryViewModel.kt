/*
 * Turns the repository's history flow into LiveData collected in viewModelScope's context, so
 * collection stops when the view model is cleared. It deletes the chosen entries in a coroutine
 * and signals deleteCompleted afterwards.
 */
package com.kakao.t.feature.searchhistorymanager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.t.library.searchhistory.SearchHistoryRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Search history of one product (and target, when given), and its deletion.
 */
class SearchHistoryViewModel(
    product: String,
    target: SearchTarget?,
    private val searchHistoryRepository: SearchHistoryRepository
) : ViewModel() {

    val histories: LiveData<List<SearchHistoryData>> =
        searchHistoryRepository.getFlow(product, target).asLiveData(viewModelScope.coroutineContext)

    private val _deleteCompleted = MutableLiveData<Unit>()
    val deleteCompleted: LiveData<Unit> = _deleteCompleted

    fun delete(items: List<SearchHistoryData>) {
        viewModelScope.launch {
            try {
                searchHistoryRepository.remove(items)
                // Set directly rather than posted, which relies on viewModelScope resuming on the
                // main thread; it is reached only when remove returns without throwing.
                _deleteCompleted.value = Unit
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // Other failures are only logged, so deleteCompleted stays silent and the screen
                // gets no error.
                Timber.w(e)
            }
        }
    }
}
