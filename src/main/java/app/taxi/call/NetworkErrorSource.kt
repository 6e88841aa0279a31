package app.taxi.call

import app.lifecycle.SingleUpdateLiveData

/**
 * Exposes a Unit signal for network error events.
 */
interface NetworkErrorSource {
    val networkErrorOccurred: SingleUpdateLiveData<Unit>
}
