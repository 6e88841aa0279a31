/*
 * Sends a helpful-or-not rating for an AlteLio by evvaRenId, or reports it as abnormal.
 */
package repository2

interface AlteLioService {

    suspend fun sendAlteLioRating(evvaRenId: Int, isHelpful: Boolean)

    suspend fun reportAbnormalAlteLio(evvaRenId: Int)
}
