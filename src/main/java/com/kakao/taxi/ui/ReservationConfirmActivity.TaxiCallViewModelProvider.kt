/*
 * Function0 that builds TaxiCallViewModel2 through Koin's resolveViewModel, reading the activity's
 * ViewModelStore, creation extras and Koin scope on every invocation.
 */
package com.kakao.taxi.ui

import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersDefinition
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.taxi.call.TaxiCallViewModel2
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
/**
 * [TaxiCallViewModel2] 를 생성한다.
 */
class TaxiCallViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
): Function0<TaxiCallViewModel2> {
    override fun invoke(): TaxiCallViewModel2 {
        val viewModelStore: ViewModelStore = activity.viewModelStore
        // Extras come from extrasProducer when one is given, and otherwise from the activity's
        // defaultViewModelCreationExtras.
        val extras: CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        val scoped = activity.getKoinScope()
        // The qualifier and parameters pass through untouched, so any constructor arguments come
        // from the caller's ParametersDefinition.
        return resolveViewModel(
            TaxiCallViewModel2::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = scoped,
            parameters = parameters
        )
    }
}
