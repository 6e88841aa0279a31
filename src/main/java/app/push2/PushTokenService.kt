/*
 * Supplies a nullable push token; fetching it may throw InterruptedException.
 */
package app.push2

interface PushTokenService {
    @Throws(InterruptedException::class)
    fun pushToken() : String?
}
