/*
 * Wraps an angle in degrees; toRadian computes value / 180 * PI in Double, so 90 gives about
 * 1.5708.
 */
package app.kakao.map

import kotlin.math.PI

@JvmInline value class Degree(val value: Float) {
  fun toRadian(): Radian = Radian(value / 180.0 * PI)
}
