/*
 * Builds a GalleNoFlowUseCase for Koin by resolving PassService from the supplied scope and
 * passing it to the constructor.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository2.PassService

internal object GalleNoFlowUseCaseFactory : (Scope, ParametersHolder) -> GalleNoFlowUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GalleNoFlowUseCase =
        GalleNoFlowUseCase(scope.get<PassService>())
}
