/*
 * Forwards app-version validation to the rental API; validate simply delegates without extra
 * handling.
 */
package app.rental.repository

import app.rental.repository2.Validator
import rental.data.api.RentalApi

class AppVersionRepositoryImpl(
    private val rentcarApi: RentalApi
) : Validator {
    override suspend fun validate() {
        rentcarApi.validateAppVersion()
    }
}
