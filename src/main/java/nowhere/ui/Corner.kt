/*
 * Four corner positions of a rectangle, as enum constants.
 */
package nowhere.ui

enum class Corner {
	TOP_LEFT,
	TOP_RIGHT,
	BOTTOM_LEFT,
	BOTTOM_RIGHT
}
