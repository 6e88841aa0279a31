/*
 * Resolves a CallViewModel through Koin each time it is invoked, using the activity's
 * ViewModelStore and Koin scope. Creation extras come from the producer when one is given, or else
 * from the activity's defaults, and the qualifier and parameters pass through unchanged.
 */
package com.kakao.wheel.presentation.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import app.wheel.call.CallViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class OtherViewModelFactory(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        val store = activity.viewModelStore
        // The producer is called on every invoke and is not cached.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        return resolveViewModel(
            CallViewModel::class,
            store,
            extras = extras,
            qualifier = qualifier,
            scope = activity.getKoinScope(),
            parameters = parameters
        )
    }
}
