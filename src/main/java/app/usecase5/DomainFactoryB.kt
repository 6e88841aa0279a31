package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Resolves the single constructor dependency by type from the scope, not from parameters.
 */
internal object DomainFactoryB : (Scope, ParametersHolder) -> SearchDestinationButtonGuideDismisser {
    override fun invoke(p1: Scope, p2: ParametersHolder): SearchDestinationButtonGuideDismisser {
        return SearchDestinationButtonGuideDismisser(p1.get())
    }
}
