/*
 * Runnable that, when run, sets the riding activity's mapview container to VISIBLE; it reads the
 * view binding only at run time, so the binding must exist by then.
 */
package com.kakao.taxi.ui

import android.view.View
import android.widget.FrameLayout
import com.kakao.taxi.model.TaxiCall
import com.kakao.vectormap.MapPoint

// point and call are accepted but not used
internal class MapViewShower(
    point: MapPoint,
    call: TaxiCall,
    private val activity: RidingActivity
) : Runnable {

    override fun run() {
        val mapView: FrameLayout = activity.viewBinding.mapview
        mapView.visibility = View.VISIBLE
        }
}
