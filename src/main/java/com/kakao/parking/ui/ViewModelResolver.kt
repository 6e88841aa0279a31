/*
 * Resolves a CallViewModel through Koin for a ComponentActivity and stores it in the activity's
 * ViewModelStore. Repeated calls therefore return the instance already kept there. The definition
 * comes from the activity's Koin scope, together with the optional qualifier and parameter
 * factory.
 */
package com.kakao.parking.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import viewmodel.CallViewModel

class ViewModelResolver(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProvider: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
    /**
     * The declared return type is narrowed from ViewModel to CallViewModel. The null argument
     * after the store means no explicit key, so the store key is derived from the class and
     * qualifier, and one activity holds a single instance per qualifier.
     */
    override fun invoke(): CallViewModel {
        return resolveViewModel(
            CallViewModel::class,
            activity.viewModelStore,
            null,
            // Falls back to the activity's default extras when none are supplied
            extrasProvider?.invoke() ?: activity.defaultViewModelCreationExtras,
            qualifier,
            activity.getKoinScope(),
            parameters
        )
    }
}
