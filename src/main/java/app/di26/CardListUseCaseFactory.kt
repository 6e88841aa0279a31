/*
 * Builds a CardListUseCase for Koin on each call from the CardRepository that the scope resolves.
 * The parameters holder is not read.
 */
package app.di26

import app.booking.repository.CardRepository
import app.usecase7.CardListUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CardListUseCaseFactory : Function2<Scope, ParametersHolder, CardListUseCase> {
  public override fun invoke(scope: Scope, parameters: ParametersHolder): CardListUseCase =
    CardListUseCase(scope.get<CardRepository>())
}
