/*
 * Lazily resolves a BizViewModel through Koin, using the fragment's Koin scope and storing it in
 * whichever ViewModelStoreOwner the producer returns, so repeated calls with the same owner yield
 * the same instance.
 */
package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import org.koin.core.parameter.ParametersDefinition
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.wheel.call.BizViewModel
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

internal class ResolveBizViewModel(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : () -> BizViewModel {

    /**
     * The owner producer runs on each call; when no extras producer is given, the fragment's
     * default creation extras are used instead.
     */
    override fun invoke(): BizViewModel {
        return resolveViewModel(
            vmClass = BizViewModel::class,
            viewModelStore = ownerProducer.invoke().viewModelStore,
            extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            scope = fragment.getKoinScope(),
            parameters = parameters,
            qualifier = qualifier
        )
    }
}
