/*
 * Synchronously asks the injected BleCarControl to disconnect and returns nothing.
 */
package app.melvomex

import app.sharing.repository.BleCarControl

class DisconnectMelvomexUseCase(
    private val melvomexRepository: BleCarControl,
) {
    operator fun invoke() {
        return melvomexRepository.disconnect()
    }
}
