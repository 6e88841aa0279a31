/*
 * Resolves MainViewModel through Koin's activity extension. On each call it passes the qualifier
 * and parameters producer to getViewModel, so the view model lives in the activity's own store.
 */
package com.kakao.bike.presentation.screen.main

import android.os.Bundle
import androidx.activity.ComponentActivity
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ActivityViewModelFactory(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val stateProducer: (() -> Bundle)?,
    private val ownerProducer: () -> ViewModelOwner,
    private val parametersProducer: (() -> ParametersHolder)?
) : () -> MainViewModel {
    /**
     * The state and owner producers are held but not passed here. Only the qualifier and
     * parameters producer reach getViewModel.
     */
    override fun invoke(): MainViewModel =
        activity.getViewModel<MainViewModel>(qualifier, parameters = parametersProducer)
}
