package app.di22

import app.rental.repository2.LocationRepository
import app.rentcar.usecase.CurrentLocationUseCase

/**
 * Builds a new CurrentLocationUseCase on each call, using the unqualified LocationRepository
 * binding.
 */
internal object SingleDepFactoryI0 : (JG.a_2, GG.a_2) -> CurrentLocationUseCase {
    override fun invoke(scope: JG.a_2, params: GG.a_2): CurrentLocationUseCase = CurrentLocationUseCase(scope.get<LocationRepository>(qualifier = null, parameters = null))
}
