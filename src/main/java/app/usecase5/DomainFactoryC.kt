/*
 * Creates a TryCompleteTrip for Koin from one scope-resolved dependency and never reads the
 * ParametersHolder argument.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DomainFactoryC : (Scope, ParametersHolder) -> TryCompleteTrip {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TryCompleteTrip {
        return TryCompleteTrip(scope.get())
    }
}
