/*
 * Builds a DeviceInfoProvider over the scope's LocalCache, so LocalCache must be resolvable when
 * this runs. The parameters are ignored.
 */
package app.valsalin

import org.koin.core.parameter.ParametersHolder

import app.network.header.DeviceInfoProvider
import app.prefs.LocalCache
import org.koin.core.scope.Scope

internal object DeviceInfoFactory : ( Scope, ParametersHolder ) -> DeviceInfoProvider {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): DeviceInfoProvider {
        return DeviceInfoProvider(localCache = scope.get<LocalCache>() )
    }
}
