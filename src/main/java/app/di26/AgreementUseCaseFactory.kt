package app.di26

import app.agreement.AgreementService
import app.usecase7.AgreementUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The only use case here built on AgreementService rather than a repository.
 */
internal object AgreementUseCaseFactory : Function2<Scope, ParametersHolder, AgreementUseCase> {
  public override fun invoke(p1: Scope, p2: ParametersHolder): AgreementUseCase =
    AgreementUseCase(p1.get<AgreementService>())
}
