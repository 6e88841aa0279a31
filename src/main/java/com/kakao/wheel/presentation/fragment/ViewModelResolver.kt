/*
 * Resolves MapViewModel through Koin on each call, taking the store from the supplied owner,
 * picking creation extras, and searching the fragment's Koin scope with the optional qualifier and
 * parameters. Which owner is passed controls the lifetime: a parent or activity owner lets several
 * fragments share one map model.
 */
package com.kakao.wheel.presentation.fragment

import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersDefinition
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.wheel.call.MapViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

class ViewModelResolver(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The owner lambda is evaluated here, not at construction, so it must be valid by now.
        val vmStore = owner().viewModelStore
        // Uses the fragment's default extras when no extras producer is given.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        return resolveViewModel(
            MapViewModel::class,
            vmStore,
            extras = extras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }
}
