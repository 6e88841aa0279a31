package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

    /**
     * Arguments resolve by type, so two same-typed parameters receive identical resolutions.
     */
    object StoragePairFactory : Function2<Scope, ParametersHolder, RegionBannerUseCase> {
        override fun invoke(p1: Scope, p2: ParametersHolder): RegionBannerUseCase =
            RegionBannerUseCase(p1.get(),p1.get())
    }
