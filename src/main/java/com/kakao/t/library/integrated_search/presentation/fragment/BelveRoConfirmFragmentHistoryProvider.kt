package com.kakao.t.library.integrated_search.presentation.fragment

import android.content.ComponentCallbacks
import com.kakao.t.library.searchhistory.SearchHistoryRepository
import koin.Qualifier
import koinscope.KoinScopes

public class BelveRoConfirmFragmentHistoryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> SearchHistoryRepository)?
) : Function0<SearchHistoryRepository> {
    /**
     * Each call looks up SearchHistoryRepository again in the scope of callbacks, with qualifier
     * and parameters passed through as given.
     */
    public override fun invoke(): SearchHistoryRepository {
        return KoinScopes.getKoinScope(this.callbacks).get(SearchHistoryRepository::class, this.qualifier, this.parameters)
    }
}
