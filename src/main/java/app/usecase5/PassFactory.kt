/*
 * Builds a GetNotificationEnabledUseCase for Koin; the NotificationService comes from the scope
 * given to invoke, so that scope must be able to provide one.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository2.NotificationService

internal class PassFactory : Function2<Scope, ParametersHolder, GetNotificationEnabledUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetNotificationEnabledUseCase {
        val service = scope.get<NotificationService>()
        return GetNotificationEnabledUseCase(service)
    }
}
