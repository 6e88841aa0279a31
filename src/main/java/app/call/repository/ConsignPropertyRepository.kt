/*
 * Reads properties from the cache first and falls back to the remote API, while getSafeMsgDomain
 * always goes to the remote source.
 */
package app.call.repository

import app.consignment.ConsignApiRepository
import app.consignment.ConsignPropertyCache

class ConsignPropertyRepository(
    private val remote: ConsignApiRepository,
    private val local: ConsignPropertyCache
) {
    /**
     * When the cache is null, the remote result is returned but not written back to the cache
     * here.
     */
    suspend fun getProperties() = local.cached ?: remote.getProperties()
    suspend fun getSafeMsgDomain(callId: String) = remote.getSafeMsgDomain(callId)
}
