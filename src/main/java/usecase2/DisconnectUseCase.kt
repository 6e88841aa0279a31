/*
 * Lets callers close a connection by calling the instance like a function.
 */
package usecase2

import app.rentcar.store.ConnectionClient

class DisconnectUseCase(
    private val tConnectionRepository: ConnectionClient
) {
    operator fun invoke() {
        tConnectionRepository.disconnect()
    }

}
