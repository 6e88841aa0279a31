/*
 * Supplies a fixed app version string followed by the Android OS release.
 */
package app.network.header

import android.os.Build
import app.network.interceptor.HeaderProvider
import okhttp3.Request

class VersionHeaderInterceptor : HeaderProvider {

    private val headerName: String = "X-Unicorn-Version"

    override val name: String get() = this.headerName

    override suspend fun getValue(request: Request): String? {
        // With an OS release of "14", the result is "6.24.1/1931 android/14".
        val userAgent = StringBuilder()
        userAgent.append("6.24.1/1931")
        userAgent.append(" android/")
        userAgent.append(Build.VERSION.RELEASE)
        return userAgent.toString()
    }
}
