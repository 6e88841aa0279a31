package com.kakao.taxi.ui.home

import android.content.ComponentCallbacks
import injection.KoinScopeHelper
import qualifier.KoinQualifier
import repository.TiaraRepository

class KoinLazyProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: KoinQualifier?,
    private val parameters: (() -> Any?)?
) : () -> TiaraRepository {
    /**
     * Looks up the scope and TiaraRepository on every invoke; no result is cached here.
     */
    override fun invoke(): TiaraRepository {
        return KoinScopeHelper.getKoinScope(callbacks).get(TiaraRepository::class, qualifier, parameters)
    }
}
