/*
 * Returns the MapViewModel from the activity's ViewModelStore when invoked, with Koin building it
 * from the activity's scope if the store has none yet.
 */
package com.kakao.wheel.presentation.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import app.wheel.call.MapViewModel

// Resolves the view model from the activity's Koin scope.
class MapViewModelCreator(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProvider: (() -> CreationExtras?)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> MapViewModel {
    override operator fun invoke(): MapViewModel {
        val owner = activity
        // No explicit key is passed, leaving Koin and the store to choose it; the parameters
        // lambda is handed to Koin as is rather than invoked here.
        return resolveViewModel(
            MapViewModel::class,
            owner.viewModelStore,
            null,
            extrasProvider?.invoke() ?: activity.defaultViewModelCreationExtras,
            qualifier,
            owner.getKoinScope(),
            parameters,
        )
    }
}
