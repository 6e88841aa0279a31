/*
 * Resolves a ParkingProject from the Koin scope tied to the given component callbacks, using the
 * optional qualifier and parameters.
 */
package com.kakao.parking.ui

import android.content.ComponentCallbacks
import com.kakao.parking.ParkingProject
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ParkingProjectResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ParkingProject {
    /**
     * No instance is held here; every call asks the scope again.
     */
    override fun invoke(): ParkingProject = callbacks.getKoinScope().get(
        qualifier,
        parameters,
    )
}
