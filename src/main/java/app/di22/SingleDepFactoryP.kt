/*
 * Koin factory function that builds a CancelInfoByCompanyChangedCarUseCase, passing it the
 * RentalApi resolved from the scope it receives.
 */
package app.di22

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.rentcar.usecase.CancelInfoByCompanyChangedCarUseCase
import rental.data.api.RentalApi

internal object SingleDepFactoryP : (Scope, ParametersHolder) -> CancelInfoByCompanyChangedCarUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): CancelInfoByCompanyChangedCarUseCase = CancelInfoByCompanyChangedCarUseCase(scope.get<RentalApi>(qualifier = null, parameters = null))
}
