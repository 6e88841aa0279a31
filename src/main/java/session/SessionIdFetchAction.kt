/*
 * Returns the current session ID from the repository when invoked.
 */
package session

import app.repository.SessionIdRepository

class SessionIdFetchAction(private val sessionIDRepository: SessionIdRepository) {
    operator fun invoke(): String {
        return sessionIDRepository.get()
    }
}
