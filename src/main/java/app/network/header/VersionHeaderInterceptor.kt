package app.network.header

import android.os.Build
import app.network.interceptor.HeaderProvider
import kD.B_2

class VersionHeaderInterceptor : HeaderProvider {

    private val headerName: String = "X-Unicorn-Version"

    override fun getName(): String = this.headerName

    override suspend fun getValue(request: B_2): String? {
        // Fixed build string, then " android/" and the OS release, e.g. "6.24.1/1931 android/14".
        val userAgent = StringBuilder()
        userAgent.append("6.24.1/1931")
        userAgent.append(" android/")
        userAgent.append(Build.VERSION.RELEASE)
        return userAgent.toString()
    }
}
