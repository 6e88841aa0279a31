/*
 * Creates a RecordUseCase on each invocation, injecting the scope's RentalApi; the params argument
 * has no effect.
 */
package app.di22

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.rentcar.usecase.RecordUseCase
import rental.data.api.RentalApi

internal object SingleDepFactoryS : (Scope, ParametersHolder) -> RecordUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): RecordUseCase = RecordUseCase(scope.get<RentalApi>(qualifier = null, parameters = null))
}
