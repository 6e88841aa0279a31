/*
 * Builds CreateKickboardTrip from five scope lookups, each resolved by the type of the constructor
 * argument in that position.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DomainFactoryI : (Scope, ParametersHolder) -> CreateKickboardTrip {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CreateKickboardTrip {
        return CreateKickboardTrip(scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
    }
}
