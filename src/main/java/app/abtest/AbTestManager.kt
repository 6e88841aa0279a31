/*
 * Serves A/B variation keys from a client that the factory hands over through a start callback.
 * That callback is wrapped as a suspend call, and its result is cached in tiaraAb under a time
 * limit. Lookups block their caller to load the client when preloadABTest has not already done so.
 */
package app.abtest

import android.content.Context
import app.location5.BuildInfo
import app.prefs.LocalCache
import app.tiara.StartListener
import app.tiara.TiaraABClientFactory
import app.tiara.TiaraABFactoryConfig
import app.tiara.abtest.IdType2 as IdType
import app.util.ApplicationScope
import abtest.client.AbTestClient
import app.error3.ErrorHandler
import analytics2.ABTestProvider
import timber.log.Timber
import experiment.ExperimentEnvironment
import com.kakao.tiara.ab.error.exception.TiaraABRuntimeException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

class AbTestManager(
    private val context: Context,
    private val localCache: LocalCache,
    private val buildInfo: BuildInfo
) : ABTestProvider {

    /**
     * Null until a load succeeds; a timed-out load writes null back, so the next lookup tries the
     * load again.
     */
    private var tiaraAb: AbTestClient? = null

    /**
     * Built on first use; the environment follows buildInfo.isProductionStage, with polling and
     * immediate config updates turned off.
     */
    private val config by lazy {
        TiaraABFactoryConfig.Builder()
            .isRunning(true)
            .isUpdateConfigImmediately(false)
            .isOnPolling(false)
            .setErrorHandler(LoggingErrorHandler())
            .build(AB_TEST_APP_KEY, if (buildInfo.isProductionStage) ExperimentEnvironment.PRODUCTION else ExperimentEnvironment.SANDBOX)
    }

    /**
     * Suspends until onStart fires; when the surrounding timeout cancels it, the wait ends.
     */
    private suspend fun fetchTiaraAb(): AbTestClient? = suspendCancellableCoroutine { continuation ->
        TiaraABClientFactory.asyncGetNewInstance(context, config, AbStartCallback(continuation))
    }

    // Blocks the caller until the client is loaded or the load times out.
    private fun getTiaraAbBlocking(): AbTestClient? = runBlocking {
        if (tiaraAb == null) {
            loadTiaraAbWithTimeout()
        }
        tiaraAb
    }

    /**
     * Null when no client could be loaded or when activate returns null.
     */
    private fun activateVariation(userId: String, idType: IdType, experimentKey: String) =
        getTiaraAbBlocking()?.activate(userId, idType, experimentKey)?.key

    private suspend fun loadTiaraAbWithTimeout() {
        tiaraAb = withTimeoutOrNull(TIMEOUT) {
            fetchTiaraAb()
        }
    }

    override fun getVariationKey(experimentKey: String): String? {
        // Without a logged-in user's uid there is nothing to activate, so null is returned.
        val uid = localCache.user?.uid ?: return null
        return activateVariation(uid, IdType.APP_USER_ID, experimentKey)
    }

    override fun preloadABTest() {
        ApplicationScope.launch {
            loadTiaraAbWithTimeout()
        }
    }

    override fun getVariationKey(uuid: String, experimentKey: String): String? {
        return activateVariation(uuid, IdType.UUID, experimentKey)
    }

    companion object {
        private const val AB_TEST_APP_KEY = "YOUR_AB_SERVICE_ID"
        /**
         * In milliseconds: if the callback has not fired within 1000 ms, the load yields null.
         */
        private const val TIMEOUT = 1000L
    }

    internal class AbStartCallback(private val continuation: CancellableContinuation<AbTestClient?>) : StartListener {
        override fun onStart(tiaraAB: AbTestClient?) = continuation.resume(tiaraAB)
    }

    private class LoggingErrorHandler : ErrorHandler {
        /**
         * Factory errors are only logged as warnings.
         */
        override fun <T : TiaraABRuntimeException> handle(exception: T) = Timber.w(exception)
    }
}
