package com.kakao.t.now.here.presentation.main.write

import analytics2.AnalyticsAdapter
import android.content.ComponentCallbacks

class KoinScopeGetter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: HG.a_2?,
    private val parameters: () -> Any?
) : () -> AnalyticsAdapter {
    override fun invoke(): AnalyticsAdapter {
        // Looked up anew on each call, with nothing cached here.
        return lG.a_2.getKoinScope(callbacks).get(AnalyticsAdapter::class, qualifier, parameters)
    }
}
