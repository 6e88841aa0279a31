/*
 * Constructs a new RegionIdUseCase on each call, taking its one dependency from the supplied Koin
 * scope.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

    object DispatcherHolderFactory : Function2<Scope, ParametersHolder, RegionIdUseCase> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): RegionIdUseCase =
            RegionIdUseCase(scope.get())
    }
