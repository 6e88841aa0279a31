/*
 * Makes a new RegionsInBoundsFinder per invocation, pulling its lone dependency from the Koin
 * scope argument.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

    object StorageHolderFactory : Function2<Scope, ParametersHolder, RegionsInBoundsFinder> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): RegionsInBoundsFinder =
            RegionsInBoundsFinder(scope.get())
    }
