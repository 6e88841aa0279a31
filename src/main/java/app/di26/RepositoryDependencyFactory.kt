/*
 * Builds a GetNoticesUseCase on top of the NoticeRepository resolved from the given Koin scope.
 */
package app.di26

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.booking.repository.NoticeRepository
import app.usecase7.GetNoticesUseCase

internal object RepositoryDependencyFactory : Function2<Scope, ParametersHolder, GetNoticesUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetNoticesUseCase {
        // NoticeRepository is the only dependency, and Koin throws if it is missing.
        return GetNoticesUseCase(scope.get<NoticeRepository>())
    }
}
