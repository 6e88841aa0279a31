/*
 * Creates a CancelInfoUseCase from the scope's unqualified RentalApi whenever Koin calls this
 * function, ignoring injection parameters.
 */
package app.di22

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.rentcar.usecase.CancelInfoUseCase
import rental.data.api.RentalApi

internal object SingleDepFactoryO : (Scope, ParametersHolder) -> CancelInfoUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): CancelInfoUseCase = CancelInfoUseCase(scope.get<RentalApi>(qualifier = null, parameters = null))
}
