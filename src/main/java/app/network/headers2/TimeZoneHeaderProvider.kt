/*
 * Reports the default JVM time zone ID on every request under a custom header name.
 */
package app.network.headers2

import java.util.TimeZone
import okhttp3.Request

internal class TimeZoneHeaderProvider : HeaderProvider {
    override val name: String = "X-Unicorn-TimeZone"

    override suspend fun getValue(request: Request): String? = TimeZone.getDefault().id
}
