/*
 * Invoking returns whatever ReassignedTimeStore.getReassignedTime gives, which may be null.
 */
package app.push.usecase

import app.popup.repository.ReassignedTimeStore

class GetReassignedTimeUseCase(private val reassignRepository: ReassignedTimeStore) {
    operator fun invoke(): String? = reassignRepository.getReassignedTime()
}
