/*
 * Streams arrival states from the smart lock service's Bluetooth connection listener and drops
 * back-to-back repeats.
 */
package app.usecase5

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import repository2.SmartLockService
import trip.state.ArrivalState

class ListenBluetoothConnectionStateUseCase(
    private val smartLockRepository: SmartLockService
) {
    operator fun invoke(): Flow<ArrivalState> {
        // distinctUntilChanged compares by equality, so collectors get a value only when it
        // differs from the one before.
        return smartLockRepository.listenBluetoothConnectionState()
            .distinctUntilChanged()
    }
}
