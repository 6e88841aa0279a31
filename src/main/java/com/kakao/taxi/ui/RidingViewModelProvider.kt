/*
 * Resolves the RidingViewModel for an activity through Koin, storing it in that activity's
 * ViewModelStore and forwarding the optional qualifier and parameters.
 */
package com.kakao.taxi.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import com.kakao.taxi.presentation.riding.RidingViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kotlin.jvm.functions.Function0

class RidingViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProvider: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : Function0<RidingViewModel> {
    override fun invoke(): RidingViewModel {
        // Each call reads the store, the extras and the Koin scope fresh from the activity.
        val viewModelStore = activity.viewModelStore
        // Extras from the provider take priority; without a provider, the activity's default
        // creation extras are used.
        val extras = extrasProvider?.invoke() ?: activity.defaultViewModelCreationExtras
        val koinScope = activity.getKoinScope()
        val type = RidingViewModel::class
        val targetQualifier = qualifier
        val targetParameters = parameters
        return resolveViewModel(
            type, viewModelStore, null, extras,
            targetQualifier, koinScope, targetParameters
        )
    }
}
