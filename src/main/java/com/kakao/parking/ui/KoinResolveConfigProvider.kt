/*
 * Looks up a ParkingProject in the Koin scope tied to the given ComponentCallbacks, passing the
 * optional qualifier and parameter factory through. It can serve as the initializer of a lazy
 * property. Each invoke performs a new lookup, so whether callers share one instance depends on
 * the Koin definition.
 */
package com.kakao.parking.ui

import android.content.ComponentCallbacks

import com.kakao.parking.ParkingProject

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class KoinResolveConfigProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<ParkingProject> {
    override fun invoke(): ParkingProject {
        val scope = callbacks.getKoinScope()
        // A null qualifier selects the unqualified definition, and a null parameter factory
        // resolves it without parameters.
        return scope.get(
            ParkingProject::class.java.kotlin,
            this.qualifier,
            this.parameters
        )
    }
}
