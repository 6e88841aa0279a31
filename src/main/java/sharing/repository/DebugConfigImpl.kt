/*
 * Answers DebugSettings with a fixed value: debug use is always off.
 */
package sharing.repository

import app.sharing.repository.DebugSettings

class DebugConfigImpl : DebugSettings {
    override fun isUsingDebug(): Boolean {
        return false
    }
}
