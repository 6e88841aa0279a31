package com.kakao.parking.ui

import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersHolder
import org.koin.androidx.viewmodel.ViewModelOwner
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import com.kakao.t.common.presentation.price.PriceViewModel
import o.a.b.b.e.a.getViewModel

/**
 * Requests PriceViewModel for the activity on each call. Qualifier, state producer, owner producer
 * and parameters are forwarded unchanged, including nulls.
 */
class ViewModelLambdaB(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val stateProducer: (() -> Bundle)?,
    private val ownerProducer: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val component = activity
        val qualifier = this.qualifier
        val stateProducer = this.stateProducer
        val ownerProducer = this.ownerProducer
        val kClass = PriceViewModel::class
        return component.getViewModel(qualifier, stateProducer, ownerProducer, kClass, parameters)
    }
}
