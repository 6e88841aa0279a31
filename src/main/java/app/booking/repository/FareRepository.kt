/*
 * Fetches the current fare by delegating directly to FareDataSource.
 */
package app.booking.repository

import app.booking5.FareDataSource
import app.booking8.Fare2

class FareRepository(
    private val fareDataSource: FareDataSource
) {
    suspend fun fare(): Fare2 {
        return fareDataSource.fare()
    }
}
