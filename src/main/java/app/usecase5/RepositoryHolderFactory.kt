package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

    /**
     * get() throws at creation time if p1 has no matching definition.
     */
    object RepositoryHolderFactory : Function2<Scope, ParametersHolder, GetRecordUseCase> {
        override fun invoke(p1: Scope, p2: ParametersHolder): GetRecordUseCase =
            GetRecordUseCase(p1.get())
    }
