/*
 * Builds an InsuranceUrlUseCase from the RentalInfoRepository resolved in the invoking scope,
 * using no qualifier and no injection parameters.
 */
package app.di22

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.rental.repository2.RentalInfoRepository
import app.rentcar.usecase.InsuranceUrlUseCase

internal object SingleDepFactoryM : (Scope, ParametersHolder) -> InsuranceUrlUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): InsuranceUrlUseCase = InsuranceUrlUseCase(scope.get<RentalInfoRepository>(qualifier = null, parameters = null))
}
