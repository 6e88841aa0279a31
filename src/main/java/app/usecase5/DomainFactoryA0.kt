/*
 * Builds GetParkingZoneList for Koin, resolving its single constructor argument from the scope by
 * type, and leaves the parameters unused.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DomainFactoryA0 : (Scope, ParametersHolder) -> GetParkingZoneList {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetParkingZoneList {
        return GetParkingZoneList(scope.get())
    }
}
