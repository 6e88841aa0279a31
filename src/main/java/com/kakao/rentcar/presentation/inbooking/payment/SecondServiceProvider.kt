package com.kakao.rentcar.presentation.inbooking.payment

import android.content.ComponentCallbacks
import navigation.RentcarNavigator
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SecondServiceProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> RentcarNavigator {
    override fun invoke(): RentcarNavigator {
        // Resolves RentcarNavigator from the Koin scope of callbacks on every call, because
        // nothing is cached here.
        return callbacks.getKoinScope().get(RentcarNavigator::class, qualifier, parameters)
    }
}
