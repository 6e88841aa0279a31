/*
 * Wraps a CallRepository so callers get the current taxi call as a CurrentTaxiCall carrying either
 * a progress flag or error flags instead of an exception. getBlueWaitOptions and getCall forward
 * their arguments unchanged. getCurrentCall sorts the call by status and maps failures to error
 * results.
 */
package app.taxi.home

import app.taxi.call2.CallRepository
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.taxi.model.CurrentTaxiCall
import com.kakao.taxi.model.TaxiCall
import java.util.concurrent.CancellationException

class TaxiHomeRepository(
    private val taxiHomeDataSource: CallRepository
) {
    suspend fun getBlueWaitOptions(originLat: Double, originLng: Double, destinationLat: Double, destinationLng: Double) =
        taxiHomeDataSource.getBlueWaitOptions(originLat, originLng, destinationLat, destinationLng)

    suspend fun getCall(callId: String) = taxiHomeDataSource.getCall(callId)

    /**
     * Returns null only when the source reports no current call; a failure other than cancellation
     * comes back as a CurrentTaxiCall with a null taxiCall and isError set.
     */
    suspend fun getCurrentCall(): CurrentTaxiCall? {
        return try {
            val call = taxiHomeDataSource.getCurrentCall()
            if (call != null) {
                // Only dispatching, passenger-waiting and driving count as in progress; any other
                // status still returns the call, with isMoveActivity false.
                when (call.status) {
                    TaxiCall.Status.DISPATCHING,
                    TaxiCall.Status.PASSENGER_WAITING,
                    TaxiCall.Status.DRIVING -> {
                        CurrentTaxiCall(taxiCall = call, isMoveActivity = true)
                    }

                    else -> {
                        CurrentTaxiCall(taxiCall = call, isMoveActivity = false)
                    }
                }
            } else {
                null
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation keeps propagating instead of being caught by the
            // Throwable branch and turned into a network error result.
            throw e
        } catch (e: Throwable) {
            when (e) {
                is GatewayException -> {
                    // Gateway codes 4017 and 4043 set the gateway error flag; every other failure
                    // sets the network error flag.
                    if (e.code == 4017 || e.code == 4043) {
                        CurrentTaxiCall(taxiCall = null, isError = true, isGatewayError = true)
                    } else {
                        CurrentTaxiCall(taxiCall = null, isError = true, isShowNetworkError = true)
                    }
                }
                else -> {
                    CurrentTaxiCall(taxiCall = null, isError = true, isShowNetworkError = true)
                }
            }
        }
    }
}
