package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * SmartLockDisconnector is built from one dependency resolved through Koin's get().
 */
internal object DomainFactoryK : (Scope, ParametersHolder) -> SmartLockDisconnector {
    override fun invoke(p1: Scope, p2: ParametersHolder): SmartLockDisconnector {
        return SmartLockDisconnector(p1.get())
    }
}
