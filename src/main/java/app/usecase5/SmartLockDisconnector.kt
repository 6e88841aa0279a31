/*
 * Disconnects the smart lock by handing off directly to the smart lock service.
 */
package app.usecase5

import repository2.SmartLockService

class SmartLockDisconnector(
    private val smartLockRepository: SmartLockService
) {
    operator fun invoke() {
        smartLockRepository.disconnect()
    }
}
