package com.kakao.rentcar.presentation.postbooking.info

import android.content.ComponentCallbacks
import dj0.a_2
import ji0.getKoinScope
import secondary.SecondaryService

/**
 * Same lookup as KoinDependencyResolver, but for SecondaryService; every invoke queries the scope
 * again, with null qualifier or parameters allowed.
 */
class KoinDependencyResolverSecondary(private val callbacks: ComponentCallbacks, private val qualifier: a_2?, private val parameters: Function0<*>?) : Function0<Any> {

    // The parameters factory is passed through untouched; its result type is erased at runtime.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        return callbacks.getKoinScope()
            .get<SecondaryService>(SecondaryService::class, qualifier, parameters as (() -> Nothing)?)
    }
}
