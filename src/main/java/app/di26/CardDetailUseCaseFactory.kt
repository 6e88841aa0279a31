/*
 * Builds a CardDetailUseCase for Koin on each call, wired to the CardRepository resolved from the
 * given scope. Parameters go unused.
 */
package app.di26

import app.booking.repository.CardRepository
import app.usecase7.CardDetailUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CardDetailUseCaseFactory : Function2<Scope, ParametersHolder, CardDetailUseCase> {
  public override fun invoke(scope: Scope, parameters: ParametersHolder): CardDetailUseCase =
    CardDetailUseCase(scope.get<CardRepository>())
}
