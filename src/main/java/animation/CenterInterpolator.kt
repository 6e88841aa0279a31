package animation

import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat

/**
 * The easing of the map's centre pin as it drops in, lifts and settles: it moves at full speed
 * from the start and slows to rest (control points 0, 0 and 0.2, 1).
 */
class CenterInterpolator : Interpolator {
    private val curve = PathInterpolatorCompat.create(0f, 0f, 0.2f, 1f)

    override fun getInterpolation(input: Float): Float = curve.getInterpolation(input)
}
