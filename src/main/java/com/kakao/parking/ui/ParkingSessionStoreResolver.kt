/*
 * Resolves a ParkingSessionStore from the Koin scope of the supplied component callbacks,
 * forwarding the optional qualifier and parameter factory.
 */
package com.kakao.parking.ui

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import com.kakao.parking.session.ParkingSessionStore

class ParkingSessionStoreResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ParkingSessionStore {
    /**
     * The scope is consulted only when this runs, and again on each later call.
     */
    override fun invoke(): ParkingSessionStore = callbacks.getKoinScope().get(
        qualifier,
        parameters,
    )
}
