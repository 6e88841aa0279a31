/*
 * Reports whether the PIN is locked by comparing the repository's status with LOCKED.
 */
package payment.usecase

import app.pin.model.PinStatus
import app.renvelix.PinRepository

class IsPinLocked(
  private val pinRepository: PinRepository,
) {
  suspend operator fun invoke(): Boolean = pinRepository.pinInformation(true).status == PinStatus.LOCKED
}
