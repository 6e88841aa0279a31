/*
 * Builds a RecordListUseCase around the RentalApi, resolved without a qualifier from the scope
 * Koin passes in.
 */
package app.di22

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.rentcar.usecase.RecordListUseCase
import rental.data.api.RentalApi

internal object SingleDepFactoryR : (Scope, ParametersHolder) -> RecordListUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): RecordListUseCase = RecordListUseCase(scope.get<RentalApi>(qualifier = null, parameters = null))
}
