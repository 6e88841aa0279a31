/*
 * Builds a RequestChangeCarUseCase from the scope's RentalApi; Koin resolution fails here if no
 * unqualified RentalApi definition is available.
 */
package app.di22

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.rentcar.usecase.RequestChangeCarUseCase
import rental.data.api.RentalApi

internal object SingleDepFactoryI : (Scope, ParametersHolder) -> RequestChangeCarUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): RequestChangeCarUseCase = RequestChangeCarUseCase(scope.get<RentalApi>(qualifier = null, parameters = null))
}
