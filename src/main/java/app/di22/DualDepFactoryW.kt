/*
 * Koin factory function that constructs a ValidateLocationUseCase from a LocationRepository and a
 * RentalInfoRepository, both looked up in the calling scope.
 */
package app.di22

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.rental.repository2.LocationRepository
import app.rental.repository2.RentalInfoRepository
import app.rentcar.usecase.ValidateLocationUseCase

internal object DualDepFactoryW : (Scope, ParametersHolder) -> ValidateLocationUseCase {
    /**
     * Each lookup passes no qualifier and no parameters, so the unqualified definition of each
     * type is used.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ValidateLocationUseCase = ValidateLocationUseCase(scope.get<LocationRepository>(qualifier = null, parameters = null), scope.get<RentalInfoRepository>(qualifier = null, parameters = null))
}
