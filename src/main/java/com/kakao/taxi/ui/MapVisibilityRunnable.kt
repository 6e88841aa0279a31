/*
 * When run, makes the map view in the activity's binding visible.
 */
package com.kakao.taxi.ui

import android.view.View
import com.kakao.vectormap.MapPoint

internal class MapVisibilityRunnable(
    point: MapPoint,
    private val activity: WaitingActivity
) : Runnable {
    override fun run() {
        activity.binding.map.visibility = View.VISIBLE
    }
}
