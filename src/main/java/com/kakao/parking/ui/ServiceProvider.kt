/*
 * Fetches ParkingSettings from the given component's Koin scope on each call, using the optional
 * qualifier and parameters. Whether calls share one instance depends on how that definition is
 * declared.
 */
package com.kakao.parking.ui

import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersHolder
import com.kakao.parking.data.ParkingSettings

internal class ServiceProvider(
    private val scopeOwner: KoinScopeComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ParkingSettings {
    override fun invoke(): ParkingSettings = scopeOwner.scope.get(qualifier, parameters)
}
