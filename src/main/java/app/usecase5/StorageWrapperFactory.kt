package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

    /**
     * Resolution throws if `scope` cannot supply the constructor's dependency.
     */
    object StorageWrapperFactory : Function2<Scope, ParametersHolder, ServiceRegionLoader> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): ServiceRegionLoader =
            ServiceRegionLoader(scope.get())
    }
