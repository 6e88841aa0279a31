package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

    /**
     * Same shape as the other factories: type-inferred get(), p2 unused.
     */
    internal object CacheHolderFactory : Function2<Scope, ParametersHolder, DevicePartListUseCase> {
        override fun invoke(p1: Scope, p2: ParametersHolder): DevicePartListUseCase =
            DevicePartListUseCase(p1.get())
    }
