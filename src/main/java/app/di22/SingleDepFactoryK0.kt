package app.di22

import app.rental.repository2.NotificationStateRepository
import app.rentcar.usecase.NotificationStateUseCase

/**
 * Builds a new NotificationStateUseCase on each call, using the unqualified
 * NotificationStateRepository binding.
 */
internal object SingleDepFactoryK0 : (JG.a_2, GG.a_2) -> NotificationStateUseCase {
    override fun invoke(scope: JG.a_2, params: GG.a_2): NotificationStateUseCase = NotificationStateUseCase(scope.get<NotificationStateRepository>(qualifier = null, parameters = null))
}
