/*
 * Listens to the smart lock's BLE state, disconnects whenever that stream ends, resubscribes after
 * failures and passes on only Connecting states.
 */
package app.usecase5

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.retryWhen
import repository2.SmartLockService
import trip.state.BleState
import trip.state.BleState.Connecting

class SmartLockStateUseCase(private val smartLockRepository: SmartLockService) {

    operator fun invoke(): Flow<BleState> =
        smartLockRepository.listenState()
            .onCompletion {
                // Runs on any completion, including errors, so each failed attempt disconnects
                // before the retry resubscribes.
                smartLockRepository.disconnect()
            }
            .retryWhen { _, _ ->
                // Flow가 예외로 종료되면 5초 후 다시 구독
                delay(5000L)
                // Always true, so retries never stop; only cancelling the collector ends the loop.
                true
            }
            .cancellable()
            .filter { it == Connecting }
}
