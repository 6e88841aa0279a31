package com.kakao.rentcar.presentation.postbooking.info

import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import app.api6.ComponentRegistry

/**
 * Same lookup as KoinDependencyResolver, but for the plugin command registry; every invoke queries the scope
 * again, with null qualifier or parameters allowed.
 */
class KoinDependencyResolverSecondary(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: Function0<*>?) : Function0<Any> {

    // The parameters factory is passed through untouched; its result type is erased at runtime.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        return callbacks.getKoinScope()
            .get<ComponentRegistry>(ComponentRegistry::class, qualifier, parameters as (() -> Nothing)?)
    }
}
