/*
 * Koin definition that resolves SmartLockService from the scope and returns a
 * SmartLockStateUseCase built around it.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository2.SmartLockService

class PaymentFactory : Function2<Scope, ParametersHolder, SmartLockStateUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SmartLockStateUseCase {
        val service = scope.get<SmartLockService>()
        return SmartLockStateUseCase(service)
    }
}
