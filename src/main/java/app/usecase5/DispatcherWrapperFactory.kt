/*
 * Produces a GetCurrentLocation whose only constructor argument is resolved by type from the Koin
 * scope passed in.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

    object DispatcherWrapperFactory : Function2<Scope, ParametersHolder, GetCurrentLocation> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): GetCurrentLocation =
            GetCurrentLocation(scope.get())
    }
