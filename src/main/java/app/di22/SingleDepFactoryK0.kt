/*
 * Koin factory for NotificationStateUseCase that resolves the unqualified
 * NotificationStateRepository from the given scope and passes it to the constructor.
 */
package app.di22

import app.rental.repository2.NotificationStateRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.rentcar.usecase.NotificationStateUseCase

internal object SingleDepFactoryK0 : (Scope, ParametersHolder) -> NotificationStateUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): NotificationStateUseCase = NotificationStateUseCase(scope.get<NotificationStateRepository>(qualifier = null, parameters = null))
}
