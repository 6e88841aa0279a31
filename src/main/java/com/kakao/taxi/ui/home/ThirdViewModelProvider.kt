/*
 * Resolves a PaymentViewModel3 through Koin whenever it is invoked and stores it in the
 * ViewModelStore of the owner from storeOwnerProducer, so repeated calls against the same owner
 * return the same instance. Extras come from extrasProducer when one is present, and otherwise
 * from the fragment's default creation extras. The fragment's Koin scope, the qualifier and the
 * parameters select the definition.
 */
package com.kakao.taxi.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.taxi.payment.PaymentViewModel3
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ThirdViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwnerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : Function0<PaymentViewModel3> {
    override operator fun invoke(): PaymentViewModel3 {
        val owner = this.storeOwnerProducer().viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val koinScope = fragment.getKoinScope()
        return resolveViewModel(
            PaymentViewModel3::class, owner, null, extras, qualifier, koinScope, parameters,
        )
    }
}
