package com.kakao.navi.presentation.screen.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import com.kakao.t.library.biz.dialog.DialogViewModel

/**
 * DialogViewModel 접근을 위한 팩토리 클래스
 */
class DialogViewModelFactory(
    private val activity: ComponentActivity,
    private val qualifier: o.a.c.j.a?,
    private val stateProducer: Function0<Any?>?,
    private val ownerProducer: Function0<o.a.b.b.a>,
    private val parameters: Function0<Any?>?
) : Function0<ViewModel> {

    /**
     * Every argument is forwarded unchanged; only the DialogViewModel class is fixed here, so the
     * caller picks owner, qualifier and parameters.
     */
    override fun invoke(): ViewModel =
        o.a.b.b.e.a.a.getViewModel(
            activity,
            qualifier,
            stateProducer,
            ownerProducer,
            DialogViewModel::class,
            parameters
        )
}
