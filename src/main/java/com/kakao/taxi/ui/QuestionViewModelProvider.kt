/*
 * Obtains a RidingCouponViewModel through Koin's resolveViewModel: the store and creation extras
 * come from the producers on each call, and definitions resolve in the activity's Koin scope with
 * the given qualifier and optional parameters.
 */
package com.kakao.taxi.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class QuestionViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    private val storeProducer: () -> ViewModelStore,
    private val extrasProducer: () -> CreationExtras
) : () -> ViewModel {

    /**
     * If the produced store already holds a view model under the same key, the ViewModelProvider
     * returns it instead of building one, so repeated calls on one store yield the same instance.
     */
    override fun invoke(): ViewModel {
        return resolveViewModel(
                RidingCouponViewModel::class,
                storeProducer(),
                extras = extrasProducer(),
                qualifier = qualifier,
                scope = activity.getKoinScope(),
                parameters = parameters
        )
    }
}
