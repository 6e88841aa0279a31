/*
 * Creates GetFareFreeRidingSecond by resolving its constructor argument from the scope; Koin
 * throws if none is defined.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GetFareFreeRidingSecondFactory : Function2<Scope, ParametersHolder, GetFareFreeRidingSecond> {
    override fun invoke(scope: Scope, params: ParametersHolder): GetFareFreeRidingSecond = GetFareFreeRidingSecond(scope.get(null, null))
}
