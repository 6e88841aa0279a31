/*
 * Koin definition that creates a CompanyListUseCase per call. It resolves the same CardRepository
 * type as the card factories and ignores parameters.
 */
package app.di26

import app.booking.repository.CardRepository
import app.usecase7.CompanyListUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CompanyListUseCaseFactory : Function2<Scope, ParametersHolder, CompanyListUseCase> {
  public override fun invoke(scope: Scope, parameters: ParametersHolder): CompanyListUseCase =
    CompanyListUseCase(scope.get<CardRepository>())
}
