package app.di22

import app.rentcar.usecase.ChangedCarInfoUseCase
import rental.data.api.RentalApi

/**
 * Builds a new ChangedCarInfoUseCase on each call, using the unqualified RentalApi binding.
 */
internal object SingleDepFactoryG : (JG.a_2, GG.a_2) -> ChangedCarInfoUseCase {
    override fun invoke(scope: JG.a_2, params: GG.a_2): ChangedCarInfoUseCase = ChangedCarInfoUseCase(scope.get<RentalApi>(qualifier = null, parameters = null))
}
