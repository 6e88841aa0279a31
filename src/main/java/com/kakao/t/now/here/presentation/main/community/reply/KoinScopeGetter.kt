/*
 * Zero-argument provider that resolves an AnalyticsAdapter from the Koin scope of the given
 * component, using the optional qualifier and parameter supplier; the result is typed Any.
 */
package com.kakao.t.now.here.presentation.main.community.reply

import android.content.ComponentCallbacks
import analytics2.AnalyticsAdapter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class KoinScopeGetter(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> Any {
    override fun invoke(): Any {
        return callbacks.getKoinScope().get(AnalyticsAdapter::class, qualifier, parameters)
    }
}
