/*
 * Resolves MainViewModel through Koin, bound to the activity's ViewModelStore and Koin scope, with
 * an optional qualifier and parameter factory. The store, extras and scope are read each time it
 * is invoked.
 */
package com.kakao.navi.presentation.screen.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.qualifier.Qualifier as KoinQualifier
import org.koin.androidx.viewmodel.resolveViewModel

class MainViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: KoinQualifier?,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parameters: Function0<org.koin.core.parameter.ParametersHolder>?
) : Function0<MainViewModel> {
    override fun invoke(): MainViewModel {
        val viewModelStore = activity.viewModelStore
        // Extras from the producer take priority. If there is no producer, or it returns null, the
        // activity's default creation extras are used instead.
        val defaultExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        val koinScope = activity.getKoinScope()
        // The view model key is left at its default.
        return resolveViewModel(
            MainViewModel::class,
            viewModelStore,
            extras = defaultExtras,
            qualifier = qualifier,
            scope = koinScope,
            parameters = parameters
        )
    }
}
