/*
 * Fixed set of background colours for a simple text marker.
 */
package app.map.marker

enum class MarkerColor { BLACK, RED, BLUE, WHITE, NAVY }
