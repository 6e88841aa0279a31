package com.kakao.taxi.ui

import koinqualifier.KoinQualifier
import org.koin.compose.scope.KoinScope
import kotlin.jvm.functions.Function0
import fenvovo.FenvoVoManager

/**
 * Resolves FenvoVoManager from the given scope on every call, with the optional qualifier and
 * parameters forwarded as given.
 */
class FenvoVoManagerProvider(
    private val scope: KoinScope,
    private val qualifier: KoinQualifier?,
    private val parameters: (() -> Any?)?
) : Function0<FenvoVoManager> {
    override fun invoke(): FenvoVoManager {
        val type = FenvoVoManager::class
        val targetQualifier = qualifier
        val targetParameters = parameters
        return scope.get(type, targetQualifier, targetParameters)
    }
}
