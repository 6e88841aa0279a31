/*
 * Koin definition that builds an ExpireQueueUseCase on each call around the WaitingQueueRepository
 * resolved from the scope. Parameters go unused.
 */
package app.di26

import app.booking.repository.WaitingQueueRepository
import app.usecase7.ExpireQueueUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ExpireQueueUseCaseFactory : Function2<Scope, ParametersHolder, ExpireQueueUseCase> {
  public override fun invoke(scope: Scope, parameters: ParametersHolder): ExpireQueueUseCase =
    ExpireQueueUseCase(scope.get<WaitingQueueRepository>())
}
