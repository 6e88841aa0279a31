/*
 * Fetches the call log for one call id directly from TaxiClient.taxi.
 */
package app.taxi.call2

import app.taxi.TaxiClient
import com.kakao.taxi.model.CallLog

class CallLogApi {

    suspend fun getCallLog(id: String): CallLog = TaxiClient.taxi.getCallLog(id)
}
