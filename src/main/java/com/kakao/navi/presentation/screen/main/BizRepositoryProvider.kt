package com.kakao.navi.presentation.screen.main

import android.content.ComponentCallbacks
import bizdata.BizRepository
import componentscope.getKoinScope
import qualifier.KoinQualifier

class BizRepositoryProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: KoinQualifier?,
    private val parameters: Function0<*>?
) : Function0<BizRepository> {
    override fun invoke(): BizRepository {
        // Looked up in this component's Koin scope on every call; a null qualifier or parameters
        // passes through unchanged.
        return componentCallbacks.getKoinScope().get(BizRepository::class, qualifier, parameters)
    }
}
