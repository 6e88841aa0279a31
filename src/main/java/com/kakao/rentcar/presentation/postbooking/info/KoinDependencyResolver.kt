package com.kakao.rentcar.presentation.postbooking.info

import android.content.ComponentCallbacks
import dj0.a_2
import ji0.getKoinScope
import service.ServiceInterface

/**
 * Looks up ServiceInterface in the scope from getKoinScope on every invoke; qualifier and
 * parameters may both be null.
 */
class KoinDependencyResolver(private val callbacks: ComponentCallbacks, private val qualifier: a_2?, private val parameters: Function0<*>?) : Function0<Any> {

    // The parameters factory is passed through untouched; its result type is erased at runtime.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        return callbacks.getKoinScope()
            .get<ServiceInterface>(ServiceInterface::class, qualifier, parameters as (() -> Nothing)?)
    }
}
