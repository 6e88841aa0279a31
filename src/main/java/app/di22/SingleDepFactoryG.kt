/*
 * Koin factory that builds a ChangedCarInfoUseCase around the RentalApi resolved from the invoking
 * scope; the params holder is not read.
 */
package app.di22

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.rentcar.usecase.ChangedCarInfoUseCase
import rental.data.api.RentalApi

internal object SingleDepFactoryG : (Scope, ParametersHolder) -> ChangedCarInfoUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): ChangedCarInfoUseCase = ChangedCarInfoUseCase(scope.get<RentalApi>(qualifier = null, parameters = null))
}
