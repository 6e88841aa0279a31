package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

    /**
     * Builds a new instance per invocation; `parameters` is never read.
     */
    object CacheHolderBFactory : Function2<Scope, ParametersHolder, BikePenaltyAmountProvider> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): BikePenaltyAmountProvider =
            BikePenaltyAmountProvider(scope.get())
    }
