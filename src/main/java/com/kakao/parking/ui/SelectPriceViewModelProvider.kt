package com.kakao.parking.ui

import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersHolder
import org.koin.androidx.viewmodel.ViewModelOwner
import android.os.Bundle
import androidx.activity.ComponentActivity
import com.kakao.t.common.payment.price.PriceViewModel
import o.a.b.b.e.a.getViewModel

internal class SelectPriceViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val stateProducer: (() -> Bundle)?,
    private val ownerProducer: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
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
