package com.kakao.taxi.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel

/**
 * Despite the class name, this resolves RidingCouponViewModel, returned as the base ViewModel
 * type.
 */
internal class QuestionViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: o.a.c.j.a?,
    private val parameters: () -> Any?,
    private val storeProducer: () -> Any?,
    private val extrasProducer: () -> Any?
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        return o.a.b.b.e.a.a.getViewModel(
                activity,
                qualifier,
                parameters,
                storeProducer,
                RidingCouponViewModel::class,
                extrasProducer
        )
    }
}
