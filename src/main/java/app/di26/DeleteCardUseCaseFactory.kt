/*
 * Koin definition that returns a new DeleteCardUseCase per call, backed by the CardRepository
 * resolved from the given scope. Parameters are ignored.
 */
package app.di26

import app.booking.repository.CardRepository
import app.usecase7.DeleteCardUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeleteCardUseCaseFactory : Function2<Scope, ParametersHolder, DeleteCardUseCase> {
  public override fun invoke(scope: Scope, parameters: ParametersHolder): DeleteCardUseCase =
    DeleteCardUseCase(scope.get<CardRepository>())
}
