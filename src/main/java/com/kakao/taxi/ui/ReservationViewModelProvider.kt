package com.kakao.taxi.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import com.kakao.t.presentation.home.info.loyalty.LoyaltyGradeViewModel
import qualifier.KoinQualifier
import scope.KoinScopeHelper
import viewmodel.KoinViewModelResolver

class ReservationViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: KoinQualifier?,
    private val extrasProvider: (() -> CreationExtras?)?,
    private val parametersProvider: (() -> Any?)?,
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val viewModelStore = activity.viewModelStore
        // Caller extras win; when the provider is absent or returns null, the activity's defaults
        // are used.
        val creationExtras = extrasProvider?.invoke() ?: activity.defaultViewModelCreationExtras
        val koinScope = KoinScopeHelper.getKoinScope(activity)
        // The type is always LoyaltyGradeViewModel, held in the activity's view model store.
        return KoinViewModelResolver.resolveViewModel(
            LoyaltyGradeViewModel::class,
            viewModelStore,
            null,
            creationExtras,
            qualifier,
            koinScope,
            parametersProvider,
        )
    }
}
