package com.kakao.gtrip.presentation.map

import android.content.ComponentCallbacks
import b20.FenvoVoConfig
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves an FenvoVoConfig from the component's Koin scope on each call; qualifier and parameters
 * may be null.
 */
class ResolveBookingDependency(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?
) : () -> FenvoVoConfig {
    override fun invoke(): FenvoVoConfig = callbacks.getKoinScope()
            .get<FenvoVoConfig>(qualifier, parameters)
}
