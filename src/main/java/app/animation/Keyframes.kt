package app.animation

import android.graphics.PointF
import com.kakao.vectormap.animation.Interpolation

/** One step of an [AnimatorSpec.Alpha]: the alpha reached after [duration] ms. */
data class AlphaKeyframe(
    val alpha: Float,
    val interpolation: Interpolation = AlphaDefaults.interpolation,
    val duration: Int = AlphaDefaults.Duration,
)

/** One step of an [AnimatorSpec.ScaleAlpha]: the scale and alpha reached after [duration] ms. */
data class ScaleAlphaKeyframe(
    val scale: PointF,
    val alpha: Float,
    val interpolation: Interpolation = ScaleAlphaDefaults.interpolation,
    val duration: Int = ScaleAlphaDefaults.Duration,
)

/** One step of an [AnimatorSpec.Transform]: translation, scale, rotation and alpha after [duration] ms. */
data class TransformKeyframe(
    val pixelTranslation: PointF = TransformDefaults.initialPixelTranslation,
    val scale: PointF = TransformDefaults.initialScale,
    val rotation: Float = 0.0f,
    val alpha: Float = 1.0f,
    val interpolation: Interpolation = TransformDefaults.interpolation,
    val duration: Int = TransformDefaults.Duration,
)
