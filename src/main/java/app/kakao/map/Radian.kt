/*
 * Wraps an angle in radians; toDegree computes value / PI * 180, narrowed to Float.
 */
package app.kakao.map

import kotlin.math.PI

@JvmInline value class Radian(val value: Double) {
  fun toDegree(): Degree = Degree((value / PI * 180.0).toFloat())
}
