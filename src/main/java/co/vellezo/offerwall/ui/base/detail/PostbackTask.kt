package co.vellezo.offerwall.ui.base.detail

import co.vellezo.offerwall.data.Participate
import sdk.AdisonSdk

/**
 * Sends the postback for a participation.
 */
internal class PostbackTask(private val participate: Participate) : Runnable {

    override fun run() {
        // Sends the postback with the click key from this participation.
        AdisonSdk.postback(participate.clickKey)
    }

}
