package app.animation

import android.graphics.PointF
import com.kakao.vectormap.animation.Interpolation

/**
 * 크기와 투명도를 함께 애니메이션하는 [AnimatorSpec.ScaleAlpha] 기본값.
 */
object ScaleAlphaDefaults {
    const val Duration = 100
    val interpolation: Interpolation = Interpolation.Linear

    // 애니메이션 시작 시 적용하는 초기 크기 (x, y)
    val initialScale: PointF = PointF(1.0f, 1.0f)
    const val InitialAlpha: Float = 1.0f

    val animations: List<ScaleAlphaKeyframe> = emptyList()
    /**
     * Like initialScale, this is one mutable PointF object. Every ScaleAlpha built with the
     * default initialScale shares that same object, so mutating it changes all of them.
     */
    val scale: PointF = PointF(1.0f, 1.0f)

    const val Alpha: Float = 1.0f
    const val ResetToInitialState: Boolean = false
    const val HideLabelAtStop: Boolean = true
    const val RepeatCount: Int = 3
}
