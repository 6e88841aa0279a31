/*
 * Holds the label and optional click action for one TopBar item.
 */
package compose.common

data class TopMenu(
	val title: String,
	val onClick: (() -> Unit)? = null
)
