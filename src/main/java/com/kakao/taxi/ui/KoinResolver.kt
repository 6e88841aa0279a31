/*
 * Holds a component, a qualifier and a parameter block, and resolves BizService with them each
 * time it is invoked.
 */
package com.kakao.taxi.ui

import android.content.ComponentCallbacks
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import app.biz.convert.BizService

// Resolves the repository from the Koin scope of the given component.
class KoinResolver : () -> BizService {
    private val callbacks: ComponentCallbacks
    private val qualifier: Qualifier?
    private val parameters: ParametersDefinition

    constructor(
        callbacks: ComponentCallbacks,
        qualifier: Qualifier?,
        parameters: ParametersDefinition,
    ) {
        this.callbacks = callbacks
        this.qualifier = qualifier
        this.parameters = parameters
    }

    override fun invoke(): BizService {
        // The lookup happens on every call rather than in the constructor; whether the same
        // instance comes back depends on how BizService is defined in Koin.
        return callbacks.getKoinScope().get(BizService::class, qualifier, parameters)
    }
}
