/*
 * Resolves a SearchHistoryRepository from the given component's Koin scope each time it is
 * invoked, passing the optional qualifier and parameters through unchanged. The getter holds no
 * reference of its own, so instance reuse depends only on how Koin defines it.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import android.content.ComponentCallbacks

import com.kakao.t.library.searchhistory.SearchHistoryRepository

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SearchHistoryRepositoryKoinGetter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<SearchHistoryRepository> {
    override fun invoke(): SearchHistoryRepository {
        return callbacks.getKoinScope().get(
            SearchHistoryRepository::class,
            qualifier,
            parameters
        )
    }
}
