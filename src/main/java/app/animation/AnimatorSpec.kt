package app.animation

import android.graphics.PointF
import com.kakao.vectormap.animation.Interpolation

/**
 * 라벨/도형 애니메이션 정의.
 *
 * [animatorId] 로 개별 애니메이터를 식별한다.
 *
 * - [Transform]  위치·크기·회전·투명도를 키프레임으로 보간.
 * - [Alpha]      투명도만 키프레임으로 보간.
 * - [ScaleAlpha] 크기·투명도를 키프레임으로 보간.
 * - [Drop]       위쪽 높이에서 아래로 낙하.
 *
 * [repeatCount] — 반복 재생 횟수. 기본 3.
 */
sealed interface AnimatorSpec {
    /**
     * No variant gives this a default, so every spec must be built with an id. It is the only
     * member common to all variants.
     */
    val animatorId: String

    /**
     * Rotation, alpha and repeat count defaults are literals here rather than constants from a
     * defaults object. They equal the Alpha and ScaleAlpha defaults (alpha 1.0, 3 repeats), so
     * change them together to keep the variants consistent.
     */
    data class Transform(
        override val animatorId: String,
        val initialPixelTranslation: PointF = TransformDefaults.initialPixelTranslation,
        val initialScale: PointF = TransformDefaults.initialScale,
        val initialRotation: Float = 0.0f,
        val initialAlpha: Float = 1.0f,
        val resetToInitialState: Boolean = false,
        // 애니메이션이 종료될 때 레이블을 숨길지 여부. 기본 true.
        val hideLabelAtStop: Boolean = true,
        val animations: List<TransformKeyframe> = TransformDefaults.animations,
        val repeatCount: Int = 3,
    ) : AnimatorSpec

    /**
     * 크기와 불투명도를 애니메이션한다.
     */
    data class ScaleAlpha(
        override val animatorId: String,
        val initialScale: PointF = ScaleAlphaDefaults.initialScale,
        val initialAlpha: Float = ScaleAlphaDefaults.InitialAlpha,
        val resetToInitialState: Boolean = ScaleAlphaDefaults.ResetToInitialState,
        val hideLabelAtStop: Boolean = ScaleAlphaDefaults.HideLabelAtStop,
        val animations: List<ScaleAlphaKeyframe> = ScaleAlphaDefaults.animations,
        val repeatCount: Int = ScaleAlphaDefaults.RepeatCount,
    ) : AnimatorSpec

    /**
     * 불투명도만 애니메이션한다.
     */
    data class Alpha(
        override val animatorId: String,
        val initialAlpha: Float = AlphaDefaults.InitialAlpha,
        val resetToInitialState: Boolean = AlphaDefaults.ResetToInitialState,
        val hideLabelAtStop: Boolean = AlphaDefaults.HideLabelAtStop,
        val animations: List<AlphaKeyframe> = AlphaDefaults.animations,
        val repeatCount: Int = AlphaDefaults.RepeatCount,
    ) : AnimatorSpec

    /**
     * 애니메이션을 위 위치에서 아래 위치로 내립니다.
     *
     * - [pixelHeight]: 드롭 시작 시 픽셀 높이
     */
    data class Drop(
        override val animatorId: String,
        val pixelHeight: Float = DropDefaults.PixelHeight,
        val duration: Int = DropDefaults.Duration,
        val hideShapeAtStop: Boolean = DropDefaults.HideShapeAtStop,
        val interpolation: Interpolation = DropDefaults.interpolation,
        val repeatCount: Int = DropDefaults.RepeatCount,
    ) : AnimatorSpec
}
