/*
 * Supplies a ThirdService looked up in the Koin scope of the given component callbacks, using the
 * optional qualifier and parameters.
 */
package com.kakao.rentcar.presentation.inbooking.payment

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import service.ThirdService

class ThirdServiceProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> ThirdService {
    override fun invoke(): ThirdService {
        // Nothing is cached here, so each call asks the scope again.
        return callbacks.getKoinScope().get(ThirdService::class, qualifier, parameters)
    }
}
