/*
 * Closed set of three map modes, so a when over MapMode needs no else branch.
 */
package app.orderdetail

sealed class MapMode {

    data object Default: MapMode()

    data object FlexerToDrop: MapMode()

    data object FlexerToPickUp: MapMode()
}
