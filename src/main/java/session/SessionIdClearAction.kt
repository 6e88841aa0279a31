/*
 * Clears the stored session ID in the repository when invoked as a function.
 */
package session

import app.repository.SessionIdRepository

class SessionIdClearAction(private val sessionIDRepository: SessionIdRepository) {
    operator fun invoke() {
        sessionIDRepository.clear()
    }
}
