/*
 * Function0 that resolves RideViewModel through Koin's resolveViewModel against the activity's
 * ViewModelStore and Koin scope, forwarding the qualifier and parameters unchanged.
 */
package com.kakao.taxi.ui

import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersDefinition
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import app.reservation.RideViewModel
import org.koin.androidx.viewmodel.resolveViewModel
/**
 * [RideViewModel] 을 생성한다.
 */
class RideViewModelProvider(private val activity: ComponentActivity, private val qualifier: Qualifier?, private val extrasProducer: (() -> CreationExtras)?, private val parameters: ParametersDefinition?
): Function0<RideViewModel> {

    override fun invoke(): RideViewModel {
        // The activity's own store is used, so the model is held by this activity rather than by a
        // fragment.
        val viewModelStore: ViewModelStore = activity.viewModelStore
        // A null extrasProducer falls back to the activity's defaultViewModelCreationExtras;
        // otherwise the producer is called again each time.
        val extras: CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        val scoped = activity.getKoinScope()
        return resolveViewModel(
            RideViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = scoped,
            parameters = parameters
        )
    }
}
