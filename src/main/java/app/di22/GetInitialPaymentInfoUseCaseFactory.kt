/*
 * Builds a GetInitialPaymentInfoUseCase from PaymentInfoProvider and then LastPaymentMethodCache,
 * matching constructor order. The fetcher and setter factories look up the same
 * LastPaymentMethodCache, so all three share one instance if it is bound as a singleton.
 */
package app.di22

import app.paymentmethod.repository.LastPaymentMethodCache
import app.paymentmethod.repository.PaymentInfoProvider
import usecase2.GetInitialPaymentInfoUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetInitialPaymentInfoUseCaseFactory : Function2<Scope, ParametersHolder, GetInitialPaymentInfoUseCase> {
    override fun invoke(factory: Scope, params: ParametersHolder): GetInitialPaymentInfoUseCase =
        GetInitialPaymentInfoUseCase(
            factory.get(PaymentInfoProvider::class, null, null),
            factory.get(LastPaymentMethodCache::class, null, null),
        )
}
