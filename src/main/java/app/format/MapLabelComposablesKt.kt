/*
 * Builds the map labels for the sharing map as composables. Each function turns a domain point or
 * coordinate into a vector-map Label with an anchor, a rank, a key and an icon or bitmap. Rank
 * sets the stacking order: the current-location group sits near 200000, far above the station,
 * pickup, destination and cluster labels, which use 0 to 3. The keys separate icon variants, so a
 * change in selection or car count produces a different key.
 */
package app.format

import android.app.Activity
import android.graphics.PointF
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalContext
import app.animation.AnimatedLabel
import app.animation.AnimatorSpec
import app.animation.Label
import app.animation.RepeatMode
import app.animation.ScaleAlphaKeyframe
import app.map.marker.getFinishMarkerImage
import com.kakao.taxi.R
import com.kakao.rentcar.sharing.domain.entity.SharingPoint
import com.kakao.rentcar.sharing.domain.entity.Station
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.animation.Interpolation
import com.kakao.vectormap.label.LabelTransition
import com.kakao.vectormap.label.Transition
import map.PickupStationIcon
import map.FenteViaIcon
import map.FenteViaSelectedIcon
import map.StationClusterIcon
import map.StationEmptyCarIcon
import map.StationIcon
import map.StationSelectedIcon

// Pulsing wave drawn beneath the current-location marker.
private val CurrentLocationWaveAnimation: AnimatorSpec.ScaleAlpha =
    AnimatorSpec.ScaleAlpha(
        animatorId = "SHARING_CURRENT_LOCATION_WAVE_ANIMATION",
        initialScale = PointF(0.3f, 0.3f),
        initialAlpha = 0.8f,
        hideLabelAtStop = true,
        animations = listOf(
            ScaleAlphaKeyframe(
                scale = PointF(1f, 1f),
                alpha = 0f,
                interpolation = Interpolation.CubicOut,
                duration = 3000,
            ),
            ScaleAlphaKeyframe(
                scale = PointF(0.3f, 0.3f),
                alpha = 0.8f,
                interpolation = Interpolation.CubicOut,
                duration = 0,
            ),
        ),
    )

@Composable
fun ClusterPointLabel(
    clusterPoint: SharingPoint.Cluster,
    onClick: (SharingPoint.Cluster) -> Unit = {},
) {
    // The bottom-centre anchor puts the cluster icon's lower edge on the cluster coordinate. The
    // click hands back the whole cluster, not the map label.
    Label(
        position = LatLng.from(clusterPoint.latLng.lat, clusterPoint.latLng.lng),
        key = "SHARING_ICON_ID_STATION_CLUSTER",
        anchor = Offset(0.5f, 1f),
        rank = 1L,
        onClick = { onClick(clusterPoint) },
        icon = {
            StationClusterIcon()
        },
    )
}

@Composable
fun CurrentLocationLabel(latlng: LatLng, direction: Float?, showDirection: Boolean = true) {
    Label(
        position = latlng,
        iconId = R.drawable.nodpi_ic_24_currentlocation, rank = 200000L,
    ) {
        // Ranks 199998 for the wave and 199999 for the arrow keep both just under the location dot
        // at 200000. The wave grows from 0.3 to full scale while fading from 0.8 to 0 over 3000
        // ms. Its zero-length second keyframe then snaps it back, so each infinite repeat starts
        // from the small, visible state.
        AnimatedLabel(
            position = latlng,
            animation = CurrentLocationWaveAnimation,
            playMode = RepeatMode.Infinite,
            styleId = R.drawable.nodpi_bg_160_wave,
            rank = 199998L,
        )

        // The arrow needs both the flag and a known heading. An anchor y of 1.1 shifts the arrow's
        // image slightly upward from the point.
        if (showDirection && direction != null) {
            Label(
                position = latlng,
                iconId = R.drawable.nodpi_ic_24_direction,
                anchor = Offset(0.5f, 1.1f),
                rotation = direction,
                rank = 199999L,
            )
        }
    }
}

@Composable
fun DestinationLabel(position: LatLng) {
    val context = LocalContext.current
    // The context must be an Activity or the cast throws. Transition.None on both sides makes the
    // marker appear and vanish without animation.
    Label(
        position = position,
        bitmap = getFinishMarkerImage(activity = context as Activity),
        rank = 2L,
        anchor = Offset(0.5f, 1f),
        transition = LabelTransition.from(Transition.None, Transition.None),
    )
}

@Composable
fun PickupStationLabel(station: Station) {
    // Every pickup station label shares one fixed key.
    Label(
        position = LatLng.from(station.latLng.lat, station.latLng.lng),
        key = "return_station_id",
        anchor = Offset(0.5f, 1f),
        rank = 3L,
        icon = {
            PickupStationIcon()
        },
    )
}

@Composable
fun FenteViaLabel(
    station: Station,
    isSelected: Boolean,
    onClick: (com.kakao.vectormap.label.Label) -> Unit = {},
) {
    // The key carries the selection state, so a selected and an unselected station get different
    // keys. Rank 3 lifts a selected station above unselected ones at 0.
    Label(
        position = LatLng.from(station.latLng.lat, station.latLng.lng),
        key = "Station $isSelected",
        anchor = Offset(0.5f, 1f),
        rank = if (isSelected) 3L else 0L,
        onClick = onClick,
        icon = {
            if (isSelected) {
                FenteViaSelectedIcon()
            } else {
                FenteViaIcon()
            }
        },
    )
}
@Composable
fun StationPointLabel(
    station: SharingPoint.Station,
    isSelected: Boolean,
    onClickLabel: (SharingPoint.Station) -> Unit,
) {
    // Counts are capped at 10, so 14 cars shows as 10 and keys run from ...0 to ...10.
    val carCount = station.carCount.coerceAtMost(10)
    val isCarEmpty = carCount == 0
    // For example, 3 cars unselected gives "SHARING_ICON_ID_STATION3".
    val id = if (isSelected) {
        "SHARING_ICON_ID_STATION_SELECTED$carCount"
    } else {
        "SHARING_ICON_ID_STATION$carCount"
    }
    // Rank and icon both follow the same priority: selected (3) first, then empty (0), then a
    // station with cars (1).
    Label(
        position = LatLng.from(station.latLng.lat, station.latLng.lng),
        key = id,
        anchor = Offset(0.5f, 1f),
        rank = if (isSelected) 3L else if (isCarEmpty) 0L else 1L,
        onClick = { onClickLabel(station) },
        icon = {
            if(isSelected) StationSelectedIcon(carCount) else if (isCarEmpty) StationEmptyCarIcon() else StationIcon(carCount)
        },
    )
}
