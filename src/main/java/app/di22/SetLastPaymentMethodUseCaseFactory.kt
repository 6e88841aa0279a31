/*
 * Builds a SetLastPaymentMethodUseCase over LastPaymentMethodCache. Params are unused, and get
 * throws if no unqualified LastPaymentMethodCache definition can be found from this scope.
 */
package app.di22

import app.paymentmethod.repository.LastPaymentMethodCache
import usecase2.SetLastPaymentMethodUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SetLastPaymentMethodUseCaseFactory : Function2<Scope, ParametersHolder, SetLastPaymentMethodUseCase> {
    override fun invoke(factory: Scope, params: ParametersHolder): SetLastPaymentMethodUseCase =
        SetLastPaymentMethodUseCase(
            factory.get(LastPaymentMethodCache::class, null, null),
        )
}
