/*
 * Produces a DrivingSecondaryViewModel through Koin on demand. It uses the owner's view model
 * store, the supplied creation extras or the fragment's defaults, the fragment's Koin scope, and
 * the given qualifier and parameters.
 */
package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.kakao.wheel.presentation.viewmodel.DrivingSecondaryViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class DrivingSecondaryViewModelLazy(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // ownerProducer is called on every invoke, so the store comes from whichever owner it
        // returns at that moment.
        val storeOwner = ownerProducer()
        val viewModelStore = storeOwner.viewModelStore
        // Explicit extras take priority. The fragment's default creation extras apply only when
        // extrasProducer is null.
        val factory = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()

        // Null is passed for the key, so key selection is left to resolveViewModel and the
        // qualifier.
        return resolveViewModel(
            DrivingSecondaryViewModel::class,
            viewModelStore,
            null,
            factory,
            qualifier,
            scope,
            parameters
        )
    }
}
