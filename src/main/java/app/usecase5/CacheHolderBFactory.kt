package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

    /**
     * Builds a new instance per invocation; p2 is never read.
     */
    object CacheHolderBFactory : Function2<Scope, ParametersHolder, BikePenaltyAmountProvider> {
        override fun invoke(p1: Scope, p2: ParametersHolder): BikePenaltyAmountProvider =
            BikePenaltyAmountProvider(p1.get())
    }
