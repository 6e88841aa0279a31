/*
 * Passes an exit-car request for a booking id straight to the API.
 */
package app.booking9

import app.api4.ValetExitApi

class ExitCarRepository(private val api: ValetExitApi) {
    suspend fun requestExitCar(bookingId: String) {
        api.requestExitCar(bookingId)
    }
}
