/*
 * Invoking passes the given time string to ReassignedTimeStore.saveReassignedTime unchanged.
 */
package app.push.usecase

import app.popup.repository.ReassignedTimeStore

class SaveReassignedTimeUseCase(private val reassignRepository: ReassignedTimeStore) {
    operator fun invoke(time: String) = reassignRepository.saveReassignedTime(time)
}
