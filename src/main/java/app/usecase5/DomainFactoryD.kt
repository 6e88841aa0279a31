/*
 * Builds GetTrip from four scope lookups, one per constructor argument, each resolved by that
 * argument's declared type.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DomainFactoryD : (Scope, ParametersHolder) -> GetTrip {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetTrip {
        return GetTrip(scope.get(), scope.get(), scope.get(), scope.get())
    }
}
