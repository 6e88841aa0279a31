/*
 * Koin definition that builds a PushListenUseCase per call on the same PushRepository2 type the
 * call-push factory resolves. Parameters are ignored.
 */
package app.di26

import app.booking.repository.PushRepository2
import app.usecase7.PushListenUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PushListenUseCaseFactory : Function2<Scope, ParametersHolder, PushListenUseCase> {
  public override fun invoke(scope: Scope, parameters: ParametersHolder): PushListenUseCase =
    PushListenUseCase(scope.get<PushRepository2>())
}
