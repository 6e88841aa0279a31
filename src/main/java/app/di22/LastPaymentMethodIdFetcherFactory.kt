/*
 * Builds a LastPaymentMethodIdFetcher on the scope's LastPaymentMethodCache.
 * SetLastPaymentMethodUseCase makes the same lookup, so a singleton binding lets the setter and
 * this fetcher reach one cache.
 */
package app.di22

import app.paymentmethod.repository.LastPaymentMethodCache
import app.rentcar.usecase.LastPaymentMethodIdFetcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LastPaymentMethodIdFetcherFactory : Function2<Scope, ParametersHolder, LastPaymentMethodIdFetcher> {
    override fun invoke(factory: Scope, params: ParametersHolder): LastPaymentMethodIdFetcher =
        LastPaymentMethodIdFetcher(
            factory.get(LastPaymentMethodCache::class, null, null),
        )
}
