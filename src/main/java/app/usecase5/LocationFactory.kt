/*
 * Koin definition that produces a GetNoticeUseCase backed by the NoticeService it looks up in the
 * scope passed to invoke.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository2.NoticeService

internal class LocationFactory : Function2<Scope, ParametersHolder, GetNoticeUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetNoticeUseCase {
        val service = scope.get<NoticeService>()
        return GetNoticeUseCase(service)
    }
}
