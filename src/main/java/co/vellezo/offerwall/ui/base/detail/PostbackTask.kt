/*
 * Wraps a participation in a Runnable so that its postback can be run later.
 */
package co.vellezo.offerwall.ui.base.detail

import co.vellezo.offerwall.data.Participate
import app.offerwall.OfferwallSdk2

/**
 * Sends the postback for a participation.
 */
internal class PostbackTask(private val participate: Participate) : Runnable {

    override fun run() {
        // Only the click key is passed to the SDK.
        OfferwallSdk2.postback(participate.clickKey)
    }

}
