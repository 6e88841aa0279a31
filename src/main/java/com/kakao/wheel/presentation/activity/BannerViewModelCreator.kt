/*
 * Works as a no-argument function that fetches the BannerViewModel held in the activity's
 * ViewModelStore, letting Koin create and store it on first use.
 */
package com.kakao.wheel.presentation.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import app.wheel.call.BannerViewModel

// Resolves the view model from the activity's Koin scope.
internal class BannerViewModelCreator(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProvider: (() -> CreationExtras?)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> BannerViewModel {
    override operator fun invoke(): BannerViewModel {
        val owner = activity
        // A null key leaves the store key to Koin; when the extras provider is absent or returns
        // null, the activity's default creation extras are used.
        return resolveViewModel(
            BannerViewModel::class,
            owner.viewModelStore,
            null,
            extrasProvider?.invoke() ?: activity.defaultViewModelCreationExtras,
            qualifier,
            owner.getKoinScope(),
            parameters,
        )
    }
}
