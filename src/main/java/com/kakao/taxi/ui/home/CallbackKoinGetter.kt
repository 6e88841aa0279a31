/*
 * Resolves AnalyticsAdapter lazily from the Koin scope of an Android component, forwarding the
 * optional qualifier and parameter producer.
 */
package com.kakao.taxi.ui.home

import analytics2.AnalyticsAdapter
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class CallbackKoinGetter(
    private val callbackComponent: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any {

    override fun invoke(): Any {
        // The scope is looked up on each call rather than held, so resolution uses whatever scope
        // the component has at invoke time.
        val scope = this.callbackComponent.getKoinScope()
        return scope.get(AnalyticsAdapter::class, this.qualifier, this.parameters)
    }
}
