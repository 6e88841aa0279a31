/*
 * Resolves a TaxiCallViewModel through Koin each time it is invoked. The view model lives in the
 * ViewModelStore of whatever owner storeOwnerProducer returns, so it is shared with that owner.
 * Creation extras come from extrasProducer, or from the fragment's defaults when that is null. The
 * fragment's Koin scope, the optional qualifier and the parameters pick the definition.
 */
package com.kakao.taxi.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.taxi.payment.TaxiCallViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CallViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwnerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : Function0<TaxiCallViewModel> {
    override operator fun invoke(): TaxiCallViewModel {
        val owner = this.storeOwnerProducer().viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val koinScope = fragment.getKoinScope()
        return resolveViewModel(
            TaxiCallViewModel::class, owner, null, extras, qualifier, koinScope, parameters,
        )
    }
}
