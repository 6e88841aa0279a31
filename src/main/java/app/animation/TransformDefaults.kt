/*
 * Holds the values TransformKeyframe falls back to: each step lasts 100 ms and moves linearly,
 * with no pixel translation and a scale of 1 on both axes.
 */
package app.animation

import android.graphics.PointF
import com.kakao.vectormap.animation.Interpolation

/**
 * [AnimatorSpec.Transform] 기본값.
 */
object TransformDefaults {
    const val Duration = 100
    val interpolation: Interpolation = Interpolation.Linear
    val initialPixelTranslation: PointF = PointF(0.0f, 0.0f)
    val initialScale: PointF = PointF(1.0f, 1.0f)
    val animations: List<TransformKeyframe> = emptyList()
}
