package com.kakao.parking.ui

import com.kakao.parking.data.ParkingSettings

internal class ServiceProvider(
    private val scopeOwner: o.a.c.l.a,
    private val qualifier: o.a.c.j.a?,
    private val parameters: (() -> o.a.c.i.a)?
) : () -> ParkingSettings {
    /**
     * Nothing is cached in this class; each invoke returns whatever scopeOwner.scope gives for the
     * same qualifier and parameters.
     */
    override fun invoke(): ParkingSettings = scopeOwner.scope.get(qualifier, parameters)
}
