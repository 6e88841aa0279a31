/*
 * Constructs a BikePaymentInfoLoader from four scope-resolved dependencies; each get() takes its
 * type from the matching constructor parameter.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

    object SyncManagerFactory : Function2<Scope, ParametersHolder, BikePaymentInfoLoader> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): BikePaymentInfoLoader =
            BikePaymentInfoLoader(scope.get(),scope.get(),scope.get(),scope.get())
    }
