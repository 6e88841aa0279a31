/*
 * Looks up a DeepLinkHandler in the Koin scope of the given Android component on every call,
 * passing the optional qualifier and parameters through. The result is typed as Any, so callers
 * must cast it.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

import android.content.ComponentCallbacks
import deeplink2.DeepLinkHandler
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class KoinScopeResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?,
) : Function0<Any> {
    public override operator fun invoke(): Any =
        callbacks.getKoinScope().get<DeepLinkHandler>(DeepLinkHandler::class, qualifier, function)
}
