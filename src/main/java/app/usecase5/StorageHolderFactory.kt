package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

    /**
     * Parameters passed at injection are never forwarded to the constructor.
     */
    object StorageHolderFactory : Function2<Scope, ParametersHolder, RegionsInBoundsFinder> {
        override fun invoke(p1: Scope, p2: ParametersHolder): RegionsInBoundsFinder =
            RegionsInBoundsFinder(p1.get())
    }
