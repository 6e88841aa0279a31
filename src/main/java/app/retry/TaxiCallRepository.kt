/*
 * Wraps TaxiClient.taxi calls for creating, retrying, cancelling, rating and reporting calls, and
 * keeps singleton state about a call to retry. Creating or retrying a call replaces the id held in
 * LocalActiveCallPrefs, and removeCall clears it again. retryCall can be written only through
 * setRetryCall and removeRetryCall, while the other fields are freely mutable.
 */
package app.retry

import app.call.session.LocalActiveCallPrefs
import app.call.session.LocalUserPrefs
import app.location8.toCallOption
import app.taxi.TaxiClient
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.CallOption
import com.kakao.taxi.model.TaxiCall
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

object TaxiCallRepository {
    /**
     * Holds a CallOption converted from a TaxiCall by setRetryCall, or null when there is no call
     * to retry.
     */
    var retryCall: CallOption? = null
        private set
    var retryCallFailRideType: String? = null
    var reservationFailReferrer: String = ""
    var currentCategory = ""

    fun setRetryCall(call: TaxiCall) {
        this.retryCall = call.toCallOption()
    }

    fun removeRetryCall() {
        this.retryCall = null
    }

    fun clearReservationReferrer() {
        reservationFailReferrer = ""
    }

    fun removeRetryCallFailRideType() {
        this.retryCallFailRideType = null
    }

    /**
     * Creates a new call
     */
    suspend fun requestCall(callOption: CallOption): TaxiCall {
        val call = TaxiClient.taxi.createCallV3(callOption.toCreateCallRequest())
        // The old active id is removed before the new one is stored, so only the latest call stays
        // recorded. If createCallV3 throws, the prefs are left unchanged.
        LocalActiveCallPrefs.remove()
        LocalActiveCallPrefs.set(call.id)
        return call
    }

    suspend fun requestRetryCall(callId: String, callOption: CallOption): TaxiCall {
        // Like requestCall, but the request goes to the retry endpoint for the earlier callId and
        // uses the retry-specific request mapping.
        val call = TaxiClient.taxi.createRetryCall(callId, callOption.toCreateCallRequestForRetry())
        LocalActiveCallPrefs.remove()
        LocalActiveCallPrefs.set(call.id)
        return call
    }

    /**
     * Removes the call.
     */
    fun removeCall(withActiveCallApi: Boolean = true) {
        // Resets the stored user call info for the active id, if there is one, before the id
        // itself is removed. withActiveCallApi is passed straight to remove.
        LocalActiveCallPrefs.get()?.let(LocalUserPrefs::resetCallInfo)
        LocalActiveCallPrefs.remove(withActiveCallApi)
    }

    /**
     * Cancels the call.
     */
    suspend fun cancelCallV2(id: String, reason: String? = null, kind: String? = null) =
        TaxiClient.taxi.cancelCallV2(id, reason, kind)

    suspend fun cancelCallBeforeDispatch(id: String) =
        TaxiClient.taxi.cancelCallBeforeDispatch(id)

    /**
     * Sends a driver rating.
     */
    suspend fun sendDriverRating(
        id: String, score: Int, content: String?, itemTypes: String?,
        block: Boolean = false,
        like: Boolean = false,
    ) = TaxiClient.taxi.sendDriverRating(id, score, content, itemTypes, block, like)

    /**
     * Reports the driver with the given [reason].
     */
    suspend fun reportDriver(id: String, reason: String? = null) =
        TaxiClient.taxi.reportDriver(id, reason)

    /**
     * Fetches the call again from the server; the result is returned but not stored here.
     */
    suspend fun updateCall(id: String): TaxiCall = TaxiClient.taxi.getCall(id)

    /**
     * Bridges the callback-based challenge into a suspend function. A null token resumes with
     * BizPassWordMissingException, and any other token is returned.
     */
    suspend fun getBizPassWord(): String = suspendCoroutine { continuation ->
        TaxiPlugin.bizApi.challenge { token ->
            if (token == null) continuation.resumeWithException(BizPassWordMissingException())
            else continuation.resume(token)
        }
    }

    /**
     * Returns a new random UUID in its standard 36-character hyphenated form on each call.
     */
    fun generateUUID(): String = UUID.randomUUID().toString()

    class BizPassWordMissingException : Throwable()
    class CallStateException : Throwable()

}
