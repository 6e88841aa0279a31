package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

    /**
     * A missing definition in p1 makes this factory throw on invocation.
     */
    object RepositoryWrapperFactory : Function2<Scope, ParametersHolder, InactivePassTripMessageUseCase> {
        override fun invoke(p1: Scope, p2: ParametersHolder): InactivePassTripMessageUseCase =
            InactivePassTripMessageUseCase(p1.get())
    }
