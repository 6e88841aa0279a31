package com.kakao.navi.presentation.screen.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel

/**
 * Factory for obtaining the [Coupon2] view model of an activity.
 */
class Coupon2Factory(
    private val activity: ComponentActivity,
    private val qualifier: o.a.c.j.a?,
    private val stateProducer: Function0<Any?>?,
    private val ownerProducer: Function0<o.a.b.b.a>,
    private val parameters: Function0<Any?>?
) : Function0<ViewModel> {

    /**
     * Same shape as DialogViewModelFactory with Coupon2 as the fixed class; the result is a plain
     * ViewModel, so callers cast it.
     */
    override fun invoke(): ViewModel =
        o.a.b.b.e.a.a.getViewModel(
            activity,
            qualifier,
            stateProducer,
            ownerProducer,
            Coupon2::class,
            parameters
        )
}
