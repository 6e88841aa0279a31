package animation

import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat

/**
 * The screens' usual easing for slides and moves: a standard curve that starts quickly and settles
 * slowly (control points 0.4, 0 and 0.2, 1).
 */
class DefaultInterpolator : Interpolator {
    private val curve = PathInterpolatorCompat.create(0.4f, 0f, 0.2f, 1f)

    override fun getInterpolation(input: Float): Float = curve.getInterpolation(input)
}
