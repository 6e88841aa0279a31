package ui.dialog

import s1.c0_2

private class PlaceChildLambda(val placeable: c0_2) : (c0_2.a_2) -> Unit {
    override fun invoke(scope: c0_2.a_2): Unit {
        with(scope) {
            // Puts the child at the top-left corner, with no offset.
            placeable.place(0, 0)
        }
    }
}
