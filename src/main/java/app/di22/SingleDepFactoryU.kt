/*
 * Koin factory that builds a LocationInfoFetcher from the unqualified LocationRepository available
 * in the invoking scope.
 */
package app.di22

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.rental.repository2.LocationRepository
import app.rentcar.usecase.LocationInfoFetcher

internal object SingleDepFactoryU : (Scope, ParametersHolder) -> LocationInfoFetcher {
    override fun invoke(scope: Scope, params: ParametersHolder): LocationInfoFetcher = LocationInfoFetcher(scope.get<LocationRepository>(qualifier = null, parameters = null))
}
