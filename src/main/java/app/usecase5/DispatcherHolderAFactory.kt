package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

    /**
     * Construction fails if p1 holds no definition for the required type.
     */
    internal object DispatcherHolderAFactory : Function2<Scope, ParametersHolder, LocationInformationUseCase> {
        override fun invoke(p1: Scope, p2: ParametersHolder): LocationInformationUseCase =
            LocationInformationUseCase(p1.get())
    }
