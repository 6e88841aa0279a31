/*
 * Koin definition that builds a new AgreementUseCase on every call, using the AgreementService
 * resolved from the given scope and ignoring parameters.
 */
package app.di26

import app.agreement.AgreementService
import app.usecase7.AgreementUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AgreementUseCaseFactory : Function2<Scope, ParametersHolder, AgreementUseCase> {
  public override fun invoke(scope: Scope, parameters: ParametersHolder): AgreementUseCase =
    AgreementUseCase(scope.get<AgreementService>())
}
