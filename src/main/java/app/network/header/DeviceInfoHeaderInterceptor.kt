package app.network.header

import app.network.interceptor.HeaderProvider
import dH.Timber
import kD.B_2

class DeviceInfoHeaderInterceptor(
    private val generator: DeviceInfoProvider
) : HeaderProvider {

    private val headerName: String = "X-Unicorn-DeviceInfo"
    override fun getName(): String = this.headerName

    override suspend fun getValue(request: B_2): String? {
        return try {
            this.generator.generate()
        } catch (e: Throwable) {
            Timber.e(e)
            null
        }
    }
}
