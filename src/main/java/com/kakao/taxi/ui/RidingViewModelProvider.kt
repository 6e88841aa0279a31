package com.kakao.taxi.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import com.kakao.taxi.presentation.riding.RidingViewModel
import koinqualifier.KoinQualifier
import kotlin.jvm.functions.Function0
import koin.KoinScopeHelper
import koinviewmodel.KoinViewModelResolver

class RidingViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: KoinQualifier?,
    private val extrasProvider: (() -> CreationExtras)?,
    private val parameters: (() -> Any?)?
) : Function0<RidingViewModel> {
    override fun invoke(): RidingViewModel {
        // The view model is kept in the activity's own store, so repeated calls from one activity
        // share an instance.
        val viewModelStore = activity.viewModelStore
        // The activity's default extras are used only when no extras provider was supplied.
        val extras = extrasProvider?.invoke() ?: activity.defaultViewModelCreationExtras
        val koinScope = KoinScopeHelper.getKoinScope(activity)
        val type = RidingViewModel::class
        val targetQualifier = qualifier
        val targetParameters = parameters
        return KoinViewModelResolver.resolveViewModel(
            type, viewModelStore, null, extras,
            targetQualifier, koinScope, targetParameters
        )
    }
}
