/*
 * Produces a ManualUrlUseCase backed by the RentalInfoRepository found in the invoking scope; any
 * supplied parameters are ignored.
 */
package app.di22

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.rental.repository2.RentalInfoRepository
import app.rentcar.usecase.ManualUrlUseCase

internal object SingleDepFactoryQ : (Scope, ParametersHolder) -> ManualUrlUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): ManualUrlUseCase = ManualUrlUseCase(scope.get<RentalInfoRepository>(qualifier = null, parameters = null))
}
