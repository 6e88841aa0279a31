/*
 * Supplies Koin with an AcceptChangedCarUseCase, wiring in the RentalApi found in the given scope
 * without qualifier or parameters.
 */
package app.di22

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.rentcar.usecase.AcceptChangedCarUseCase
import rental.data.api.RentalApi

internal object SingleDepFactoryH : (Scope, ParametersHolder) -> AcceptChangedCarUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): AcceptChangedCarUseCase = AcceptChangedCarUseCase(scope.get<RentalApi>(qualifier = null, parameters = null))
}
