/*
 * Builds a LastPaymentMethodSaver for Koin by resolving the LastPaymentMethodCache from the given
 * scope and passing it in as the saver's repository.
 */
package app.usecase5

import app.paymentmethod.repository.LastPaymentMethodCache
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CardFactory : Function2<Scope, ParametersHolder, LastPaymentMethodSaver> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LastPaymentMethodSaver {
        val lastPaymentMethodCache = scope.get<LastPaymentMethodCache>()
        return LastPaymentMethodSaver(lastPaymentMethodRepository = lastPaymentMethodCache)
    }
}
