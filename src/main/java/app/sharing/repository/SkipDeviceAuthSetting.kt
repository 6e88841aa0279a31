/*
 * Gives one synchronous flag for whether device authentication is skipped.
 */
package app.sharing.repository

interface SkipDeviceAuthSetting {
    fun isSkipDeviceAuth(): Boolean
}
