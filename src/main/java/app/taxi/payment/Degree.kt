/*
 * Wraps a Float angle in degrees; toRadian multiplies by PI/180, giving a Double Radian.
 */
package app.taxi.payment

import kotlin.math.PI

@JvmInline
value class Degree(val value: Float) {
    fun toRadian(): Radian = Radian(value / 180.0 * PI)
}
