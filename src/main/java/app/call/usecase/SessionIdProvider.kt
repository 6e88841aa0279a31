/*
 * Returns the repository's session ID string on each invocation, without suspending.
 */
package app.call.usecase

import app.call.repository.SessionIdRepository

class SessionIdProvider(private val sessionIDRepository: SessionIdRepository) {

    operator fun invoke(): String = sessionIDRepository.get()
}
