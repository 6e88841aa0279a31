package app.di22

import app.rentcar.usecase.RecordUseCase
import rental.data.api.RentalApi

/**
 * Builds a new RecordUseCase on each call, using the unqualified RentalApi binding.
 */
internal object SingleDepFactoryS : (JG.a_2, GG.a_2) -> RecordUseCase {
    override fun invoke(scope: JG.a_2, params: GG.a_2): RecordUseCase = RecordUseCase(scope.get<RentalApi>(qualifier = null, parameters = null))
}
