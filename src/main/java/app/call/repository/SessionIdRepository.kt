/*
 * Gives read and clear access to the session id held by the provider.
 */
package app.call.repository

import app.consignment.SessionIdProvider

class SessionIdRepository(
    private val sessionIDLocalDataSource: SessionIdProvider,
) {

    fun get(): String = sessionIDLocalDataSource.get()
    fun clear() = sessionIDLocalDataSource.clear()
}
