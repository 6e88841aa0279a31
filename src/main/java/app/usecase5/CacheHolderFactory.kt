package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

    /**
     * Same shape as the other factories: type-inferred get(), `parameters` unused.
     */
    internal object CacheHolderFactory : Function2<Scope, ParametersHolder, DevicePartListUseCase> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): DevicePartListUseCase =
            DevicePartListUseCase(scope.get())
    }
