/*
 * Names five placements: three alignments and two placements beside another element.
 */
package home.tabs.container

enum class RelativePosition {
	ALIGN_CENTER,

	ALIGN_LEFT,
	ALIGN_RIGHT,

	TO_LEFT_OF,
	TO_RIGHT_OF
}
