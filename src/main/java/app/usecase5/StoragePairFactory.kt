/*
 * Creates a RegionBannerUseCase, resolving both dependencies by type from the scope; a missing
 * definition makes get() throw.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

    object StoragePairFactory : Function2<Scope, ParametersHolder, RegionBannerUseCase> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): RegionBannerUseCase =
            RegionBannerUseCase(scope.get(),scope.get())
    }
