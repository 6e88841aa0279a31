/*
 * Supplies the default values that AnimatorSpec.Alpha's constructor parameters fall back to.
 */
package app.animation

import com.kakao.vectormap.animation.Interpolation

/**
 * 투명도만 애니메이션하는 [AnimatorSpec.Alpha] 기본값.
 */
object AlphaDefaults {
    const val Duration = 100
    val interpolation: Interpolation = Interpolation.Linear

    const val InitialAlpha: Float = 1.0f

    const val Alpha: Float = 1.0f
    const val ResetToInitialState: Boolean = false
    const val HideLabelAtStop: Boolean = true

    /**
     * Empty, so an Alpha spec built without keyframes carries none.
     */
    val animations: List<AlphaKeyframe> = emptyList()
    const val RepeatCount: Int = 3
}
