/*
 * Builds SearchDestinationButtonGuideDismisser for Koin from one scope.get() call, which resolves
 * by the constructor argument's type and throws if no binding exists.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DomainFactoryB : (Scope, ParametersHolder) -> SearchDestinationButtonGuideDismisser {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SearchDestinationButtonGuideDismisser {
        return SearchDestinationButtonGuideDismisser(scope.get())
    }
}
