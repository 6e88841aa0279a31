/*
 * Resolves the Coupon2 view model through Koin on each call, keeping it in the view model store of
 * the owner that ownerProducer returns and drawing its dependencies from the activity's Koin
 * scope.
 */
package com.kakao.navi.presentation.screen.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import org.koin.android.ext.android.getKoinScope

/**
 * Factory for obtaining the [Coupon2] view model of an activity.
 */
class Coupon2Factory(
    private val activity: ComponentActivity,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val stateProducer: Function0<Any?>?,
    private val ownerProducer: Function0<org.koin.androidx.viewmodel.ViewModelOwner>,
    private val parameters: Function0<org.koin.core.parameter.ParametersHolder>?
) : Function0<ViewModel> {

    /**
     * ownerProducer runs on every call, so the store belongs to the owner it returns at that
     * moment, while the creation extras always come from the activity itself.
     */
    override fun invoke(): ViewModel =
        org.koin.androidx.viewmodel.resolveViewModel(
            Coupon2::class,
            ownerProducer().storeOwner.viewModelStore,
            null,
            activity.defaultViewModelCreationExtras,
            qualifier,
            activity.getKoinScope(),
            parameters
        )
}
