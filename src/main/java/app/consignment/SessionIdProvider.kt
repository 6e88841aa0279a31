/*
 * Hands out one random session id and keeps it until clear.
 */
package app.consignment

import java.util.UUID

class SessionIdProvider {
    private var value: String = ""

    fun clear() {
        value = ""
    }

    fun get(): String {
        // An empty value means no id yet, so the first get after clear creates a new one.
        if (value.isEmpty()) {
            value = UUID.randomUUID().toString()
        }
        return value
    }
}
