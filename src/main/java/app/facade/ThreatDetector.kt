package app.facade

import app.api.user.KamosApi
import app.security.ParcelableRoute
import app.security.ParcelableRoute.DefaultRoute
import app.security.ParcelableRoute.SecondRoute
import app.security.ParcelableRoute.ThirdRoute
import app.security.shouldSkipSecurityCheck
import com.kakao.kamos.Kamos
import com.kakao.t.data.api.KamosException
import com.kakao.t.data.model.remote.KamosToken
import com.kakao.t.library.core.util.exception.GatewayException
import org.json.JSONObject
import timber.log.Timber
import java.util.concurrent.CancellationException

/**
 * Security check: local Kamos results (DRun/RRun), then a token-based Kamos run (IRun)
 * whose results are posted to the server.
 */
class ThreatDetector(
    private val kamosService: KamosApi,
    private val kamos: Kamos
) {

    // ── Lazy cached results ────────────────────────────────────

    private val dRunResult: Pair<String, String> by lazy {
        // Lazy runs DRun at most once per instance; later checks reuse it. A parse error is not
        // cached and throws from detectThreat, outside its try.
        kamos.DRun().parseJni()
    }

    private val rRunResult: Pair<String, String> by lazy {
        kamos.RRun().parseJni()
    }

    // ── Public API ─────────────────────────────────────────────

    suspend fun detectThreat(): ParcelableRoute? {
        if (shouldSkipSecurityCheck()) return null

        // Without a token nothing runs: no local check, no post, and the result is null.
        val kamosToken: KamosToken = runCatching { kamosService.getKamosToken() }
            .onFailure { Timber.w(it, "kamos error") }
            .getOrNull() ?: return null

        // A non-numeric "ret" counts as 0, meaning no finding.
        val datO = dRunResult.first.toIntOrNull() ?: 0
        val rkyM = rRunResult.first.toIntOrNull() ?: 0
        // RRun takes priority: if both are positive the route is ThirdRoute.
        val localRoute = when {
            rkyM > 0 -> ThirdRoute
            datO > 0 -> DefaultRoute
            else -> null
        }

        return try {
            val mRun = runWithToken(kamosToken.token)
            // Throws on a non-numeric "ret"; the catch then returns localRoute and skips the post.
            val ikiB = mRun.first.toInt()

            if (datO != 0 || rkyM != 0 || ikiB != 0) {
                Timber.e(KamosException("kamos datO:$datO rkyM:$rkyM ikiB:$ikiB"))
            }

            // The local route is returned only after this post succeeds.
            kamosService.postKamos(datO, rkyM, ikiB, mRun.second)

            localRoute
        } catch (e: Throwable) {
            // let parent scope cancellation propagate; don't swallow it
            if (e is CancellationException) throw e
            // HTTP 400 from the gateway maps to SecondRoute
            if (e is GatewayException && e.httpCode == 400) SecondRoute else localRoute
        }
    }

    // ── Private helpers ────────────────────────────────────────

    /**
     * Parses DRun/RRun return values: the "ret" and "ext" fields of a JSON object.
     */
    private fun String.parseJni(): Pair<String, String> {
        // getString throws JSONException when "ret" or "ext" is absent.
        val json = JSONObject(this)
        return Pair(json.getString("ret"), json.getString("ext"))
    }

    /**
     * Runs IRun with the given token and returns its "ret" and "ext" fields.
     */
    private fun runWithToken(token: String): Pair<String, String> {
        val mRun = kamos.IRun(Kamos.AES128CBC_HMAC, token)
        val json = JSONObject(mRun)
        val retValue = json.getString("ret")
        val ext = json.getString("ext")
        return Pair(retValue, ext)
    }
}
