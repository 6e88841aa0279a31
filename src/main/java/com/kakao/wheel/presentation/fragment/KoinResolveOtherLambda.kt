package com.kakao.wheel.presentation.fragment

import android.content.ComponentCallbacks
import dj0.Qualifier
import ji0.getKoinScope
import s80.LocationRepository

/**
 * Same lookup as KoinResolveLambda, but for LocationRepository; the scope is fetched again on
 * every call.
 */
class KoinResolveOtherLambda(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: Function0<*>?,
) : () -> LocationRepository {
    override fun invoke(): LocationRepository {
        return callbacks.getKoinScope().get(LocationRepository::class, qualifier, parameters.uncheckedCast())
    }
}
