/*
 * Passes an authorization code straight to AuthFacade and returns its Auth result unchanged.
 */
package app.booking.repository

import app.booking5.AuthFacade
import app.booking8.Auth

class AuthRepository(
    private val authDataSource: AuthFacade
) {
    suspend fun auth(code: String): Auth {
        return authDataSource.auth(code)
    }
}
