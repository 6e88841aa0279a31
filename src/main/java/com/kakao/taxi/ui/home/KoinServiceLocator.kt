package com.kakao.taxi.ui.home

import HG.a_2
import analytics2.AnalyticsAdapter
import android.content.ComponentCallbacks
import kotlin.jvm.functions.Function0

class KoinServiceLocator(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parametersProvider: Function0<Nothing>?,
) : Function0<AnalyticsAdapter> {
    /**
     * Looks up AnalyticsAdapter afresh from the callbacks' scope on every invoke; this class keeps
     * no reference to the result.
     */
    override fun invoke(): AnalyticsAdapter =
        lG.a_2.getKoinScope(callbacks).get(AnalyticsAdapter::class, qualifier, parametersProvider)
}
