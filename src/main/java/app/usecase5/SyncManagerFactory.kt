package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

    /**
     * Four dependencies; a missing definition for any one aborts construction.
     */
    object SyncManagerFactory : Function2<Scope, ParametersHolder, BikePaymentInfoLoader> {
        override fun invoke(p1: Scope, p2: ParametersHolder): BikePaymentInfoLoader =
            BikePaymentInfoLoader(p1.get(),p1.get(),p1.get(),p1.get())
    }
