/*
 * Supplies the default time-zone ID, which is read fresh on every call.
 */
package app.network.header

import app.network.interceptor.HeaderProvider
import java.util.TimeZone
import okhttp3.Request

class TimeZoneHeaderInterceptor : HeaderProvider {

    private val headerName: String = "X-Unicorn-TimeZone"
    override val name: String get() = this.headerName

    override suspend fun getValue(request: Request): String? {
        // Returns the ID form, such as "Asia/Seoul", rather than an offset.
        return TimeZone.getDefault().id
    }
}
