/*
 * Drives view property animations from data binding attributes through one adapter,
 * animateVisible. The adapter first applies preset values and pivots. It then builds the view's
 * ViewPropertyAnimator with the target values, duration, delay and interpolator, and attaches a
 * listener that runs the start and end callbacks and hides the view when asked. When a relative
 * translation is requested before the view has a size, postLaidOut stores the view's alpha and
 * visibility in view tags, shows the view at zero alpha and posts a rerun. restoreViewStateAndRun
 * puts those values back and clears the tags before the adapter runs again.
 */
package app.ui.animation

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.BounceInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import androidx.databinding.BindingAdapter
import timber.log.Timber
import java.util.Locale
import kotlin.jvm.JvmStatic

object ViewAnimationBindings {
    /**
     * Callback type for the animateStart and animateEnd attributes; it receives the animated view.
     */
    interface ViewAction {
        operator fun invoke(view: View)
    }

    /**
     * With requireAll false, the adapter runs when any subset of these attributes is bound, and
     * each unbound one arrives as null, which here means leave that property alone.
     */
    @BindingAdapter(
        requireAll = false,
        value = [
            "animateVisible",
            "animatePivotXR",
            "animatePivotYR",
            "animateAlpha",
            "animateScaleX",
            "animateScaleY",
            "animateTranslationX",
            "animateTranslationY",
            "animateTranslationXR",
            "animateTranslationYR",
            "animateRotation",
            "animateRotationX",
            "animateRotationY",
            "animateDuration",
            "animateDelay",
            "animateInterpolator",
            "animateStart",
            "animateEnd",
            "animateLog",
            "presetAlpha",
            "presetScaleX",
            "presetScaleY",
            "presetTranslationX",
            "presetTranslationY",
            "presetTranslationXR",
            "presetTranslationYR",
            "presetRotation",
            "presetRotationX",
            "presetRotationY",
        ],
    )
    @JvmStatic
    fun animateVisible(
        view: View,
        animateVisible: Boolean?,
        animatePivotXR: Number?,
        animatePivotYR: Number?,
        animateAlpha: Number?,
        animateScaleX: Number?,
        animateScaleY: Number?,
        animateTranslationX: Number?,
        animateTranslationY: Number?,
        animateTranslationXR: Number?,
        animateTranslationYR: Number?,
        animateRotation: Number?,
        animateRotationX: Number?,
        animateRotationY: Number?,
        animateDuration: Number?,
        animateDelay: Number?,
        animateInterpolator: String?,
        animateStart: ViewAction?,
        animateEnd: ViewAction?,
        animateLog: Boolean?,
        presetAlpha: Number?,
        presetScaleX: Number?,
        presetScaleY: Number?,
        presetTranslationX: Number?,
        presetTranslationY: Number?,
        presetTranslationXR: Number?,
        presetTranslationYR: Number?,
        presetRotation: Number?,
        presetRotationX: Number?,
        presetRotationY: Number?
    ) {
        // Only true makes the view visible up front, before any wait for layout. False hides the
        // view only after the animation ends, and null leaves visibility untouched.
        if (animateVisible == true) {
            view.visibility = View.VISIBLE
        }

        // Relative translations need the view's size, so wait until it has been laid out.
        if ((animateTranslationXR != null || animateTranslationYR != null)
            && view.width == 0 && view.height == 0
        ) {
            if (animateLog == true) {
                Timber.d("post animate of ${animateString(view)}, visible = ${view.visibility == View.VISIBLE}")
            }

            // The rerun receives the same arguments. If the view still has zero width and height
            // at that point, this branch is taken again and another post follows.
            postLaidOut(view) {
                animateVisible(
                    view,
                    animateVisible,
                    animatePivotXR,
                    animatePivotYR,
                    animateAlpha,
                    animateScaleX,
                    animateScaleY,
                    animateTranslationX,
                    animateTranslationY,
                    animateTranslationXR,
                    animateTranslationYR,
                    animateRotation,
                    animateRotationX,
                    animateRotationY,
                    animateDuration,
                    animateDelay,
                    animateInterpolator,
                    animateStart,
                    animateEnd,
                    animateLog,
                    presetAlpha,
                    presetScaleX,
                    presetScaleY,
                    presetTranslationX,
                    presetTranslationY,
                    presetTranslationXR,
                    presetTranslationYR,
                    presetRotation,
                    presetRotationX,
                    presetRotationY
                )
            }
        } else {
            // Pivots are fractions of the current size: a pivot ratio of 0.5 on a 200 px wide view
            // puts pivotX at 100.
            if (animatePivotXR != null) {
                view.pivotX = view.width * animatePivotXR.toFloat()
            }
            if (animatePivotYR != null) {
                view.pivotY = view.height * animatePivotYR.toFloat()
            }
            // Presets are written directly before the animator is built, so they act as the
            // starting values the animation moves away from.
            if (presetAlpha != null) {
                view.alpha = presetAlpha.toFloat()
            }
            if (presetScaleX != null) {
                view.scaleX = presetScaleX.toFloat()
            }
            if (presetScaleY != null) {
                view.scaleY = presetScaleY.toFloat()
            }
            if (presetTranslationX != null) {
                view.translationX = presetTranslationX.toFloat()
            }
            if (presetTranslationY != null) {
                view.translationY = presetTranslationY.toFloat()
            }
            // This runs after the absolute preset, so if both X presets are given the relative one
            // is what remains; a ratio of -1 on a 300 px wide view sets translationX to -300.
            if (presetTranslationXR != null) {
                view.translationX = view.width * presetTranslationXR.toFloat()
            }
            if (presetTranslationYR != null) {
                view.translationY = view.height * presetTranslationYR.toFloat()
            }
            if (presetRotation != null) {
                view.rotation = presetRotation.toFloat()
            }
            if (presetRotationX != null) {
                view.rotationX = presetRotationX.toFloat()
            }
            if (presetRotationY != null) {
                view.rotationY = presetRotationY.toFloat()
            }

            if (animateLog == true) {
                Timber.d("animate of ${animateString(view)}, visible = ${view.visibility == View.VISIBLE}")
            }

            // The listener below captures this flag, so the end handling is skipped once the
            // animation has been canceled.
            var canceled = false

            // view.animate() hands back the view's own ViewPropertyAnimator; without
            // animateDuration the animation lasts 200 ms.
            val animator = view.animate()
                .setDuration(animateDuration?.toLong() ?: 200L)

            if (animateAlpha != null) {
                animator.alpha(animateAlpha.toFloat())
            }
            if (animateScaleX != null) {
                animator.scaleX(animateScaleX.toFloat())
            }
            if (animateScaleY != null) {
                animator.scaleY(animateScaleY.toFloat())
            }
            if (animateTranslationX != null) {
                animator.translationX(animateTranslationX.toFloat())
            }
            if (animateTranslationY != null) {
                animator.translationY(animateTranslationY.toFloat())
            }
            // Relative targets use the size at this moment, which is why the layout wait above
            // exists; for example, a Y ratio of 1 on a 150 px tall view targets 150.
            if (animateTranslationXR != null) {
                animator.translationX(view.width * animateTranslationXR.toFloat())
            }
            if (animateTranslationYR != null) {
                animator.translationY(view.height * animateTranslationYR.toFloat())
            }
            if (animateRotation != null) {
                animator.rotation(animateRotation.toFloat())
            }
            if (animateRotationX != null) {
                animator.rotationX(animateRotationX.toFloat())
            }
            if (animateRotationY != null) {
                animator.rotationY(animateRotationY.toFloat())
            }
            // When animateDelay or animateInterpolator is null, the matching setting on the view's
            // animator is not touched here.
            if (animateDelay != null) {
                animator.startDelay = animateDelay.toLong()
            }
            if (animateInterpolator != null) {
                animator.interpolator = createInterpolator(animateInterpolator)
            }

            // Each call installs a new listener, replacing any earlier one on the same
            // ViewPropertyAnimator.
            animator.setListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) = Unit

                override fun onAnimationEnd(animation: Animator) {
                    // Animator calls onAnimationEnd after onAnimationCancel too, so this check
                    // keeps a canceled run from hiding the view or firing animateEnd.
                    if (canceled) {
                        return
                    }
                    if (animateVisible == false) {
                        view.visibility = View.GONE
                    }

                    animateEnd?.invoke(view)

                    if (animateLog == true) {
                        Timber.d("animate end of ${animateString(view)}")
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    canceled = true

                    if (animateLog == true) {
                        Timber.d("animate cancel of ${animateString(view)}")
                    }
                }

                override fun onAnimationStart(animation: Animator) {
                    animateStart?.invoke(view)

                    if (animateLog == true) {
                        Timber.d("animate start of ${animateString(view)}")
                    }
                }
            })

            // The update listener is set only when logging is on, and then it logs every animation
            // frame.
            if (animateLog == true) {
                animator.setUpdateListener { logAnimateUpdate(view, it) }
            }

            animator.start()
        }
    }

    private fun logAnimateUpdate(view: View, animation: ValueAnimator) {
        Timber.d("animate update of ${animateString(view)}")
    }

    /**
     * Builds the log text from the view's class, its id entry name (or an empty string when it has
     * no id), and its current transform, visibility and alpha.
     */
    private fun animateString(view: View): String {
        val listBinding = if (view.id != View.NO_ID) {
            view.resources.getResourceEntryName(view.id)
        } else {
            ""
        }
        return "${view.javaClass.simpleName}, id=$listBinding, " +
                "x=${view.translationX}, y=${view.translationY}, " +
                "visible=${view.visibility == View.VISIBLE}, " +
                "alpha=${view.alpha}, scaleX=${view.scaleX}, scaleY=${view.scaleY}, " +
                "rotation=${view.rotation}, rotationX=${view.rotationX}, rotationY=${view.rotationY}"
    }

    /**
     * Matching ignores case, so "AccelerateDecelerate" and "ACCELERATEDECELERATE" both give an
     * AccelerateDecelerateInterpolator; any other name throws IllegalArgumentException, which
     * surfaces from the adapter during binding.
     */
    private fun createInterpolator(interpolator: String): TimeInterpolator {
        return when (interpolator.lowercase(Locale.getDefault())) {
            "linear" -> LinearInterpolator()
            "accelerate" -> AccelerateInterpolator()
            "decelerate" -> DecelerateInterpolator()
            "acceleratedecelerate" -> AccelerateDecelerateInterpolator()
            "bounce" -> BounceInterpolator()
            "overshoot" -> OvershootInterpolator()
            else -> throw IllegalArgumentException("animateInterpolator error")
        }
    }

    /**
     * The key is a view tag id; this returns true once a value has been stored under it.
     */
    private fun hasTag(view: View, key: Int) = view.getTag(key) != null

    // Keeps the view invisible until it is laid out; the saved alpha and visibility are restored before the block runs.
    private fun postLaidOut(view: View, block: () -> Unit) {
        // Saves the original state only on the first wait, so a repeated call before the restore
        // does not overwrite it with the forced zero alpha and VISIBLE.
        if (!hasTag(view, app.res.ViewIds.animate_alpha)) {
            view.setTag(app.res.ViewIds.animate_alpha, view.alpha)
            view.setTag(app.res.ViewIds.animate_visibility, view.visibility)
        }
        view.alpha = 0f
        // VISIBLE rather than GONE lets layout give the view a size, while alpha 0 keeps it
        // unseen.
        view.visibility = View.VISIBLE

        view.post {
            restoreViewStateAndRun(view) {
                block()
            }
        }
    }

    /**
     * Restores alpha only if its tag holds a Float and visibility only if its tag holds an Int;
     * clearing both tags afterwards makes the next postLaidOut save the view's state afresh.
     */
    private fun restoreViewStateAndRun(view: View, block: () -> Unit) {
        (view.getTag(app.res.ViewIds.animate_alpha) as? Float)?.let { alpha ->
            view.alpha = alpha
        }
        (view.getTag(app.res.ViewIds.animate_visibility) as? Int)?.let { visibility ->
            view.visibility = visibility
        }
        view.setTag(app.res.ViewIds.animate_alpha, null)
        view.setTag(app.res.ViewIds.animate_visibility, null)
        block()
    }
}
