/*
 * Holds a named point with integer x and y, every field defaulted.
 */
package app.poi2

data class BasicLocation(
		val name: String = "",
		val x: Int = 0,
		val y: Int = 0,
		val rpflag: String = ""
)
