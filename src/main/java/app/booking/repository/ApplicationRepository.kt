/*
 * Exposes the app update check by delegating directly to the injected UpdateChecker and returning
 * its ShouldUpdate result unchanged.
 */
package app.booking.repository

import app.booking5.UpdateChecker
import app.booking8.ShouldUpdate

class ApplicationRepository(
    private val applicationDataSource: UpdateChecker
) {
    suspend fun shouldUpdate(): ShouldUpdate {
        return applicationDataSource.shouldUpdate()
    }
}
