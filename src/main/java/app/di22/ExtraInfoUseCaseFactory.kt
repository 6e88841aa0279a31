/*
 * Builds an ExtraInfoUseCase from two scope lookups, PaymentRepository and then StringProvider, in
 * constructor-argument order. StringProvider is not among AppModuleInit's singletons, and a
 * missing binding for either type makes get throw before construction.
 */
package app.di22

import app.rental.repository2.PaymentRepository
import app.rentcar.usecase.ExtraInfoUseCase
import app.util.StringProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ExtraInfoUseCaseFactory : Function2<Scope, ParametersHolder, ExtraInfoUseCase> {
    override fun invoke(factory: Scope, params: ParametersHolder): ExtraInfoUseCase =
        ExtraInfoUseCase(
            factory.get(PaymentRepository::class, null, null),
            factory.get(StringProvider::class, null, null),
        )
}
