package com.kakao.parking.ui

import com.kakao.parking.repository.ParkingRepository

/**
 * Resolves ParkingRepository from the scope owner's scope on every call, passing qualifier and
 * parameters through as given.
 */
class InjectParkingRepositoryLambda(
    private val scopeOwner: o.a.c.l.a,
    private val qualifier: o.a.c.j.a?,
    private val parameters: (() -> o.a.c.i.a)?
) : () -> ParkingRepository {
    override fun invoke(): ParkingRepository {
        val koinScope = scopeOwner.scope
        val kClass = ParkingRepository::class
        return koinScope.get(kClass, qualifier, parameters)
    }
}
