/*
 * Exposes an app key and a suspending lookup that may yield no app user id.
 */
package app.config

interface AppCredentials {
    val appKey: String
    suspend fun getAppUserId(): String?
}
