/*
 * Looks up DeepLinkHandler in the Koin scope reached from callbacks at each invoke, with the
 * optional qualifier and parameters; Koin throws if no matching definition exists there.
 */
package com.kakao.t.library.userawarewebview.view

import android.content.ComponentCallbacks

import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersDefinition

import deeplink2.DeepLinkHandler

import org.koin.android.ext.android.getKoinScope

class IntentResolverProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Any> {
    override fun invoke(): Any {
        return callbacks.getKoinScope().get(DeepLinkHandler::class, qualifier, parameters)
    }
}
