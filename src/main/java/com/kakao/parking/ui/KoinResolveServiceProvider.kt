/*
 * Looks up a ParkingService in the Koin scope of the given ComponentCallbacks each time it is
 * invoked, forwarding the optional qualifier and parameter factory. It fits as a lazy initializer.
 * Each invoke queries Koin again, so whether one instance is shared depends on the ParkingService
 * definition.
 */
package com.kakao.parking.ui

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import com.kakao.parking.service.ParkingService

class KoinResolveServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<ParkingService> {
    override fun invoke(): ParkingService {
        val scope = callbacks.getKoinScope()
        // The scope is read from the callbacks on every call, so the lookup never relies on a
        // scope captured earlier.
        return scope.get(
            ParkingService::class.java.kotlin,
            this.qualifier,
            this.parameters
        )
    }
}
