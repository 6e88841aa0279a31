package com.kakao.rentcar.common.presentation.home

import android.content.ComponentCallbacks
import deeplink2.DeepLinkHandler

internal class HomeFragmentKoinResolverL(
    private val callbacks: ComponentCallbacks,
    private val qualifier: HG.a_2?,
    private val parameters: Function0<*>?
): Function0<Any> {

    /**
     * Resolves DeepLinkHandler from the callbacks scope, passing qualifier and parameters
     * unchanged.
     */
    override fun invoke(): Any {
        return lG.a_2.getKoinScope(callbacks).get(DeepLinkHandler::class, qualifier, parameters)
    }
}
