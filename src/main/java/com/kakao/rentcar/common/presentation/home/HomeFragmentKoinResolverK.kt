/*
 * Resolves a VerticalPopupNavigator from the Koin scope of the given component callbacks, passing
 * the optional qualifier and parameters through. Each invoke asks the scope again and returns the
 * result untyped.
 */
package com.kakao.rentcar.common.presentation.home

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.api6.VerticalPopupNavigator

internal class HomeFragmentKoinResolverK(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
): Function0<Any> {

    override fun invoke(): Any {
        return callbacks.getKoinScope().get(VerticalPopupNavigator::class, qualifier, parameters)
    }
}
