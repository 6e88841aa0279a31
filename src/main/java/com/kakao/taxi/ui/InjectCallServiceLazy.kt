package com.kakao.taxi.ui

import android.content.ComponentCallbacks
import qualifier.KoinQualifier
import scope.KoinScopeHelper
import biz.BizRepository

/**
 * Resolves BizRepository from the Koin scope of the given component on each invoke, with optional
 * qualifier and parameters.
 */
class InjectCallServiceLazy(
    private val callbacks: ComponentCallbacks,
    private val qualifier: KoinQualifier?,
    private val function: (() -> Any?)?,
) : () -> BizRepository {
    override fun invoke(): BizRepository {
        val koinScope = KoinScopeHelper.getKoinScope(callbacks)
        return koinScope.get(
            BizRepository::class,
            qualifier,
            function,
        )
    }
}
