package com.kakao.rentcar.common.presentation.home

import android.content.ComponentCallbacks
import app.location5.BuildInfo

internal class HomeFragmentKoinResolverM(
    private val callbacks: ComponentCallbacks,
    private val qualifier: HG.a_2?,
    private val parameters: Function0<*>?
): Function0<Any> {

    /**
     * Resolves BuildInfo from the callbacks scope with the given qualifier and parameters.
     */
    override fun invoke(): Any {
        return lG.a_2.getKoinScope(callbacks).get(BuildInfo::class, qualifier, parameters)
    }
}
