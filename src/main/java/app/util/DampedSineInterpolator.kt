/*
 * Eases progress as two sine cycles damped by e^(-4t), returning 0 at input 0 and 1.
 */
package app.util

import android.animation.TimeInterpolator
import kotlin.math.E
import kotlin.math.pow
import kotlin.math.sin

class DampedSineInterpolator : TimeInterpolator {
    override fun getInterpolation(input: Float): Float {
        return (E.pow(-4.0 * input) * sin(4.0 * Math.PI * input)).toFloat()
    }
}
