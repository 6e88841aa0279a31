package com.kakao.rentcar.presentation.inbooking.payment

import android.content.ComponentCallbacks
import app.ui.MapImageLoader
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ServiceProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> MapImageLoader {
    override fun invoke(): MapImageLoader {
        // Resolves MapImageLoader from the Koin scope of callbacks on every call, because
        // nothing is cached here.
        return callbacks.getKoinScope().get(MapImageLoader::class, qualifier, parameters)
    }
}
