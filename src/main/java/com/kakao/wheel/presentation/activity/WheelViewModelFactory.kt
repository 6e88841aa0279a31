/*
 * Works as a provider: each invoke reads the activity's ViewModelStore and Koin scope and passes
 * them, with the extras, qualifier and parameters, to resolveViewModel. Nothing is cached here, so
 * repeated calls rely on the store to return the same instance.
 */
package com.kakao.wheel.presentation.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import app.wheel.call.BizViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Koin을 통해 [activity]의 ViewModelStore에서 [BizViewModel]을 조회하거나 생성한다.
 * */
internal class WheelViewModelFactory(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        val store = activity.viewModelStore
        // Extras from the producer take precedence, and the activity's defaults are used only when
        // no producer is supplied.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        return resolveViewModel(
            BizViewModel::class,
            store,
            extras = extras,
            qualifier = qualifier,
            scope = activity.getKoinScope(),
            parameters = parameters
        )
    }
}
