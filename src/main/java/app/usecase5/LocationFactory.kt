package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository2.NoticeService

/**
 * Koin definition that wraps the scope's NoticeService in a new GetNoticeUseCase.
 */
internal class LocationFactory : Function2<Scope, ParametersHolder, GetNoticeUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder): GetNoticeUseCase {
        val service = p1.get<NoticeService>()
        return GetNoticeUseCase(service)
    }
}
