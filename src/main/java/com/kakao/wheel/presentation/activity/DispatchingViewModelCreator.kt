/*
 * Acts as a zero-argument factory for DispatchingViewModel, resolving it through Koin against the
 * activity's ViewModelStore so repeated calls share one stored instance.
 */
package com.kakao.wheel.presentation.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import app.wheel.call.DispatchingViewModel

// Resolves the view model from the activity's Koin scope.
class DispatchingViewModelCreator(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProvider: (() -> CreationExtras?)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> DispatchingViewModel {
    /**
     * The extras provider runs on each call rather than at construction; a null provider or a null
     * result falls back to the activity's default creation extras.
     */
    override operator fun invoke(): DispatchingViewModel {
        val owner = activity
        return resolveViewModel(
            DispatchingViewModel::class,
            owner.viewModelStore,
            null,
            extrasProvider?.invoke() ?: activity.defaultViewModelCreationExtras,
            qualifier,
            owner.getKoinScope(),
            parameters,
        )
    }
}
