/*
 * Koin definition that builds a ListenCallPushUseCase per call around the PushRepository2 resolved
 * from the given scope. The parameters holder is ignored.
 */
package app.di26

import app.booking.repository.PushRepository2
import app.usecase7.ListenCallPushUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ListenCallPushUseCaseFactory : Function2<Scope, ParametersHolder, ListenCallPushUseCase> {
  public override fun invoke(scope: Scope, parameters: ParametersHolder): ListenCallPushUseCase =
    ListenCallPushUseCase(scope.get<PushRepository2>())
}
