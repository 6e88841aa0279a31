package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

    /**
     * Construction fails if `scope` holds no definition for the required type.
     */
    internal object DispatcherHolderAFactory : Function2<Scope, ParametersHolder, LocationInformationUseCase> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): LocationInformationUseCase =
            LocationInformationUseCase(scope.get())
    }
