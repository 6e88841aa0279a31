/*
 * Produces a GetShowingAgreementsUseCase by fetching the AgreementService from the Koin scope and
 * passing it in.
 */
package app.di26

import app.agreement.AgreementService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.usecase7.GetShowingAgreementsUseCase

internal object LoggerDependencyFactory : Function2<Scope, ParametersHolder, GetShowingAgreementsUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetShowingAgreementsUseCase {
        // AgreementService comes from another package and must be registered in the scope for this
        // to resolve.
        return GetShowingAgreementsUseCase(scope.get<AgreementService>())
    }
}
