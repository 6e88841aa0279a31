package app.di22

import app.rentcar.usecase.RecordListUseCase
import rental.data.api.RentalApi

/**
 * Builds a new RecordListUseCase on each call, using the unqualified RentalApi binding.
 */
internal object SingleDepFactoryR : (JG.a_2, GG.a_2) -> RecordListUseCase {
    override fun invoke(scope: JG.a_2, params: GG.a_2): RecordListUseCase = RecordListUseCase(scope.get<RentalApi>(qualifier = null, parameters = null))
}
