/*
 * On each call, resolves an AnalyticsAdapter from the Koin scope of the given component, using the
 * stored qualifier and parameters; the result is typed as Any, so callers must cast it.
 */
package com.kakao.t.now.here.presentation.search.location

import analytics2.AnalyticsAdapter
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope

class KoinScopeLazyGetter(private val callBacks : ComponentCallbacks, private val qualifier: org.koin.core.qualifier.Qualifier, private val parameters: org.koin.core.parameter.ParametersDefinition) : () -> Any {

    override fun invoke(): Any {
        return callBacks.getKoinScope().get<AnalyticsAdapter>(qualifier = qualifier, parameters = parameters)
    }
}
