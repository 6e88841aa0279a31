/*
 * Builds the WaitingViewModel for an activity when invoked. Each call resolves it through Koin
 * against the activity's ViewModelStore and Koin scope, using the produced or default creation
 * extras, the qualifier and the parameters.
 */
package com.kakao.taxi.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import com.kakao.taxi.presentation.waiting.WaitingViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

final class WaitingViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: Function0<CreationExtras?>?,
    private val parameters: ParametersDefinition?
) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        val viewModelStore = activity.viewModelStore
        // Falls back to the activity's default extras when none are produced
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        val koinScope: Scope = activity.getKoinScope()
        // The instance is held in the activity's ViewModelStore, so repeated invocations with the
        // same qualifier return the stored WaitingViewModel. The null argument means no custom key
        // is supplied.
        return resolveViewModel(
            WaitingViewModel::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            koinScope,
            parameters
        )
    }
}
