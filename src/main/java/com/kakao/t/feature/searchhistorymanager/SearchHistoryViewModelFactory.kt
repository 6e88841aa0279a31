/*
 * Gives the screen's ViewModelProvider a SearchHistoryViewModel. It is built from the product and
 * target passed in and a repository fetched from Koin at creation time.
 */
package com.kakao.t.feature.searchhistorymanager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.koin4.KoinAware
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.searchhistory.SearchHistoryRepository
import org.koin.core.component.get

/**
 * Builds the [SearchHistoryViewModel] of the screen with the repository from Koin.
 */
class SearchHistoryViewModelFactory(
    @Suppress("UNUSED_PARAMETER") activity: android.app.Activity,
    private val product: String,
    private val target: SearchTarget?
) : ViewModelProvider.Factory, KoinAware {
    /**
     * modelClass is not checked, so any requested class receives a SearchHistoryViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        SearchHistoryViewModel(product, target, get<SearchHistoryRepository>()) as T
}
