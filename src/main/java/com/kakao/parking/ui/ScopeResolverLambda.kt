package com.kakao.parking.ui

import com.kakao.parking.data.ParkingRepository

/**
 * Resolves a ParkingRepository from the owner's scope each time it is invoked. Nothing is cached
 * here.
 */
class ScopeResolverLambda(
    private val owner: o.a.c.l.a,
    private val qualifier: o.a.c.j.a?,
    private val parameters: Function0<*>?
) : () -> ParkingRepository {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): ParkingRepository {
        // The cast only changes the static type. Erasure leaves it unchecked at runtime, so a
        // producer of any result passes through.
        return owner.scope.get(ParkingRepository::class, qualifier, parameters as Function0<Nothing>?)
    }
}
