/*
 * One when over the four spec kinds builds a ScaleAlphaAnimations under the spec's animatorId and
 * copies the start state and stop flags that kind has. It then appends the steps in list order,
 * each with its target scale, alpha, interpolation and duration. Drop sets no initial scale or
 * alpha and passes hideShapeAtStop as the label's hide flag. It yields a single step at full scale
 * and alpha, so it carries only timing and interpolation.
 */
package app.animation

import com.kakao.vectormap.label.animation.ScaleAlphaAnimation
import com.kakao.vectormap.label.animation.ScaleAlphaAnimations

/**
 * Turns an [AnimatorSpec] into the map's label animation. The map animates scale and alpha, so a
 * Transform keeps its scale and alpha steps, an Alpha keeps full scale and a Drop becomes one
 * step of its duration.
 */
internal object AmlCodes {
    /**
     * The when is an expression with no else branch, so it must cover every kind of AnimatorSpec;
     * a new kind will not compile until a branch is added here.
     */
    fun generateAnimation(spec: AnimatorSpec): ScaleAlphaAnimations = when (spec) {
        is AnimatorSpec.ScaleAlpha -> ScaleAlphaAnimations.from(spec.animatorId)
            .setInitScale(spec.initialScale.x, spec.initialScale.y)
            .setInitAlpha(spec.initialAlpha)
            .setResetToInitialState(spec.resetToInitialState)
            .setHideLabelAtStop(spec.hideLabelAtStop)
            .addScaleAlphaAnimation(*spec.animations.map {
                // The spread turns the mapped list into varargs; an empty animations list adds no
                // steps.
                ScaleAlphaAnimation.from(it.scale.x, it.scale.y, it.alpha).setInterpolation(it.interpolation).setDuration(it.duration)
            }.toTypedArray())
        is AnimatorSpec.Alpha -> ScaleAlphaAnimations.from(spec.animatorId)
            .setInitAlpha(spec.initialAlpha)
            .setResetToInitialState(spec.resetToInitialState)
            .setHideLabelAtStop(spec.hideLabelAtStop)
            .addScaleAlphaAnimation(*spec.animations.map {
                // Scale is pinned at 1.0 on both axes, and no initial scale is set, so only
                // opacity changes; e.g. a step to alpha 0.0 fades the label out at its normal
                // size.
                ScaleAlphaAnimation.from(1.0f, 1.0f, it.alpha).setInterpolation(it.interpolation).setDuration(it.duration)
            }.toTypedArray())
        is AnimatorSpec.Transform -> ScaleAlphaAnimations.from(spec.animatorId)
            .setInitScale(spec.initialScale.x, spec.initialScale.y)
            .setInitAlpha(spec.initialAlpha)
            .setResetToInitialState(spec.resetToInitialState)
            .setHideLabelAtStop(spec.hideLabelAtStop)
            .addScaleAlphaAnimation(*spec.animations.map {
                // Maps steps the same way as the ScaleAlpha branch: each step's own x and y scale,
                // alpha, interpolation and duration.
                ScaleAlphaAnimation.from(it.scale.x, it.scale.y, it.alpha).setInterpolation(it.interpolation).setDuration(it.duration)
            }.toTypedArray())
        is AnimatorSpec.Drop -> ScaleAlphaAnimations.from(spec.animatorId)
            .setHideLabelAtStop(spec.hideShapeAtStop)
            .addScaleAlphaAnimation(
                ScaleAlphaAnimation.from(1.0f, 1.0f, 1.0f).setInterpolation(spec.interpolation).setDuration(spec.duration),
            )
    }
}
