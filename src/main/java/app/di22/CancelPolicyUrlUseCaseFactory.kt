/*
 * Builds a CancelPolicyUrlUseCase from the scope's unqualified RentalInfoRepository binding, which
 * is the singleton AppModuleInit registers. The params argument is never read, and get throws if
 * that binding is missing.
 */
package app.di22

import app.rental.repository2.RentalInfoRepository
import app.rentcar.usecase.CancelPolicyUrlUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CancelPolicyUrlUseCaseFactory : Function2<Scope, ParametersHolder, CancelPolicyUrlUseCase> {
    override fun invoke(factory: Scope, params: ParametersHolder): CancelPolicyUrlUseCase =
        CancelPolicyUrlUseCase(factory.get(RentalInfoRepository::class, null, null))
}
