/*
 * On each call, gets a ParkingRepository from the owner's Koin scope using the given qualifier and
 * parameters. Whether the result is shared or new is decided by how the repository is declared in
 * Koin.
 */
package com.kakao.parking.ui

import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.Qualifier
import repository.ParkingRepository

class ScopeResolverLambda(
    private val owner: KoinScopeComponent,
    private val qualifier: Qualifier?,
    private val parameters: Function0<*>?
) : () -> ParkingRepository {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): ParkingRepository {
        return owner.scope.get(ParkingRepository::class, qualifier, parameters as Function0<Nothing>?)
    }
}
