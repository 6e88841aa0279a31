/*
 * Builds a GetPointInformationUseCase; its two constructor arguments are resolved separately from
 * the scope, and injection parameters are discarded.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

    object ServicePairFactory : Function2<Scope, ParametersHolder, GetPointInformationUseCase> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): GetPointInformationUseCase =
            GetPointInformationUseCase(scope.get(),scope.get())
    }
