/*
 * Koin definition that returns a new KeypadUseCase on every call, built on the KeypadRepository
 * resolved from the given scope. Parameters are unused.
 */
package app.di26

import app.booking.repository.KeypadRepository
import app.usecase7.KeypadUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KeypadUseCaseFactory : Function2<Scope, ParametersHolder, KeypadUseCase> {
  public override fun invoke(scope: Scope, parameters: ParametersHolder): KeypadUseCase =
    KeypadUseCase(scope.get<KeypadRepository>())
}
