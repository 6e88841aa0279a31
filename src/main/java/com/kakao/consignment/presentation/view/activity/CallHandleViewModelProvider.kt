/*
 * Resolves CallHandleViewModel through Koin from the activity's Koin scope and keeps it in the
 * activity's ViewModelStore. Each call builds the creation extras and then delegates to
 * resolveViewModel.
 */
package com.kakao.consignment.presentation.view.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import com.kakao.consignment.presentation.viewmodel.CallHandleViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

class CallHandleViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProvider: (() -> CreationExtras)?,
    private val parametersProvider: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val viewModelStore = activity.viewModelStore
        // Extras from the caller win, and when extrasProvider is null the activity's default
        // creation extras are used instead.
        val extras = extrasProvider?.invoke() ?: activity.defaultViewModelCreationExtras
        val koinScope = activity.getKoinScope()
        // The third argument is the ViewModel key and is passed as null, so no custom key is
        // supplied.
        return resolveViewModel(
            CallHandleViewModel::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            koinScope,
            parametersProvider
        )
    }
}
