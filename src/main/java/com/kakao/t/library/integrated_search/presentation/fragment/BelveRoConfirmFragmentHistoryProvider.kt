/*
 * Gets the SearchHistoryRepository from the Koin scope of the given component. The lookup is
 * deferred until the function is invoked.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import android.content.ComponentCallbacks
import com.kakao.t.library.searchhistory.SearchHistoryRepository
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

public class BelveRoConfirmFragmentHistoryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<SearchHistoryRepository> {
    public override fun invoke(): SearchHistoryRepository {
        // A new lookup runs on every invoke. A null qualifier selects the default definition, and
        // null parameters supply nothing extra to its factory.
        return this.callbacks.getKoinScope().get(SearchHistoryRepository::class, this.qualifier, this.parameters)
    }
}
