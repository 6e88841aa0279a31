/*
 * Lookup for AdFitConfig; each invoke asks the component's Koin scope for it again.
 */
package com.kakao.gtrip.presentation.map

import android.content.ComponentCallbacks
import com.kakao.t.common.config.AdFitConfig
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ResolveBookingDependency(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?
) : () -> AdFitConfig {
    /**
     * Qualifier and parameters may be null. Koin's get throws if no matching definition exists.
     */
    override fun invoke(): AdFitConfig = callbacks.getKoinScope()
            .get<AdFitConfig>(qualifier, parameters)
}
