/*
 * Draws the current position as a fixed dot, a looping wave pulse and, when allowed and known, a
 * rotated direction arrow, all at one shared map point.
 */
package app.map.labels

import android.graphics.PointF
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import app.animation.AnimatedLabel
import app.animation.AnimatorSpec
import app.animation.Label
import app.animation.RepeatMode
import app.animation.ScaleAlphaKeyframe
import app.attribution.toMapPoint
import app.resources8.DrawableResources
import com.kakao.vectormap.animation.Interpolation
import com.brisavik.newbike.domain.model.Location

/**
 * Pulse grows from 0.3 to full scale while fading from 0.8 to 0 alpha over 3000 ms, then snaps
 * back in 0 ms, so each repeat starts small and visible.
 */
private val waveAnimation = AnimatorSpec.ScaleAlpha(
    "car_sharing_current_location_wave_animation",
    PointF(0.3f, 0.3f),
    0.8f,
    hideLabelAtStop = false,
    animations = listOf(
        ScaleAlphaKeyframe(PointF(1.0f, 1.0f), 0.0f, Interpolation.CubicOut, 3000),
        ScaleAlphaKeyframe(PointF(0.3f, 0.3f), 0.8f, Interpolation.CubicOut, 0)
    )
)

@Composable
fun CurrentLocationLabel(
    currentLocation: Location,
    showBearing: Boolean = true
) {
    val position = currentLocation.toMapPoint()
    // Ranks order the three labels: dot 200000, arrow 199999, wave 199998.
    Label(
        position = position,
        iconId = DrawableResources.nodpi_ic_24_currentlocation,
        rank = 200000,
        clickable = false,
        applyDpScale = false
    ) {
        AnimatedLabel(
            position = position,
            animation = waveAnimation,
            playMode = RepeatMode.Infinite,
            styleId = DrawableResources.nodpi_bg_160_wave,
            rank = 199998,
            clickable = false
        )
        if (showBearing) {
            // The arrow is skipped when the location has no bearing, even if showBearing is true.
            currentLocation.bearing?.let { bearing ->
                Label(
                    position = position,
                    iconId = DrawableResources.nodpi_ic_24_direction,
                    anchor = Offset(0.5f, 1.1f),
                    rotation = bearing.toFloat(),
                    rank = 199999,
                    clickable = false
                )
            }
        }
    }
}
