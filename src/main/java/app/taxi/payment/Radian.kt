/*
 * Wraps a Double angle in radians; toDegree converts back, narrowing to Float.
 */
package app.taxi.payment

import kotlin.math.PI

@JvmInline
value class Radian(val value: Double) {
    fun toDegree(): Degree = Degree((value / PI * 180.0).toFloat())
}
