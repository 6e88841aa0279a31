package com.kakao.consignment.presentation.view.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import com.kakao.consignment.presentation.viewmodel.BizViewModel
import dj0.Qualifier
import ji0.getKoinScope
import qi0.resolveViewModel

class BizViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProvider: (() -> CreationExtras)?,
    private val parametersProvider: (() -> Any)?
) : () -> ViewModel {
    /**
     * The instance is scoped to this activity's ViewModelStore and resolved through the activity's
     * Koin scope, so it lasts until the activity finishes.
     */
    override fun invoke(): ViewModel {
        val viewModelStore = activity.viewModelStore
        // A supplied extrasProvider overrides the activity's default creation extras.
        val extras = extrasProvider?.invoke() ?: activity.defaultViewModelCreationExtras
        val koinScope = activity.getKoinScope()
        return resolveViewModel(
            BizViewModel::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            koinScope,
            parametersProvider
        )
    }
}
