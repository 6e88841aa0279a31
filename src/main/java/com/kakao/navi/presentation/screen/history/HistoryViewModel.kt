/*
 * The accumulated list and the paging flags live only in this object and are published as copies
 * through historyListLiveData. loadingLiveData mirrors the in-flight flag. Requests run on the io
 * scheduler and deliver on the main thread, where the LiveData values are set. Because
 * requestHistory also sets a value at once, it must be called on the main thread.
 */
package com.kakao.navi.presentation.screen.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.kakao.navi.data.remote.ApiService
import com.kakao.navi.data.remote.model.History
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Trip history of the navigation service, loaded a page at a time. Each requestHistory() asks for
 * the next page unless a request is running or the last page was empty; the list grows with each
 * page.
 */
class HistoryViewModel(private val apiService: ApiService) : ViewModel() {
    private val histories = mutableListOf<History>()
    private val disposables = CompositeDisposable()
    private var nextPage = 1
    private var loading = false
    private var reachedEnd = false

    private val _historyListLiveData = MutableLiveData<List<History>>()
    val historyListLiveData: LiveData<List<History>> = _historyListLiveData

    private val _loadingLiveData = MutableLiveData<Boolean>()
    val loadingLiveData: LiveData<Boolean> = _loadingLiveData

    fun requestHistory() {
        // Extra calls while a request runs, or after an empty page, return quietly. For example,
        // binding the last row twice sends only one request.
        if (loading || reachedEnd) return
        loading = true
        _loadingLiveData.value = true
        disposables.add(
            apiService.getHistories(nextPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // Runs after both success and error, so a failed page can be asked for again.
                    loading = false
                    _loadingLiveData.value = false
                }
                .subscribe({ page ->
                    if (page.isEmpty()) {
                        reachedEnd = true
                    } else {
                        // Moves on only after a page with items. If pages 1 and 2 have items, the
                        // next request asks for page 3; if page 3 is empty, reachedEnd is set.
                        nextPage++
                        histories.addAll(page)
                    }
                    // Publishes a copy, so observers never hold the list that later pages are
                    // added to.
                    _historyListLiveData.value = histories.toList()
                }, {
                    // On error the list is published again unchanged, and reachedEnd and nextPage
                    // stay as they were, so the next call retries the same page.
                    _historyListLiveData.value = histories.toList()
                })
        )
    }

    override fun onCleared() {
        // Disposes a request that is still running, so it does not deliver after the view model is
        // gone.
        disposables.clear()
        super.onCleared()
    }
}
