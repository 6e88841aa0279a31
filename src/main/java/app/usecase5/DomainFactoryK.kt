/*
 * Creates SmartLockDisconnector for Koin from one scope-resolved dependency and ignores the
 * parameters passed at resolution.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DomainFactoryK : (Scope, ParametersHolder) -> SmartLockDisconnector {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SmartLockDisconnector {
        return SmartLockDisconnector(scope.get())
    }
}
