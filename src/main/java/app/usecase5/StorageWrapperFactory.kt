package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

    /**
     * Resolution throws if p1 cannot supply the constructor's dependency.
     */
    object StorageWrapperFactory : Function2<Scope, ParametersHolder, ServiceRegionLoader> {
        override fun invoke(p1: Scope, p2: ParametersHolder): ServiceRegionLoader =
            ServiceRegionLoader(p1.get())
    }
