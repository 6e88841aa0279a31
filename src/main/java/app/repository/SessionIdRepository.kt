/*
 * Reads and clears an identifier kept by the request id holder.
 */
package app.repository

import app.cache.RequestIdHolder

class SessionIdRepository(
    private val sessionIDLocalDataSource: RequestIdHolder,
) {
    fun clear() {
        sessionIDLocalDataSource.clear()
    }

    fun get(): String = sessionIDLocalDataSource.get()
}
