package com.kakao.taxi.ui.home

import android.content.ComponentCallbacks
import repository.BizRepository

class KoinScopeGetLambda(
    private val callbacks: ComponentCallbacks,
    private val qualifier: dj0.a_2?,
    private val parameters: Function0<*>?
) : Function0<BizRepository> {
    /**
     * Looks up the Koin scope of the callbacks and resolves the repository on every call.
     */
    override fun invoke(): BizRepository {
        val koinScope = ji0.a_2.getKoinScope(callbacks)
        return koinScope.get(BizRepository::class, qualifier, parameters)
    }
}
