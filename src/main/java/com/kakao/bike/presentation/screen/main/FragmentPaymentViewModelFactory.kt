/*
 * Resolves PaymentSetupViewModel for a fragment. It is stored in whatever ViewModelStoreOwner
 * ownerProducer returns, so an owner built from the host activity gives the fragment the
 * activity's shared instance.
 */
package com.kakao.bike.presentation.screen.main

import android.os.Bundle
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class FragmentPaymentViewModelFactory(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val stateProducer: (() -> Bundle)?,
    private val ownerProducer: () -> ViewModelOwner,
    private val parametersProducer: (() -> ParametersHolder)?
) : () -> PaymentSetupViewModel
{
    // ownerProducer is called inside the lambda at lookup time rather than at construction.
    // Whatever owner it needs must therefore be available when the view model is first requested.
    override fun invoke(): PaymentSetupViewModel =
        fragment.getViewModel<PaymentSetupViewModel>(qualifier, { ownerProducer().storeOwner }, parameters = parametersProducer)
}
