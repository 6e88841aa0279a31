/*
 * Reports exceptions to a debug endpoint, but only outside production and with the dev tool
 * enabled. Each exception becomes a body holding its message and top stack frame. The body is sent
 * from a coroutine on the application scope, so the caller returns at once.
 */
package app.dradavex

import android.annotation.SuppressLint
import app.location5.BuildInfo
import app.config.ServerUrls
import app.util.ApplicationScope
import app.version2.AppVersion
import com.kakao.logistics.data.source.remote.model.debug.DebugOrderBody
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import logistics.remote.api.DebugApi
import timber.log.Timber

class DradaVexDataSource(
    private val dradaVexService: DebugApi,
    private val buildVersionProvider: AppVersion,
    private val stage: ServerUrls,
    private val buildInfo: BuildInfo,
) {

    private fun Throwable.toDebugOrderBody(): DebugOrderBody {
        // take(1) keeps at most the top frame, printed as a one-element list, and a null message
        // prints as "null".
        val errorMessage: String = "$message\n${stackTrace.take(1)}"
        return DebugOrderBody(
            DebugOrderBody.ErrorData(
                message = errorMessage,
                os = "ANDROID",
                buildVersion = buildVersionProvider.buildVersion
            )
        )
    }

    @SuppressLint("CheckResult")
    fun onError(exception: Exception) {
        if (!buildInfo.isProductionStage && buildInfo.isDevtoolEnabled) {
            ApplicationScope.launch {
                try {
                    dradaVexService.clientSentry(exception.toDebugOrderBody())
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Timber.w(e)
                }
            }
        }
    }
}
