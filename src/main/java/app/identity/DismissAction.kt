/*
 * Names the three ways a dismissal can happen: gone, back button or close button.
 */
package app.identity

enum class DismissAction {
	GONE, BACK_BUTTON, CLOSE_BUTTON
}
