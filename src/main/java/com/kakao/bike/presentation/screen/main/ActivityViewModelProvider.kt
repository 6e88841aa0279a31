/*
 * Resolves PaymentSetupViewModel through Koin's activity extension. The view model is kept in the
 * activity's own store, so later lookups from the same activity get the same instance.
 */
package com.kakao.bike.presentation.screen.main

import android.os.Bundle
import androidx.activity.ComponentActivity
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ActivityViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val stateProducer: (() -> Bundle)?,
    private val ownerProducer: () -> ViewModelOwner,
    private val parametersProducer: (() -> ParametersHolder)?
) : () -> PaymentSetupViewModel {
    /**
     * The call passes only the qualifier and the parameters producer. The stored state and owner
     * producers do not take part in resolution.
     */
    override fun invoke(): PaymentSetupViewModel =
        activity.getViewModel<PaymentSetupViewModel>(qualifier, parameters = parametersProducer)
}
