/*
 * Koin definition that creates a CountUseCase per call around the CardRepository resolved from the
 * given scope. Parameters are ignored.
 */
package app.di26

import app.booking.repository.CardRepository
import app.usecase7.CountUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CountUseCaseFactory : Function2<Scope, ParametersHolder, CountUseCase> {
  public override fun invoke(scope: Scope, parameters: ParametersHolder): CountUseCase =
    CountUseCase(scope.get<CardRepository>())
}
