/*
 * Supplies a DeepLinkHandler on demand by resolving it from the Koin scope of the given component,
 * passing the qualifier and parameters through, where null for either means none.
 */
package com.brisavik.newbike.presentation.home

import android.content.ComponentCallbacks

import deeplink2.DeepLinkHandler

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

public class DeepLinkHandlerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<DeepLinkHandler> {
    override fun invoke(): DeepLinkHandler {
        return callbacks.getKoinScope().get(DeepLinkHandler::class, qualifier, parameters)
    }
}
