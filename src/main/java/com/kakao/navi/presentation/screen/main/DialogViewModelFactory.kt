/*
 * Obtains the shared DialogViewModel through Koin, placing it in the view model store of the owner
 * that ownerProducer supplies and resolving its dependencies from the activity's Koin scope.
 */
package com.kakao.navi.presentation.screen.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import org.koin.android.ext.android.getKoinScope
import com.kakao.t.library.biz.dialog.DialogViewModel

/**
 * DialogViewModel 접근을 위한 팩토리 클래스
 */
class DialogViewModelFactory(
    private val activity: ComponentActivity,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val stateProducer: Function0<Any?>?,
    private val ownerProducer: Function0<org.koin.androidx.viewmodel.ViewModelOwner>,
    private val parameters: Function0<org.koin.core.parameter.ParametersHolder>?
) : Function0<ViewModel> {

    /**
     * No key is passed, so within one store the view model is found by its class alone; the
     * qualifier and parameters go to Koin unchanged.
     */
    override fun invoke(): ViewModel =
        org.koin.androidx.viewmodel.resolveViewModel(
            DialogViewModel::class,
            ownerProducer().storeOwner.viewModelStore,
            null,
            activity.defaultViewModelCreationExtras,
            qualifier,
            activity.getKoinScope(),
            parameters
        )
}
