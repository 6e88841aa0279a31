package com.kakao.galnemex.presentation.operation

import android.content.ComponentCallbacks
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.android.getKoinScope
import app.api6.AppNavigator

/**
 * Resolves [AppNavigator] (the screen's flow tracker) from the Koin scope of [callbacks].
 */
class OperationFragmentTrackerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any {
    /**
     * The return type is Any, so the result must be cast to AppNavigator where it is used.
     */
    public override operator fun invoke(): Any =
        this.callbacks.getKoinScope().get(AppNavigator::class, this.qualifier, this.parameters)
}
