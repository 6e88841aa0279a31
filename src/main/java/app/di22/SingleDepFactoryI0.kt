/*
 * Produces a CurrentLocationUseCase for Koin, handing it the LocationRepository resolved from the
 * invoking scope and ignoring any supplied parameters.
 */
package app.di22

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.rental.repository2.LocationRepository
import app.rentcar.usecase.CurrentLocationUseCase

internal object SingleDepFactoryI0 : (Scope, ParametersHolder) -> CurrentLocationUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): CurrentLocationUseCase = CurrentLocationUseCase(scope.get<LocationRepository>(qualifier = null, parameters = null))
}
