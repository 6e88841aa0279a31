/*
 * Koin factory function that builds a GetCoarseCurrentLocationUseCase around the LocationService
 * found in the given scope.
 */
package app.di22

import app.sharing.repository.LocationService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import usecase.GetCoarseCurrentLocationUseCase

internal object ServiceFactoryV: Function2<Scope, ParametersHolder, GetCoarseCurrentLocationUseCase> {
    /**
     * The ParametersHolder is never read, so callers need not supply parameters.
     */
    override operator fun invoke(_scope: Scope, it: ParametersHolder): GetCoarseCurrentLocationUseCase = GetCoarseCurrentLocationUseCase(
        locationRepository = _scope.get<LocationService>()
    )
}
