/*
 * Koin definition that creates a JoinWaitingQueueUseCase per call from the scope's
 * WaitingQueueRepository and ignores the parameters holder.
 */
package app.di26

import app.booking.repository.WaitingQueueRepository
import app.usecase7.JoinWaitingQueueUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object JoinWaitingQueueUseCaseFactory : Function2<Scope, ParametersHolder, JoinWaitingQueueUseCase> {
  public override fun invoke(scope: Scope, parameters: ParametersHolder): JoinWaitingQueueUseCase =
    JoinWaitingQueueUseCase(scope.get<WaitingQueueRepository>())
}
