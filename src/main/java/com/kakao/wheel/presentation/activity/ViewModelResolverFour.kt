/*
 * Obtains the CallCreateViewModel through Koin's resolveViewModel. The activity supplies the
 * ViewModelStore that holds the instance and the Koin scope used to build it. The qualifier and
 * parameters given at construction are forwarded as they are.
 */
package com.kakao.wheel.presentation.activity

import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersDefinition
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import app.wheel.call.CallCreateViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

class ViewModelResolverFour(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: Function0<CreationExtras>?,
    private val parameters: ParametersDefinition?
) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        val viewModelStore = activity.viewModelStore
        // If no extras producer was supplied, the activity's default creation extras are used
        // instead.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        val koinScope = activity.getKoinScope()
        // The key argument is null, so Koin picks the key under which the instance is stored.
        return resolveViewModel(
            CallCreateViewModel::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            koinScope,
            parameters
        )
    }
}
