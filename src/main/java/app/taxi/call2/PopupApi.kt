/*
 * Fetches the popup for one call id from TaxiClient.taxi.
 */
package app.taxi.call2

import app.taxi.TaxiClient
import com.kakao.taxi.model.Popup

class PopupApi {

    suspend fun getPopup(callId: String): Popup {
        return TaxiClient.taxi.getPopup(callId)
    }
}
