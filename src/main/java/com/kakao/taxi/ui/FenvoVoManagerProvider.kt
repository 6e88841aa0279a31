package com.kakao.taxi.ui

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function0
import fenvovo.FenvoVoManager

/**
 * Resolves FenvoVoManager from the given scope on every call, with the optional qualifier and
 * parameters forwarded as given.
 */
class FenvoVoManagerProvider(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<FenvoVoManager> {
    override fun invoke(): FenvoVoManager {
        val type = FenvoVoManager::class
        val targetQualifier = qualifier
        val targetParameters = parameters
        return scope.get(type, targetQualifier, targetParameters)
    }
}
