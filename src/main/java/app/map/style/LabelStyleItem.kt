package app.map.style

import android.graphics.PointF
import com.kakao.vectormap.label.Transition

/**
 * Defaults are a centered anchor (0.5, 0.5), text size 24 and scale transitions. A null
 * minZoomLevel leaves the minimum unset.
 */
data class LabelStyleItem(
    val minZoomLevel: Int? = null,   // min zoom level
    val anchorPoint: PointF = PointF(0.5f, 0.5f),   // anchor position
    val textSize: Int = 24,   // text default size
    val enterTransition: Transition = Transition.Scale,   // enter animation
    val exitTransition: Transition = Transition.Scale,   // exit animation
)
