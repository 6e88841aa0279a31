/*
 * Shows the local ad card for a loaded banner: it logs an exposure event, calls
 * toggleFenvoVoContainers, and wires the card's click to BannerClickListener.
 */
package com.kakao.t.presentation.view.activity.home

import android.view.View
import androidx.cardview.widget.CardView
import analytics2.AnalyticsEvent
import analytics2.logTiara
import com.kakao.taxi.R

class LocalAdShowAction(val callback: BannerImageCallback) : () -> Unit {
    override fun invoke() {
        // Checked before the toggle, so exposure is logged only when the card was not already
        // visible, not on every repeated call.
        if (callback.fragment.requireView()
                .findViewById<CardView>(R.id.container_promos_local_ad)!!.visibility != View.VISIBLE
        ) {
            callback.fragment.analyticsAdapter.logTiara(
                AnalyticsEvent.TiaraEvent(
                    "\ud648_\uba54\uc778_\uc778\ubca4\ud1a0\ub9ac\ubc30\ub108_\ub178\ucd9c",
                    customProps = mapOf(
                        "id" to callback.banner.id.toString()
                    )
                )
            )
        }

        callback.fragment.toggleFenvoVoContainers(true, false)
        callback.fragment.requireView()
            .findViewById<CardView>(R.id.container_promos_local_ad)!!
            .setOnClickListener(BannerClickListener(this))
    }
}
