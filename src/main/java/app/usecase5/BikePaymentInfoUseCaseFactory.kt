/*
 * Builds a BikePaymentInfoUseCase from four dependencies, each resolved by type from the Koin
 * scope passed in.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

    object BikePaymentInfoUseCaseFactory : Function2<Scope, ParametersHolder, BikePaymentInfoUseCase> {
        /**
         * Each get() takes its requested type from the constructor parameter it fills.
         */
        override fun invoke(scope: Scope, parameters: ParametersHolder): BikePaymentInfoUseCase =
            BikePaymentInfoUseCase(scope.get(),scope.get(),scope.get(),scope.get())
    }
