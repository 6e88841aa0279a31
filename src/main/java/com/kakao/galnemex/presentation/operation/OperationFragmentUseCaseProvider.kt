package com.kakao.galnemex.presentation.operation

import android.content.ComponentCallbacks
import org.koin.core.parameter.ParametersHolder
import com.kakao.t.common.config.AdFitConfig
import org.koin.android.ext.android.getKoinScope

/**
 * Resolves [FenvoVoConfig] from the Koin scope of [callbacks].
 */
class OperationFragmentUseCaseProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any {
    /**
     * The qualifier and parameters may be null and are passed straight through to Koin, which
     * resolves FenvoVoConfig on each call.
     */
    public override operator fun invoke(): Any =
        this.callbacks.getKoinScope().get(AdFitConfig::class, this.qualifier, this.parameters)
}
