package app.animation

import com.kakao.vectormap.animation.Interpolation

/**
 * 위쪽 위치에서 아래쪽 위치로 내려가는 [AnimatorSpec.Drop] 기본값.
 */
object DropDefaults {
    /**
     * Drop has no keyframes, so this single duration covers the whole fall.
     */
    const val Duration = 500

    val interpolation: Interpolation = Interpolation.Linear

    const val PixelHeight: Float = 500.0f
    const val HideShapeAtStop: Boolean = true
    const val RepeatCount: Int = 3
}
