package com.kakao.galnemex.presentation.operation

import android.content.ComponentCallbacks
import cj0.a_2
import config.FenvoVoConfig
import ji0.getKoinScope

/**
 * Resolves [FenvoVoConfig] from the Koin scope of [callbacks].
 */
class OperationFragmentUseCaseProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: dj0.a_2?,
    private val parameters: (() -> a_2)?
) : () -> Any {
    /**
     * The qualifier and parameters may be null and are passed straight through to Koin, which
     * resolves FenvoVoConfig on each call.
     */
    public override operator fun invoke(): Any =
        this.callbacks.getKoinScope().get(FenvoVoConfig::class, this.qualifier, this.parameters)
}
