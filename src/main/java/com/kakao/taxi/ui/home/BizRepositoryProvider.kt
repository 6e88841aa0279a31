package com.kakao.taxi.ui.home

import android.content.ComponentCallbacks
import dj0.KoinQualifier
import ji0.KoinScopeHelper
import xv.BizRepository

class BizRepositoryProvider(
    private val componentCallback: ComponentCallbacks,
    private val qualifier: KoinQualifier?,
    private val parameter: () -> Any
) : () -> BizRepository {
    /**
     * Looked up again on each invoke; the qualifier may be null for the default binding.
     */
    override fun invoke(): BizRepository = KoinScopeHelper.getKoinScope(componentCallback).get(
        jClass = BizRepository::class,
        qualifier = qualifier,
        parameters = parameter
    )
}
