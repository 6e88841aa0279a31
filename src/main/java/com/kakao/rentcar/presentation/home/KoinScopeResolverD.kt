/*
 * Resolves ThirdService from the Koin scope of the given callbacks each time it is invoked, with
 * nothing cached between calls.
 */
package com.kakao.rentcar.presentation.home

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import service.ThirdService

class KoinScopeResolverD(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : Function0<ThirdService> {
    override fun invoke(): ThirdService {
        // Every call repeats the scope lookup using the same stored qualifier and parameters.
        return callbacks.getKoinScope().get(qualifier = qualifier, parameters = parameters)
    }
}
