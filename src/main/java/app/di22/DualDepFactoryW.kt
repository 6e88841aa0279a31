package app.di22

import app.rental.repository2.LocationRepository
import app.rental.repository2.RentalInfoRepository
import app.rentcar.usecase.ValidateLocationUseCase

/**
 * Builds ValidateLocationUseCase from two unqualified lookups; LocationRepository comes first,
 * matching constructor order.
 */
internal object DualDepFactoryW : (JG.a_2, GG.a_2) -> ValidateLocationUseCase {
    override fun invoke(scope: JG.a_2, params: GG.a_2): ValidateLocationUseCase = ValidateLocationUseCase(scope.get<LocationRepository>(qualifier = null, parameters = null), scope.get<RentalInfoRepository>(qualifier = null, parameters = null))
}
