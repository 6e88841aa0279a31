/*
 * Koin definition that builds a WaitingQueueListenUseCase per call around the scope's
 * WaitingQueueRepository and ignores parameters. useCaseModule registers it as a factory.
 */
package app.di26

import app.booking.repository.WaitingQueueRepository
import app.usecase7.WaitingQueueListenUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WaitingQueueListenUseCaseFactory : Function2<Scope, ParametersHolder, WaitingQueueListenUseCase> {
  public override fun invoke(scope: Scope, parameters: ParametersHolder): WaitingQueueListenUseCase =
    WaitingQueueListenUseCase(scope.get<WaitingQueueRepository>())
}
