package app.valsalin

import app.network.header.DeviceInfoProvider
import app.prefs.LocalCache
import org.koin.core.scope.Scope

private object DeviceInfoFactory : ( Scope, GG.a_2 ) -> DeviceInfoProvider {
    override fun invoke(scope: Scope, parametersHolder: GG.a_2): DeviceInfoProvider {
        // LocalCache must be bound in this scope, or resolving the provider throws.
        return DeviceInfoProvider(localCache = scope.get<LocalCache>() )
    }
}
