/*
 * Resolves a SearchRepository from the given component's Koin scope on every invoke, passing the
 * optional qualifier and parameters straight through. The getter keeps no reference, so whether
 * the same instance comes back depends on the Koin definition.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import app.search2.SearchRepository

class MapServiceKoinGetter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<SearchRepository> {
    override fun invoke(): SearchRepository {
        return callbacks.getKoinScope().get(
            SearchRepository::class,
            qualifier,
            parameters
        )
    }
}
