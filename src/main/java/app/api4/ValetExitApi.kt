/*
 * Declares one Retrofit call that requests a valet exit for a booking id.
 */
package app.api4

import retrofit2.http.PUT
import retrofit2.http.Query

interface ValetExitApi {

    @PUT("/api/v2/valet/exit-pick")
    suspend fun requestExitCar(
        @Query("id") bookingId: String
    )
}
