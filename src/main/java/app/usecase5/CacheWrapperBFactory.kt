/*
 * Creates a BrandListUseCase with its single dependency looked up in the given Koin scope;
 * parameters are ignored.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

    internal object CacheWrapperBFactory : Function2<Scope, ParametersHolder, BrandListUseCase> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): BrandListUseCase =
            BrandListUseCase(scope.get())
    }
