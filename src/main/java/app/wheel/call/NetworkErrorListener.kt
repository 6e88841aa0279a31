/*
 * Exposes a Unit signal that implementers emit when a network error occurs.
 */
package app.wheel.call

import app.lifecycle.SingleUpdateLiveData

interface NetworkErrorListener {
    val networkErrorOccurred: SingleUpdateLiveData<Unit>
}
