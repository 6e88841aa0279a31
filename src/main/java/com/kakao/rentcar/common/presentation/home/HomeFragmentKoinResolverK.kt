package com.kakao.rentcar.common.presentation.home

import android.content.ComponentCallbacks
import app.api6.VerticalPopupNavigator

internal class HomeFragmentKoinResolverK(
    private val callbacks: ComponentCallbacks,
    private val qualifier: HG.a_2?,
    private val parameters: Function0<*>?
): Function0<Any> {

    /**
     * Resolves VerticalPopupNavigator from the scope tied to callbacks; qualifier and parameters
     * may be null.
     */
    override fun invoke(): Any {
        return lG.a_2.getKoinScope(callbacks).get(VerticalPopupNavigator::class, qualifier, parameters)
    }
}
