/*
 * Builds TripStarter from six scope lookups; if any of the six argument types has no Koin binding,
 * construction fails.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DomainFactoryG : (Scope, ParametersHolder) -> TripStarter {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TripStarter {
        return TripStarter(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
    }
}
