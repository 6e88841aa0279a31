/*
 * Pairs a map padding with an optional camera move request, null when none.
 */
package app.route.map

data class MapPaddingMove(
        val mapPadding: MapPadding,
        val cameraMoveStatus: MapMoveRequest? = null
)
