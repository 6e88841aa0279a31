package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

    /**
     * A missing definition in `scope` makes this factory throw on invocation.
     */
    object RepositoryWrapperFactory : Function2<Scope, ParametersHolder, InactivePassTripMessageUseCase> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): InactivePassTripMessageUseCase =
            InactivePassTripMessageUseCase(scope.get())
    }
