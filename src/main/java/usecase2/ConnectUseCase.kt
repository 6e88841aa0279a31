/*
 * Lets callers open a connection by calling the instance like a function.
 */
package usecase2

import app.rentcar.store.ConnectionClient

class ConnectUseCase(
    private val tConnectionRepository: ConnectionClient
) {
    operator fun invoke() {
        tConnectionRepository.connect()
    }
}
