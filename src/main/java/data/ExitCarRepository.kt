/*
 * Implements the domain exit-car service by passing each booking id unchanged to the remote
 * source, adding no logic.
 */
package data

import app.booking9.ExitCarRepository as ExitCarRemoteDataSource
import domain.ExitCarService

class ExitCarRepository(
    private val remote: ExitCarRemoteDataSource,
) : ExitCarService {
    override suspend fun requestExitCar(bookingId: String) {
        remote.requestExitCar(bookingId)
    }
}
