package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

    /**
     * get() throws at creation time if `scope` has no matching definition.
     */
    object RepositoryHolderFactory : Function2<Scope, ParametersHolder, GetRecordUseCase> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): GetRecordUseCase =
            GetRecordUseCase(scope.get())
    }
