/*
 * Supplies the device-info header by delegating to the generate method of DeviceInfoProvider.
 */
package app.network.header

import app.network.interceptor.HeaderProvider
import timber.log.Timber
import okhttp3.Request

class DeviceInfoHeaderInterceptor(
    private val generator: DeviceInfoProvider
) : HeaderProvider {

    private val headerName: String = "X-Unicorn-DeviceInfo"
    override val name: String get() = this.headerName

    override suspend fun getValue(request: Request): String? {
        return try {
            this.generator.generate()
        } catch (e: Throwable) {
            // Every Throwable from generate, cancellation included, is logged and turned into
            // null.
            Timber.e(e)
            null
        }
    }
}
