package com.kakao.parking.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import com.kakao.t.common.payment.price.PriceViewModel
import o.a.b.b.e.a.getViewModel

internal class SelectPriceViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: o.a.c.j.a?,
    private val stateProducer: (() -> Bundle)?,
    private val ownerProducer: () -> o.a.b.b.a,
    private val parameters: (() -> o.a.c.i.a)?
) : () -> PriceViewModel {
    /**
     * The activity is asked on each call, and PriceViewModel::class picks the type; nullable
     * arguments are passed through as they are.
     */
    override fun invoke(): PriceViewModel = activity.getViewModel(
        qualifier,
        stateProducer,
        ownerProducer,
        PriceViewModel::class,
        parameters
    )
}
