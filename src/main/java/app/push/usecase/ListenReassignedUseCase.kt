/*
 * Invoking forwards to ReassignedTimeStore.listenReassigned and returns its result unchanged.
 */
package app.push.usecase

import app.popup.repository.ReassignedTimeStore

class ListenReassignedUseCase(private val reassignRepository: ReassignedTimeStore) {
    operator fun invoke() = reassignRepository.listenReassigned()
}
