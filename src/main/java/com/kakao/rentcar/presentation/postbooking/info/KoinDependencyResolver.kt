package com.kakao.rentcar.presentation.postbooking.info

import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import app.ui.MapImageLoader

/**
 * Looks up the map image loader in the scope from getKoinScope on every invoke; qualifier and
 * parameters may both be null.
 */
class KoinDependencyResolver(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: Function0<*>?) : Function0<Any> {

    // The parameters factory is passed through untouched; its result type is erased at runtime.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        return callbacks.getKoinScope()
            .get<MapImageLoader>(MapImageLoader::class, qualifier, parameters as (() -> Nothing)?)
    }
}
