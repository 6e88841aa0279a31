/*
 * Tags a Double as an angle in radians, inlined to the Double where possible.
 */
package units

import kotlin.jvm.JvmInline

@JvmInline
value class Radian(val value : Double)
