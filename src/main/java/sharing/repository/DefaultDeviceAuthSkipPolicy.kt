/*
 * Supplies the device-auth skip setting as a fixed false, so device authentication is never
 * skipped.
 */
package sharing.repository

import app.sharing.repository.SkipDeviceAuthSetting

class DefaultDeviceAuthSkipPolicy : SkipDeviceAuthSetting {
    override fun isSkipDeviceAuth(): Boolean = false
}
