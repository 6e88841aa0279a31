/*
 * Builds a ListenBluetoothConnectionStateUseCase for Koin, looking up SmartLockService in the
 * supplied scope and using it as the only constructor argument.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository2.SmartLockService

internal object ListenBluetoothConnectionStateUseCaseFactory : (Scope, ParametersHolder) -> ListenBluetoothConnectionStateUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ListenBluetoothConnectionStateUseCase =
        ListenBluetoothConnectionStateUseCase(scope.get<SmartLockService>())
}
