/*
 * Places the moving bike marker at the trip's latest coordinate with a status derived from the
 * trip, loads the marker image off the main thread, and supplies a callback that opens the
 * marker's URL.
 */
package com.kakao.bike.presentation.screen.riding

import android.content.Intent
import android.net.Uri
import com.kakao.bike.model.MovingMarkerStatus
import com.kakao.bike.model.api.Coord
import com.kakao.bike.model.api.Trip
import com.kakao.t.plugin.marker.MarkerInfo
import com.squareup.picasso.Picasso
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 이동 마커 업데이트
 */
private class MovingMarkerUpdater(private val coords: List<Coord>,
                                  private val marker: MarkerInfo?,
                                  private val activity: RidingActivity,
                                  private val trip: Trip) {

    /**
     * 이동 마커 업데이트
     */
    suspend fun update() {

        val mapDelegate = activity.mapDelegate
        // coords.last() throws on an empty list, so at least one coordinate is required; a null
        // available flag counts as true, and any pause start time marks the marker paused.
        mapDelegate.setMovingMarker(coord = coords.last(),
                status = MovingMarkerStatus(available = trip.available ?: true, isPause = trip.pause_start_dt != null),
                bitmap = withContext(Dispatchers.IO) {
                    // Picasso's blocking get() cannot run on the main thread, hence the IO
                    // dispatcher; a null marker or image gives a null bitmap.
                    marker?.image?.let { Picasso.get().load(it).get() }
                }) {
            // With no marker URL the callback does nothing.
            marker?.url?.let {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
            }
        }
    }
}
