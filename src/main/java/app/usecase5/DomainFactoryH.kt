/*
 * Builds SmartLockTripStarter from the Android context plus five scope lookups; androidContext()
 * throws unless a context was registered when Koin started.
 */
package app.usecase5

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DomainFactoryH : (Scope, ParametersHolder) -> SmartLockTripStarter {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SmartLockTripStarter {
        return SmartLockTripStarter(scope.androidContext(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
    }
}
