/*
 * Hosts the trip refund failure Compose screen, which takes no callbacks, and gives a fixed name
 * for screen tracking.
 */
package com.brisavik.newbike.presentation.pass.refund

import analytics2.ScreenTrackable
import app.renbeza.createRenbezaComposeView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brisavik.newbike.presentation.base.BaseFragment
import pass.refund.TripRefundFailScreen

class TripRefundFailFragment : BaseFragment(), ScreenTrackable {

    /**
     * A constant, so every instance reports the same screen name.
     */
    override val screenName: String = "바이크_패스소급_CS"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return createRenbezaComposeView {
            TripRefundFailScreen()
        }
    }

    /**
     * Does nothing, because the screen has no state to refresh.
     */
    override fun invalidate() = Unit
}
