/*
 * Resolves a TaxiCallViewModel through Koin on each invoke, using the view model store of the
 * owner produced at call time.
 */
package com.kakao.taxi.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import app.taxi.payment.TaxiCallViewModel

public class ReservationViewModelProvider(
    private val fragment: Fragment, 
    private val jvmQualifier: Qualifier?, 
    private val ownerProducer: () -> ViewModelStoreOwner, 
    private val extrasProducer: (() -> CreationExtras)?, 
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
    
    public override fun invoke(): ViewModel {
        // The owner is produced here rather than stored, so the store belongs to whichever owner
        // the producer returns when invoked.
        val viewModelStore = this.ownerProducer.invoke().viewModelStore
        // Extras from extrasProducer are used when they are given; when extrasProducer is null,
        // the fragment's default creation extras are used.
        val extras = this.extrasProducer?.invoke()
            ?: this.fragment.defaultViewModelCreationExtras
        // The Koin scope comes from the fragment, so the qualifier and parameters are resolved
        // within that scope.
        val koinScope = this.fragment.getKoinScope()
        return resolveViewModel(
            TaxiCallViewModel::class, 
            viewModelStore, 
            extras = extras, 
            qualifier = this.jvmQualifier, 
            scope = koinScope, 
            parameters = this.parameters
        );
    }
}
