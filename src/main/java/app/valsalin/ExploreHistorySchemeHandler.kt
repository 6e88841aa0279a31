/*
 * Handles web view scheme URIs for the "explore_history" host. On the "/save" path it reads the
 * "data" query parameter, decodes that JSON into a DTO, converts it to a ServiceHistory and adds
 * it through the repository. Decode and storage errors are logged and swallowed, coroutine
 * cancellation is rethrown, and other paths do nothing.
 */
package app.valsalin

import android.net.Uri
import android.webkit.WebView
import com.kakao.pay.library.userawarewebview.view.SchemeHandler
import com.kakao.pay.library.userawarewebview.view.UserAwareWebViewFragment
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.concurrent.CancellationException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import app.servicehistory.ServiceHistory
import app.servicehistory.ServiceHistoryRepository
import timber.log.Timber

class ExploreHistorySchemeHandler(
    private val serviceHistoryRepository: ServiceHistoryRepository,
    private val json: Json,
) : SchemeHandler {

    override val host: String = "explore_history"

    override suspend fun processScheme(uri: Uri, fragment: UserAwareWebViewFragment, webView: WebView) {
        // The path includes its leading slash, so only an exact "/save" takes action.
        when (uri.path) {
            "/save" -> {
                try {
                    // A missing parameter returns silently, without logging.
                    val data = uri.getQueryParameter("data") ?: return
                    val saveServiceHistory = json.decodeFromString<ServiceHistoryDto>(data)
                    val entity = saveServiceHistory.toEntity()
                    // Storage failures are only logged; cancellation propagates to the caller.
                    val result = try {
                        Result.success(serviceHistoryRepository.add(entity))
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        Result.failure(e)
                    }
                    result.exceptionOrNull()?.let { Timber.w(it) }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Timber.w(e, "explore_history/save parsing error ")
                }
            }
        }
    }

    /**
     * The serial name does not change the JSON keys; those are the property names below.
     */
    @Serializable
    @SerialName("com.kakao.t.di.lib.SaveServiceHistory.ServiceHistoryDto")
    private data class ServiceHistoryDto(
        val productCode: String,
        val id: String,
        val expiredAt: Long?,
        val msg1: String,
        val msg2: String,
        val url: String,
    )

    private fun ServiceHistoryDto.toEntity() = ServiceHistory(
        id = id,
        productCode = productCode,
        message1 = msg1,
        message2 = msg2,
        url = url,
        expiredAt = expiredAt?.let {
            /**
             * Epoch milliseconds are shown in the device zone, so 0 becomes 1970-01-01T09:00+09:00
             * on a UTC+9 device.
             */
            ZonedDateTime.ofInstant(Instant.ofEpochMilli(it), ZoneId.systemDefault())
        },
    )
}
