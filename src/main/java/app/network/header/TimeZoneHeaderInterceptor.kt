package app.network.header

import app.network.interceptor.HeaderProvider
import java.util.TimeZone
import kD.B_2

class TimeZoneHeaderInterceptor : HeaderProvider {

    private val headerName: String = "X-Unicorn-TimeZone"
    override fun getName(): String = this.headerName

    override suspend fun getValue(request: B_2): String? {
        // Read on each call, so a runtime default-zone change shows up, e.g. "Asia/Seoul".
        return TimeZone.getDefault().id
    }
}
