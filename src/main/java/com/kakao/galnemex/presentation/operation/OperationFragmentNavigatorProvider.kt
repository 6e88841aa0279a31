package com.kakao.galnemex.presentation.operation

import android.content.ComponentCallbacks
import cj0.a_2
import ji0.getKoinScope
import navigator.OperationNavigator

/**
 * Resolves [OperationNavigator] from the Koin scope of [callbacks].
 */
class OperationFragmentNavigatorProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: dj0.a_2?,
    private val parameters: (() -> a_2)?
) : () -> Any {
    /**
     * The return type is Any, so the result must be cast to OperationNavigator where it is used.
     */
    public override operator fun invoke(): Any =
        this.callbacks.getKoinScope().get(OperationNavigator::class, this.qualifier, this.parameters)
}
