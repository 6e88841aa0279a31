/*
 * Invokable factory that hands back the PostDispatchViewModel kept in the activity's
 * ViewModelStore, resolved through Koin using the activity's own scope together with the optional
 * qualifier, extras and parameters given at construction.
 */
package com.kakao.wheel.presentation.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import com.kakao.wheel.presentation.viewmodel.PostDispatchViewModel

// Resolves the view model from the activity's Koin scope.
class PostDispatchViewModelCreator(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProvider: (() -> CreationExtras?)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> PostDispatchViewModel {
    override operator fun invoke(): PostDispatchViewModel {
        val owner = activity
        // Extras fall back to the activity's defaults whenever the provider is missing or yields
        // null, so resolution always receives creation extras.
        return resolveViewModel(
            PostDispatchViewModel::class,
            owner.viewModelStore,
            null,
            extrasProvider?.invoke() ?: activity.defaultViewModelCreationExtras,
            qualifier,
            owner.getKoinScope(),
            parameters,
        )
    }
}
