package com.kakao.t.library.integrated_search.presentation.fragment

import android.content.ComponentCallbacks
import analytics2.AnalyticsAdapter
import koin.Qualifier
import koinscope.KoinScopes

public class BelveRoConfirmFragmentDependencyProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> AnalyticsAdapter)?
) : Function0<AnalyticsAdapter> {
    /**
     * Each call resolves AnalyticsAdapter again from the Koin scope of callbacks, passing
     * qualifier and parameters through unchanged.
     */
    public override fun invoke(): AnalyticsAdapter {
        return KoinScopes.getKoinScope(this.callbacks).get(AnalyticsAdapter::class, this.qualifier, this.parameters)
    }
}
