/*
 * Supplies a header value built from the device advertising ID and whether ad tracking is allowed.
 * The ID is read on the IO dispatcher with a one-second limit. Failures and timeouts give null,
 * while coroutine cancellation is rethrown.
 */
package app.network.header

import android.content.Context
import app.network.interceptor.HeaderProvider
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import timber.log.Timber
import java.util.concurrent.CancellationException
import okhttp3.Request
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withTimeoutOrNull

class AdIdHeaderInterceptor(
    private val context: Context
) : HeaderProvider {

    private val headerName: String = "X-Unicorn-AdId"
    override val name: String get() = this.headerName

    override suspend fun getValue(request: Request): String? {
        return try {
            // A lookup slower than 1000 ms yields null, and runInterruptible interrupts the
            // blocking call if the coroutine is cancelled.
            withTimeoutOrNull(1000) {
                runInterruptible(Dispatchers.IO) {
                    // The value is the ID, a space, then the negated limit flag, so ID "abc" with
                    // tracking limited gives "abc false".
                    val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(this@AdIdHeaderInterceptor.context)
                    "${advertisingIdInfo.id} ${!advertisingIdInfo.isLimitAdTrackingEnabled}"
                }
            }
        } catch (e: Throwable) {
            if (e is CancellationException) {
                throw e
            }
            Timber.w(e)
            null
        }
    }
}
