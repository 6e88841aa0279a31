/*
 * Builds a new DrivingRepository per call and resolves its DriverRouteRepository from the calling
 * Koin scope with no qualifier and no parameters.
 */
package app.di5

import app.cache.DriverRouteRepository
import app.repository.DrivingRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WrapperFactory : Function2<Scope, ParametersHolder, DrivingRepository> {
    public override fun invoke(scope: Scope, parameters: ParametersHolder): DrivingRepository {
        return DrivingRepository(scope.get(DriverRouteRepository::class, null, null))
    }
}
