/*
 * Places one measured child at the layout's top-left corner.
 */
package ui.dialog

import androidx.compose.ui.layout.Placeable

private class PlaceChildLambda(val placeable: Placeable) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope): Unit {
        // place is a PlacementScope extension, so it needs the scope as receiver.
        with(scope) {
            placeable.place(0, 0)
        }
    }
}
